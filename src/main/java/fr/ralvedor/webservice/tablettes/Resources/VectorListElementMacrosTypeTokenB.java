/*
 * Same captured Vector<ListElementMacros> as the A variant, giving Gson the element type for
 * decoding JSON arrays.
 */
package fr.ralvedor.webservice.tablettes.Resources;

import com.google.gson.reflect.TypeToken;

import fr.ralvedor.webservice.tablettes.modele.ListElementMacros;

import java.util.Vector;

final class VectorListElementMacrosTypeTokenB extends TypeToken<Vector<ListElementMacros>> {
    VectorListElementMacrosTypeTokenB(RetrieveDataResource srvResource)
    {
        super( );
    }
}
