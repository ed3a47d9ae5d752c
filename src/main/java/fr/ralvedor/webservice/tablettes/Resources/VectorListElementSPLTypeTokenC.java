/*
 * Fixes Vector<ListElementSPL> through subclassing, so Gson produces a Vector whose elements are
 * ListElementSPL rather than generic maps.
 */
package fr.ralvedor.webservice.tablettes.Resources;

import com.google.gson.reflect.TypeToken;

import fr.ralvedor.webservice.tablettes.modele.ListElementSPL;

import java.util.Vector;

final class VectorListElementSPLTypeTokenC extends TypeToken<Vector<ListElementSPL>> {
    VectorListElementSPLTypeTokenC(RetrieveDataResource srvResource)
    {
        super( );
    }
}
