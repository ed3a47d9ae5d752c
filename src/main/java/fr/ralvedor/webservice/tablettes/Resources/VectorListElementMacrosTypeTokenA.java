/*
 * Preserves Vector<ListElementMacros> past erasure so Gson fills a Vector with ListElementMacros
 * objects read from a JSON array.
 */
package fr.ralvedor.webservice.tablettes.Resources;

import com.google.gson.reflect.TypeToken;

import fr.ralvedor.webservice.tablettes.modele.ListElementMacros;

import java.util.Vector;

final class VectorListElementMacrosTypeTokenA extends TypeToken<Vector<ListElementMacros>> {
    VectorListElementMacrosTypeTokenA(RetrieveDataResource srvResource)
    {
        super( );
    }
}
