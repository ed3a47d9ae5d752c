/*
 * Gson type token whose generic superclass names AudioProcessorData, the type Gson reads JSON
 * into.
 */
package fr.ralvedor.webservice.tablettes.Resources;

import com.google.gson.reflect.TypeToken;

import fr.ralvedor.webservice.tablettes.modele.AudioProcessorData;

final class AudioProcessorDataToken extends TypeToken<AudioProcessorData> {

	AudioProcessorDataToken(EquipementsResource equipementsResource) {
	}

}
