/*
 * Captures Vector<ListElementCPL> so Gson can deserialize a JSON array into a typed Vector of
 * those elements.
 */
package fr.ralvedor.tms.modele;

import com.google.gson.reflect.TypeToken;

import fr.ralvedor.webservice.tablettes.modele.ListElementCPL;

import java.util.Vector;

final class ListElementCplVectorTypeToken
    extends TypeToken<Vector<ListElementCPL>>
{

    ListElementCplVectorTypeToken(TabletWebServiceClient tabletWebServiceClient) {
    }
}
