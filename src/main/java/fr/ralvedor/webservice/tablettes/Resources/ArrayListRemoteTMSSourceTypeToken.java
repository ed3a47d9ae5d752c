/*
 * Lets Gson read a JSON array as ArrayList<RemoteTMSSource>; the element type survives erasure
 * because it is fixed in the extends clause.
 */
package fr.ralvedor.webservice.tablettes.Resources;

import com.google.gson.reflect.TypeToken;

import fr.ralvedor.webservice.tablettes.modele.RemoteTMSSource;

import java.util.ArrayList;

final class ArrayListRemoteTMSSourceTypeToken extends TypeToken<ArrayList<RemoteTMSSource>> {
    ArrayListRemoteTMSSourceTypeToken(RemoteTMSSourcesResource srvResource)
    {
        super( );
    }
}
