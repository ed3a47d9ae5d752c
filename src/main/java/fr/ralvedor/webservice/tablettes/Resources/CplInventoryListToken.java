/*
 * Gson type token for ArrayList<CPLinventory>, keeping the element type that erasure would drop
 * from a plain class literal.
 */
package fr.ralvedor.webservice.tablettes.Resources;

import com.google.gson.reflect.TypeToken;

import fr.ralvedor.webservice.tablettes.modele.CPLinventory;

import java.util.ArrayList;

final class CplInventoryListToken extends TypeToken<ArrayList<CPLinventory>> {
	
	CplInventoryListToken(RetrieveDataResource retrieveDataResource) {
	}
	
}
