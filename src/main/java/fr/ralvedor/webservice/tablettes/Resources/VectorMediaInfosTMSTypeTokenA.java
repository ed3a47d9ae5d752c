/*
 * Captures Vector<MediaInfosTMS> through the extends clause so Gson decodes a JSON array into a
 * Vector of MediaInfosTMS elements.
 */
package fr.ralvedor.webservice.tablettes.Resources;

import com.google.gson.reflect.TypeToken;

import fr.ralvedor.webservice.tablettes.modele.MediaInfosTMS;

import java.util.Vector;

final class VectorMediaInfosTMSTypeTokenA extends TypeToken<Vector<MediaInfosTMS>> {
    VectorMediaInfosTMSTypeTokenA(RetrieveDataResource srvResource)
    {
        super( );
    }
}
