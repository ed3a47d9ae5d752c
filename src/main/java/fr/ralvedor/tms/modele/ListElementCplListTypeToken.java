/*
 * Captures ArrayList<ListElementCPL> so Gson can deserialize a JSON array into a typed list of
 * those elements.
 */
package fr.ralvedor.tms.modele;

import com.google.gson.reflect.TypeToken;

import fr.ralvedor.webservice.tablettes.modele.ListElementCPL;

import java.util.ArrayList;

final class ListElementCplListTypeToken
    extends TypeToken<ArrayList<ListElementCPL>>
{
    ListElementCplListTypeToken(TabletWebServiceClient tabletWebServiceClient) {
    }
}
