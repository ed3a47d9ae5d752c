/*
 * Preserves Vector<Tag> past erasure so Gson turns each JSON array item into a Tag.
 */
package fr.ralvedor.webservice.tablettes.Resources;

import com.google.gson.reflect.TypeToken;

import fr.ralvedor.webservice.tablettes.modele.Tag;

import java.util.Vector;

final class VectorTagTypeToken extends TypeToken<Vector<Tag>> {
    VectorTagTypeToken(RetrieveDataResource srvResource)
    {
        super( );
    }
}
