/*
 * Captures Layout as a Gson TypeToken, read from this subclass's generic superclass.
 */
package fr.ralvedor.tms.modele;

import com.google.gson.reflect.TypeToken;

import fr.ralvedor.webservice.tablettes.modele.Layout;

final class LayoutTokenFirst extends TypeToken<Layout> {
	LayoutTokenFirst(TabletWebServiceClient tabletWebServiceClient) {
		super();
	}
}
