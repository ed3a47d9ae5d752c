/*
 * Captures Vector<MediaInfosTMS> for Gson, read from this subclass's generic superclass when
 * constructed.
 */
package fr.ralvedor.tms.modele;

import com.google.gson.reflect.TypeToken;

import fr.ralvedor.webservice.tablettes.modele.MediaInfosTMS;

import java.util.Vector;

final class MediaInfosVectorTokenFirst extends TypeToken<Vector<MediaInfosTMS>> {
	MediaInfosVectorTokenFirst(TabletWebServiceClient tabletWebServiceClient) {
		
	}
}
