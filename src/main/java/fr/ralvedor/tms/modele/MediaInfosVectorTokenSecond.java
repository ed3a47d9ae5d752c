/*
 * Captures Vector<MediaInfosTMS>, the same type as MediaInfosVectorTokenFirst, in a separate Gson
 * TypeToken.
 */
package fr.ralvedor.tms.modele;

import com.google.gson.reflect.TypeToken;

import fr.ralvedor.webservice.tablettes.modele.MediaInfosTMS;

import java.util.Vector;

final class MediaInfosVectorTokenSecond extends TypeToken<Vector<MediaInfosTMS>> {
	MediaInfosVectorTokenSecond(TabletWebServiceClient tabletWebServiceClient) {
	}
}
