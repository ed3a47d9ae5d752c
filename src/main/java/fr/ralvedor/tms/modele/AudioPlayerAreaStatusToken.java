/*
 * Captures AudioPlayerAreaStatus as a Gson TypeToken, whose no-argument constructor reads the type
 * from this subclass's superclass.
 */
package fr.ralvedor.tms.modele;

import com.google.gson.reflect.TypeToken;

import fr.ralvedor.webservice.tablettes.modele.AudioPlayerAreaStatus;

final class AudioPlayerAreaStatusToken extends TypeToken<AudioPlayerAreaStatus> {
	AudioPlayerAreaStatusToken(TabletWebServiceClient tabletWebServiceClient) {
		
	}
}
