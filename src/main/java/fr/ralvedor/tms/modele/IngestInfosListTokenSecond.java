/*
 * Captures the same ArrayList<IngestInfos> type as IngestInfosListToken, as a separate Gson
 * TypeToken subclass.
 */
package fr.ralvedor.tms.modele;

import com.google.gson.reflect.TypeToken;

import fr.ralvedor.webservice.tablettes.modele.IngestInfos;

import java.util.ArrayList;

final class IngestInfosListTokenSecond extends TypeToken<ArrayList<IngestInfos>> {
	IngestInfosListTokenSecond(TabletWebServiceClient tabletWebServiceClient) {
		super();
	}
}
