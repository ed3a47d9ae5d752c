/*
 * Captures Vector<ListElementMacros> for Gson, so array elements deserialize as ListElementMacros,
 * not maps.
 */
package fr.ralvedor.tms.modele;

import com.google.gson.reflect.TypeToken;

import fr.ralvedor.webservice.tablettes.modele.ListElementMacros;

import java.util.Vector;

final class ListElementMacrosVectorToken extends TypeToken<Vector<ListElementMacros>> {
	ListElementMacrosVectorToken(TabletWebServiceClient tabletWebServiceClient) {
	}
}
