/*
 * Gson type token for ArrayList<KDMinfos>, preserving the element type so JSON array items become
 * KDMinfos instances.
 */
package fr.ralvedor.webservice.tablettes.Resources;

import com.google.gson.reflect.TypeToken;

import fr.ralvedor.webservice.tablettes.modele.KDMinfos;

import java.util.ArrayList;

final class KdmInfosListToken extends TypeToken<ArrayList<KDMinfos>> {

	KdmInfosListToken( RetrieveDataResource retrieveDataResource) {
	}
	
	
	
}
