/*
 * Captures Vector<ListElementSPL> so Gson can deserialize a JSON array into a typed Vector of
 * those elements.
 */
package fr.ralvedor.tms.modele;

import com.google.gson.reflect.TypeToken;

import fr.ralvedor.webservice.tablettes.modele.ListElementSPL;

import java.util.Vector;

final class ListElementSplVectorSecondTypeToken
    extends TypeToken<Vector<ListElementSPL>>
{
    ListElementSplVectorSecondTypeToken(TabletWebServiceClient tabletWebServiceClient) {
    }
}
