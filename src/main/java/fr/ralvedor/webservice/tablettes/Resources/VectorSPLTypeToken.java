/*
 * Captures Vector<SPL>, letting Gson decode a JSON array into a Vector of SPL objects.
 */
package fr.ralvedor.webservice.tablettes.Resources;

import com.google.gson.reflect.TypeToken;

import fr.ralvedor.webservice.tablettes.modele.SPL;

import java.util.Vector;

final class VectorSPLTypeToken extends TypeToken<Vector<SPL>> {
    VectorSPLTypeToken(ScreensPlaylistsResource srvResource)
    {
        super( );
    }
}
