/*
 * Carries Vector<SPLelement> for Gson, turning a JSON array into a Vector whose items are
 * SPLelement objects.
 */
package fr.ralvedor.webservice.tablettes.Resources;

import com.google.gson.reflect.TypeToken;

import fr.ralvedor.webservice.tablettes.modele.SPLelement;

import java.util.Vector;

final class VectorSPLElementTypeToken extends TypeToken<Vector<SPLelement>> {
    VectorSPLElementTypeToken(ScreensStatusSPLResource srvResource)
    {
        super( );
    }
}
