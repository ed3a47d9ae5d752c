/*
 * Gson type token reading a JSON object as HashMap<String, String> with string values.
 */
package fr.ralvedor.webservice.tablettes.Resources;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

final class StringMapToken extends TypeToken<HashMap<String, String>> {

	StringMapToken(TicketingResource ticketingResource) {
	}

}
