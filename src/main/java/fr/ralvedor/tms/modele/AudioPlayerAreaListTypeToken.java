/*
 * Captures ArrayList<AudioPlayerArea> as a full generic type that Gson reads back through
 * getType() when deserializing.
 */
package fr.ralvedor.tms.modele;

import com.google.gson.reflect.TypeToken;

import fr.ralvedor.webservice.tablettes.modele.AudioPlayerArea;

import java.util.ArrayList;

final class AudioPlayerAreaListTypeToken
    extends TypeToken<ArrayList<AudioPlayerArea>>
{
    AudioPlayerAreaListTypeToken(TabletWebServiceClient tabletWebServiceClient) {
    }
}
