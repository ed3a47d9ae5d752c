/*
 * Captures Vector<DisplayTransition> for Gson, the generic argument being read from this class's
 * declared superclass at construction.
 */
package fr.ralvedor.tms.modele;

import com.google.gson.reflect.TypeToken;

import fr.ralvedor.webservice.tablettes.modele.DisplayTransition;

import java.util.Vector;

final class DisplayTransitionVectorToken extends TypeToken<Vector<DisplayTransition>> {
	DisplayTransitionVectorToken(TabletWebServiceClient tabletWebServiceClient) {
	}
}
