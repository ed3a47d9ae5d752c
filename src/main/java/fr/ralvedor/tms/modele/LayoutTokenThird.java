/*
 * Captures Layout for Gson through its own TypeToken subclass, like LayoutTokenFirst.
 */
package fr.ralvedor.tms.modele;

import com.google.gson.reflect.TypeToken;

import fr.ralvedor.webservice.tablettes.modele.Layout;

final class LayoutTokenThird extends TypeToken<Layout> {
	LayoutTokenThird(TabletWebServiceClient tabletWebServiceClient) {
	}
}
