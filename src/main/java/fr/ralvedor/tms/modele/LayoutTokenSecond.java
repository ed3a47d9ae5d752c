/*
 * Captures Layout as a Gson TypeToken, identical in type to LayoutTokenFirst.
 */
package fr.ralvedor.tms.modele;

import com.google.gson.reflect.TypeToken;

import fr.ralvedor.webservice.tablettes.modele.Layout;

final class LayoutTokenSecond extends TypeToken<Layout> {
	LayoutTokenSecond(final TabletWebServiceClient tabletWebServiceClient) {
	}
}
