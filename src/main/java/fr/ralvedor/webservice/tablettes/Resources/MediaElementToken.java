/*
 * Gives Gson the type ListMediaElement through a TypeToken subclass for JSON conversion.
 */
package fr.ralvedor.webservice.tablettes.Resources;

import com.google.gson.reflect.TypeToken;

import fr.ralvedor.webservice.tablettes.modele.ListMediaElement;

final class MediaElementToken extends TypeToken<ListMediaElement> {
	MediaElementToken(MediaAudioResource resource) {
	}
}
