/*
 * Captures Vector<ListMediaElement> so Gson can deserialize a JSON array into a typed Vector of
 * those elements.
 */
package fr.ralvedor.tms.modele;

import com.google.gson.reflect.TypeToken;

import fr.ralvedor.webservice.tablettes.modele.ListMediaElement;

import java.util.Vector;

final class ListMediaElementVectorTypeToken
    extends TypeToken<Vector<ListMediaElement>>
{
    ListMediaElementVectorTypeToken(TabletWebServiceClient tabletWebServiceClient) {
    }
}
