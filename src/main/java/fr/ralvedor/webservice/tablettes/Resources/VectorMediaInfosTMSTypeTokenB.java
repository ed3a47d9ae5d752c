/*
 * Same Vector<MediaInfosTMS> type as the A variant; Gson uses it to produce typed MediaInfosTMS
 * entries from JSON arrays.
 */
package fr.ralvedor.webservice.tablettes.Resources;

import com.google.gson.reflect.TypeToken;

import fr.ralvedor.webservice.tablettes.modele.MediaInfosTMS;

import java.util.Vector;

final class VectorMediaInfosTMSTypeTokenB extends TypeToken<Vector<MediaInfosTMS>> {
    VectorMediaInfosTMSTypeTokenB(RetrieveDataResource srvResource)
    {
        super( );
    }
}
