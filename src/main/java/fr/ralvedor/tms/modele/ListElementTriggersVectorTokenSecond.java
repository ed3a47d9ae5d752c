/*
 * Captures Vector<ListElementTriggers>, the same type as ListElementTriggersVectorTokenFirst, as
 * another Gson TypeToken subclass.
 */
package fr.ralvedor.tms.modele;

import com.google.gson.reflect.TypeToken;

import fr.ralvedor.webservice.tablettes.modele.ListElementTriggers;

import java.util.Vector;

final class ListElementTriggersVectorTokenSecond extends TypeToken<Vector<ListElementTriggers>> {
	ListElementTriggersVectorTokenSecond(TabletWebServiceClient tabletWebServiceClient) {
	}
}
