/*
 * Captures HashMap<String, ArrayList<IngestInfos>> again, matching IngestInfosMapListToken, as its
 * own Gson TypeToken subclass for another call site.
 */
package fr.ralvedor.tms.modele;

import com.google.gson.reflect.TypeToken;

import fr.ralvedor.webservice.tablettes.modele.IngestInfos;

import java.util.ArrayList;
import java.util.HashMap;

final class IngestInfosMapListTokenSecond extends TypeToken<HashMap<String, ArrayList<IngestInfos>>> {
	IngestInfosMapListTokenSecond(TabletWebServiceClient tabletWebServiceClient) {
		super();
	}
}
