/*
 * Captures Vector<ListMediaElement> as a Gson TypeToken so element types survive erasure in JSON
 * conversion.
 */
package fr.ralvedor.webservice.tablettes.Resources;

import com.google.gson.reflect.TypeToken;

import fr.ralvedor.webservice.tablettes.modele.ListMediaElement;

import java.util.Vector;

final class MediaElementListToken extends TypeToken<Vector<ListMediaElement>> {
	MediaElementListToken(MediaAudioResource resource) {
	}
}
