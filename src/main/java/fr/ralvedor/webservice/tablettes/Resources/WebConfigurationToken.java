/*
 * Gson type token naming WebConfiguration as the class Gson fills from a JSON object.
 */
package fr.ralvedor.webservice.tablettes.Resources;

import com.google.gson.reflect.TypeToken;

import fr.ralvedor.webservice.tablettes.modele.WebConfiguration;

final class WebConfigurationToken extends TypeToken<WebConfiguration> {

	WebConfigurationToken(Web webResource) {
	}

}
