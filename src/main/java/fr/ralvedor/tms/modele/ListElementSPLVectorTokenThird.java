/*
 * Captures Vector<ListElementSPL> for Gson, a third TypeToken subclass of that same type.
 */
package fr.ralvedor.tms.modele;

import com.google.gson.reflect.TypeToken;

import fr.ralvedor.webservice.tablettes.modele.ListElementSPL;

import java.util.Vector;

final class ListElementSPLVectorTokenThird extends TypeToken<Vector<ListElementSPL>> {
	ListElementSPLVectorTokenThird(TabletWebServiceClient tabletWebServiceClient) {
	}
}
