/*
 * Same Vector<ValeurRetour> type as the A variant; with it Gson returns typed ValeurRetour entries
 * from a JSON array.
 */
package fr.ralvedor.webservice.tablettes.Resources;

import com.google.gson.reflect.TypeToken;

import fr.ralvedor.webservice.tablettes.modele.ValeurRetour;

import java.util.Vector;

final class VectorValeurRetourTypeTokenB extends TypeToken<Vector<ValeurRetour>> {
    VectorValeurRetourTypeTokenB(SuppressionResource srvResource)
    {
        super( );
    }
}
