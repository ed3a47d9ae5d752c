/*
 * Captures AudioPlayerArea as a Gson TypeToken, the type being read from this subclass's declared
 * superclass.
 */
package fr.ralvedor.tms.modele;

import com.google.gson.reflect.TypeToken;

import fr.ralvedor.webservice.tablettes.modele.AudioPlayerArea;

final class AudioPlayerAreaToken extends TypeToken<AudioPlayerArea> {
	AudioPlayerAreaToken(TabletWebServiceClient tabletWebServiceClient) {
		
	}
}
