/*
 * Gson type token for HashMap<String, ArrayList<IngestInfos>>; its full nested generic type is
 * kept for Gson despite erasure.
 */
package fr.ralvedor.webservice.tablettes.Resources;

import com.google.gson.reflect.TypeToken;

import fr.ralvedor.webservice.tablettes.modele.IngestInfos;

import java.util.ArrayList;
import java.util.HashMap;

final class IngestInfosMapToken extends TypeToken<HashMap<String, ArrayList<IngestInfos>>> {

	IngestInfosMapToken( IngestResource ingestResource) {
	}
	
}
