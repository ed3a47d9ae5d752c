/*
 * Captures Vector<ListElementTriggers> as a Gson TypeToken, keeping the element type that
 * Vector.class alone would lose.
 */
package fr.ralvedor.tms.modele;

import com.google.gson.reflect.TypeToken;

import fr.ralvedor.webservice.tablettes.modele.ListElementTriggers;

import java.util.Vector;

final class ListElementTriggersVectorTokenFirst extends TypeToken<Vector<ListElementTriggers>> {
	ListElementTriggersVectorTokenFirst(TabletWebServiceClient tabletWebServiceClient) {
	}
}
