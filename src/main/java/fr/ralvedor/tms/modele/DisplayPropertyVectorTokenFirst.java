/*
 * Captures Vector<DisplayPropertyWS> for Gson, keeping the element type, which a plain
 * Vector.class would lose through erasure.
 */
package fr.ralvedor.tms.modele;

import com.google.gson.reflect.TypeToken;

import fr.ralvedor.webservice.tablettes.modele.DisplayPropertyWS;

import java.util.Vector;

final class DisplayPropertyVectorTokenFirst extends TypeToken<Vector<DisplayPropertyWS>> {
	DisplayPropertyVectorTokenFirst(TabletWebServiceClient tabletWebServiceClient) {
	}
}
