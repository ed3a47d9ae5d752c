/*
 * Captures HashMap<String, ArrayList<IngestInfos>> for Gson, so a JSON object maps each key to a
 * typed IngestInfos list.
 */
package fr.ralvedor.tms.modele;

import com.google.gson.reflect.TypeToken;

import fr.ralvedor.webservice.tablettes.modele.IngestInfos;

import java.util.ArrayList;
import java.util.HashMap;

final class IngestInfosMapListToken extends TypeToken<HashMap<String, ArrayList<IngestInfos>>> {
	IngestInfosMapListToken(TabletWebServiceClient tabletWebServiceClient) {
		super();
	}
}
