/*
 * Gson type token that deserializes a JSON array as ArrayList<KDMElement> with typed KDMElement
 * entries.
 */
package fr.ralvedor.webservice.tablettes.Resources;

import com.google.gson.reflect.TypeToken;

import fr.ralvedor.webservice.tablettes.modele.KDMElement;

import java.util.ArrayList;

final class KdmsElementListToken extends TypeToken<ArrayList<KDMElement>> {

	KdmsElementListToken( KdmsResource ressource) {
	}
	
}
