/*
 * Captures Vector<Layout> for Gson, so JSON arrays deserialize into typed Layout elements.
 */
package fr.ralvedor.tms.modele;

import com.google.gson.reflect.TypeToken;

import fr.ralvedor.webservice.tablettes.modele.Layout;

import java.util.Vector;

final class LayoutVectorToken extends TypeToken<Vector<Layout>> {
	LayoutVectorToken(TabletWebServiceClient tabletWebServiceClient) {
	}
}
