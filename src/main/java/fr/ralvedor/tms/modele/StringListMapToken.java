/*
 * Captures HashMap<String, ArrayList<String>> for Gson, mapping each JSON key to a string list.
 */
package fr.ralvedor.tms.modele;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;

final class StringListMapToken extends TypeToken<HashMap<String, ArrayList<String>>> {
	StringListMapToken(TabletWebServiceClient tabletWebServiceClient) {
	}
}
