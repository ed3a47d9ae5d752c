/*
 * Captures ArrayList<ValeurRetour> so Gson can deserialize a JSON array into a typed list of those
 * values.
 */
package fr.ralvedor.tms.modele;

import com.google.gson.reflect.TypeToken;

import fr.ralvedor.webservice.tablettes.modele.ValeurRetour;

import java.util.ArrayList;

final class ValeurRetourListSecondTypeToken
    extends TypeToken<ArrayList<ValeurRetour>>
{
    ValeurRetourListSecondTypeToken(TabletWebServiceClient tabletWebServiceClient) {
    }
}
