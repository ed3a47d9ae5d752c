/*
 * Captures ArrayList<RemoteTMSTypeContenu> through the generic superclass so that Gson's fromJson
 * can produce typed RemoteTMSTypeContenu elements from a JSON array.
 */
package fr.ralvedor.webservice.tablettes.Resources;

import com.google.gson.reflect.TypeToken;

import fr.ralvedor.webservice.tablettes.modele.RemoteTMSTypeContenu;

import java.util.ArrayList;

final class ArrayListRemoteTMSTypeContenuTypeToken extends TypeToken<ArrayList<RemoteTMSTypeContenu>> {
    ArrayListRemoteTMSTypeContenuTypeToken(RemoteTMSTypesContenuResource srvResource)
    {
        super( );
    }
}
