/*
 * Gson type token for ArrayList<ListElementCPL>, keeping the element type so each array item is
 * built as ListElementCPL.
 */
package fr.ralvedor.webservice.tablettes.Resources;

import com.google.gson.reflect.TypeToken;

import fr.ralvedor.webservice.tablettes.modele.ListElementCPL;

import java.util.ArrayList;

final class ListElementCplListToken extends TypeToken<ArrayList<ListElementCPL>> {
	ListElementCplListToken(ContentResource contentResource) {
	}
}
