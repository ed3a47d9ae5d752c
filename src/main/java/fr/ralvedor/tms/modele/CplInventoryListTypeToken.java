/*
 * Captures ArrayList<CPLinventory> so Gson keeps the element type when turning a JSON array into a
 * list.
 */
package fr.ralvedor.tms.modele;

import com.google.gson.reflect.TypeToken;

import fr.ralvedor.webservice.tablettes.modele.CPLinventory;

import java.util.ArrayList;

final class CplInventoryListTypeToken
    extends TypeToken<ArrayList<CPLinventory>>
{
    CplInventoryListTypeToken(TabletWebServiceClient tabletWebServiceClient) {
    }
}
