/*
 * Captures Vector<ListElementSPL>, the same type as ListElementSPLVectorTokenFirst, in a separate
 * Gson TypeToken.
 */
package fr.ralvedor.tms.modele;

import com.google.gson.reflect.TypeToken;

import fr.ralvedor.webservice.tablettes.modele.ListElementSPL;

import java.util.Vector;

final class ListElementSPLVectorTokenSecond extends TypeToken<Vector<ListElementSPL>> {
	ListElementSPLVectorTokenSecond(TabletWebServiceClient tabletWebServiceClient) {
	}
}
