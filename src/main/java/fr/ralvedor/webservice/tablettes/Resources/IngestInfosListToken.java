/*
 * Gson type token for ArrayList<IngestInfos>, carrying the element type through erasure so Gson
 * builds IngestInfos objects.
 */
package fr.ralvedor.webservice.tablettes.Resources;

import com.google.gson.reflect.TypeToken;

import fr.ralvedor.webservice.tablettes.modele.IngestInfos;

import java.util.ArrayList;

final class IngestInfosListToken extends TypeToken<ArrayList<IngestInfos>> {

	IngestInfosListToken( IngestResource ingestResource) {
	}
	
}
