/*
 * Gson type token for ArrayList<IngestInfos>, so each JSON array element becomes an IngestInfos
 * rather than a generic map.
 */
package fr.ralvedor.webservice.tablettes.Resources;

import com.google.gson.reflect.TypeToken;

import fr.ralvedor.webservice.tablettes.modele.IngestInfos;

import java.util.ArrayList;

final class DcpIngestInfosListToken extends TypeToken<ArrayList<IngestInfos>> {

	DcpIngestInfosListToken( DcpCreatorResource dcpCreatorResource) {
	}
	
}
