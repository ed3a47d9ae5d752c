/*
 * Gson type token for AudioPlayerArea; the constructor takes a MediaAudioResource and stores
 * nothing from it.
 */
package fr.ralvedor.webservice.tablettes.Resources;

import com.google.gson.reflect.TypeToken;

import fr.ralvedor.webservice.tablettes.modele.AudioPlayerArea;

final class AudioPlayerAreaTypeToken extends TypeToken<AudioPlayerArea> {
    AudioPlayerAreaTypeToken(MediaAudioResource resource) {}
}
