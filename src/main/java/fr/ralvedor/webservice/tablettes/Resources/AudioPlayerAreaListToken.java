/*
 * Captures the generic type ArrayList<AudioPlayerArea> as a Gson TypeToken, so the element type
 * survives erasure during JSON conversion.
 */
package fr.ralvedor.webservice.tablettes.Resources;

import com.google.gson.reflect.TypeToken;

import fr.ralvedor.webservice.tablettes.modele.AudioPlayerArea;

import java.util.ArrayList;

final class AudioPlayerAreaListToken extends TypeToken<ArrayList<AudioPlayerArea>> {
	AudioPlayerAreaListToken(MediaAudioResource resource) {
	}
}
