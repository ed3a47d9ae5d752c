/*
 * Captures Vector<ValeurRetour>, so Gson decodes a JSON array into a Vector whose elements are
 * ValeurRetour objects.
 */
package fr.ralvedor.webservice.tablettes.Resources;

import com.google.gson.reflect.TypeToken;

import fr.ralvedor.webservice.tablettes.modele.ValeurRetour;

import java.util.Vector;

final class VectorValeurRetourTypeTokenA extends TypeToken<Vector<ValeurRetour>> {
    VectorValeurRetourTypeTokenA(SuppressionResource srvResource)
    {
        super( );
    }
}
