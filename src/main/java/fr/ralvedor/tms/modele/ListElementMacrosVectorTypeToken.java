/*
 * Captures Vector<ListElementMacros> so Gson can deserialize a JSON array into a typed Vector of
 * those elements.
 */
package fr.ralvedor.tms.modele;

import com.google.gson.reflect.TypeToken;

import fr.ralvedor.webservice.tablettes.modele.ListElementMacros;

import java.util.Vector;

final class ListElementMacrosVectorTypeToken
    extends TypeToken<Vector<ListElementMacros>>
{
    ListElementMacrosVectorTypeToken(TabletWebServiceClient tabletWebServiceClient) {
    }
}
