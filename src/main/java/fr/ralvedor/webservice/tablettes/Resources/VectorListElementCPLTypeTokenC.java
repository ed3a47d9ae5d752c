/*
 * Captures Vector<ListElementCPL> again, so any Gson call given this token yields a Vector of
 * ListElementCPL.
 */
package fr.ralvedor.webservice.tablettes.Resources;

import com.google.gson.reflect.TypeToken;

import fr.ralvedor.webservice.tablettes.modele.ListElementCPL;

import java.util.Vector;

final class VectorListElementCPLTypeTokenC extends TypeToken<Vector<ListElementCPL>> {
    VectorListElementCPLTypeTokenC(RetrieveDataResource srvResource)
    {
        super( );
    }
}
