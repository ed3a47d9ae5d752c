/*
 * Captures Vector<ListElementSPL> as a Gson TypeToken, read from this subclass's declared
 * superclass.
 */
package fr.ralvedor.tms.modele;

import com.google.gson.reflect.TypeToken;

import fr.ralvedor.webservice.tablettes.modele.ListElementSPL;

import java.util.Vector;

final class ListElementSPLVectorTokenFirst extends TypeToken<Vector<ListElementSPL>> {
	ListElementSPLVectorTokenFirst(TabletWebServiceClient tabletWebServiceClient) {
	}
}
