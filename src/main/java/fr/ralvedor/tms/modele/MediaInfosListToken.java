/*
 * Captures ArrayList<MediaInfosTMS> as a Gson TypeToken so JSON arrays become typed MediaInfosTMS
 * lists.
 */
package fr.ralvedor.tms.modele;

import com.google.gson.reflect.TypeToken;

import fr.ralvedor.webservice.tablettes.modele.MediaInfosTMS;

import java.util.ArrayList;

final class MediaInfosListToken extends TypeToken<ArrayList<MediaInfosTMS>> {
	MediaInfosListToken(TabletWebServiceClient tabletWebServiceClient) {
		
	}
}
