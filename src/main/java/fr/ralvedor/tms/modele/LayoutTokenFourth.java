/*
 * Captures Layout for Gson, the same type as the other Layout tokens.
 */
package fr.ralvedor.tms.modele;

import com.google.gson.reflect.TypeToken;

import fr.ralvedor.webservice.tablettes.modele.Layout;

final class LayoutTokenFourth extends TypeToken<Layout> {
	LayoutTokenFourth(TabletWebServiceClient tabletWebServiceClient) {
	}
}
