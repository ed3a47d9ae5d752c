/*
 * Subclassing TypeToken preserves the erased element type, so Gson turns a JSON array into
 * ArrayList<RemoteTMSContenu> with typed items.
 */
package fr.ralvedor.webservice.tablettes.Resources;

import com.google.gson.reflect.TypeToken;

import fr.ralvedor.webservice.tablettes.modele.RemoteTMSContenu;

import java.util.ArrayList;

final class ArrayListRemoteTMSContenuTypeToken extends TypeToken<ArrayList<RemoteTMSContenu>> {
    ArrayListRemoteTMSContenuTypeToken(RemoteTMSContenuPourPlaylist srvResource)
    {
        super( );
    }
}
