/*
 * Gson type token for HashMap<String, ArrayList<String>>: a JSON object whose values are string
 * arrays.
 */
package fr.ralvedor.webservice.tablettes.Resources;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;

final class StringListMapToken extends TypeToken<HashMap<String, ArrayList<String>>> {

	StringListMapToken(TicketingResource ticketingResource) {
	}

}
