/*
 * Gson type token for a single ValeurRetour, subclassed so Gson can read the target type.
 */
package fr.ralvedor.tms.serveurs.cache;

import com.google.gson.reflect.TypeToken;

import fr.ralvedor.webservice.tablettes.modele.ValeurRetour;

final class ReturnValueType extends TypeToken<ValeurRetour> {

    ReturnValueType(TabletWebServiceClient enclosing) {
    }
    
}
