/*
 * Captures HashMap<String, Vector<ListElementMacros>> for Gson, mapping each JSON key to a typed
 * macros vector.
 */
package fr.ralvedor.tms.modele;

import com.google.gson.reflect.TypeToken;

import fr.ralvedor.webservice.tablettes.modele.ListElementMacros;

import java.util.HashMap;
import java.util.Vector;

final class MacrosListMapToken extends TypeToken<HashMap<String, Vector<ListElementMacros>>> {
	MacrosListMapToken(TabletWebServiceClient tabletWebServiceClient) {
	}
}
