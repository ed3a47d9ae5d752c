/*
 * Captures HashMap<String, String> for Gson, for JSON objects with string values.
 */
package fr.ralvedor.tms.modele;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

final class StringMapToken extends TypeToken<HashMap<String, String>> {
	StringMapToken(TabletWebServiceClient tabletWebServiceClient) {
	}
}
