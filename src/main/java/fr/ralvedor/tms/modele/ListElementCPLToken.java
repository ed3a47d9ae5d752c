/*
 * Captures ListElementCPL as a Gson TypeToken; getType() returns that class for deserialization.
 */
package fr.ralvedor.tms.modele;

import com.google.gson.reflect.TypeToken;

import fr.ralvedor.webservice.tablettes.modele.ListElementCPL;

final class ListElementCPLToken extends TypeToken<ListElementCPL> {
	ListElementCPLToken(TabletWebServiceClient tabletWebServiceClient2) {
	}
}
