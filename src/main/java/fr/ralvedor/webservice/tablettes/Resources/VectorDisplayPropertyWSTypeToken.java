/*
 * Preserves Vector<DisplayPropertyWS> through the generic superclass so Gson decodes a JSON array
 * into a Vector of DisplayPropertyWS elements.
 */
package fr.ralvedor.webservice.tablettes.Resources;

import com.google.gson.reflect.TypeToken;

import fr.ralvedor.webservice.tablettes.modele.DisplayPropertyWS;

import java.util.Vector;

final class VectorDisplayPropertyWSTypeToken extends TypeToken<Vector<DisplayPropertyWS>> {
    VectorDisplayPropertyWSTypeToken(RetrieveDataResource srvResource)
    {
        super( );
    }
}
