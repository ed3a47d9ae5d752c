/*
 * Gson type token for AudioPlayerAreaStatus; the constructor takes a MediaAudioResource but keeps
 * nothing from it.
 */
package fr.ralvedor.webservice.tablettes.Resources;

import com.google.gson.reflect.TypeToken;

import fr.ralvedor.webservice.tablettes.modele.AudioPlayerAreaStatus;

final class AudioPlayerAreaStatusTypeToken extends TypeToken<AudioPlayerAreaStatus> {
    AudioPlayerAreaStatusTypeToken(MediaAudioResource resource) {}
}
