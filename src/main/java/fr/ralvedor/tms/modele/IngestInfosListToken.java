/*
 * Captures ArrayList<IngestInfos> for Gson through a TypeToken subclass, keeping the element type
 * past erasure.
 */
package fr.ralvedor.tms.modele;

import com.google.gson.reflect.TypeToken;

import fr.ralvedor.webservice.tablettes.modele.IngestInfos;

import java.util.ArrayList;

final class IngestInfosListToken extends TypeToken<ArrayList<IngestInfos>> {
	IngestInfosListToken(TabletWebServiceClient tabletWebServiceClient) {
	}
}
