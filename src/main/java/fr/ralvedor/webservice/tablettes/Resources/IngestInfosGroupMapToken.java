/*
 * Gson type token for HashMap<String, ArrayList<IngestInfos>>, a JSON object whose values are
 * arrays of IngestInfos, keyed by string.
 */
package fr.ralvedor.webservice.tablettes.Resources;

import com.google.gson.reflect.TypeToken;

import fr.ralvedor.webservice.tablettes.modele.IngestInfos;

import java.util.ArrayList;
import java.util.HashMap;

final class IngestInfosGroupMapToken extends TypeToken<HashMap<String, ArrayList<IngestInfos>>>{

	IngestInfosGroupMapToken( IngestResource ingestResource) {
	}

}
