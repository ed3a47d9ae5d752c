/*
 * Gson type token capturing Vector<AgeCategory>, so JSON arrays deserialize into AgeCategory
 * elements despite type erasure.
 */
package fr.ralvedor.webservice.tablettes.Resources;

import com.google.gson.reflect.TypeToken;

import fr.ralvedor.webservice.tablettes.modele.AgeCategory;

import java.util.Vector;

final class AgeCategoryVectorToken extends TypeToken<Vector<AgeCategory>>{

	AgeCategoryVectorToken(AgeLimitsResource ageLimitsResource) {
	}

}
