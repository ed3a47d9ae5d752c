/*
 * Captures AudioProcessorData as a Gson TypeToken whose getType() tells Gson which class to build
 * from JSON.
 */
package fr.ralvedor.tms.modele;

import com.google.gson.reflect.TypeToken;

import fr.ralvedor.webservice.tablettes.modele.AudioProcessorData;

final class AudioProcessorDataTypeToken
    extends TypeToken<AudioProcessorData>
{
    AudioProcessorDataTypeToken(TabletWebServiceClient tabletWebServiceClient) {
    }
}
