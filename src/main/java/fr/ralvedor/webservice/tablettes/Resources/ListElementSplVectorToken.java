/*
 * Gson type token that reads a JSON array into Vector<ListElementSPL>, typing each element through
 * the captured generic argument.
 */
package fr.ralvedor.webservice.tablettes.Resources;

import com.google.gson.reflect.TypeToken;

import fr.ralvedor.webservice.tablettes.modele.ListElementSPL;

import java.util.Vector;

final class ListElementSplVectorToken extends TypeToken<Vector<ListElementSPL>> {

	ListElementSplVectorToken(ContentResource contentResource) {
		
	}

}
