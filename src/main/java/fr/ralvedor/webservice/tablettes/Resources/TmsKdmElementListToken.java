/*
 * Gson type token for ArrayList<KDMElement>, so each element of a JSON array is deserialized as a
 * KDMElement.
 */
package fr.ralvedor.webservice.tablettes.Resources;

import com.google.gson.reflect.TypeToken;

import fr.ralvedor.webservice.tablettes.modele.KDMElement;

import java.util.ArrayList;

final class TmsKdmElementListToken extends TypeToken<ArrayList<KDMElement>>{
	TmsKdmElementListToken(TMSKdmsResource tMSKdmsRessource) {
	}

}
