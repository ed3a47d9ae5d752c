/*
 * Captures Vector<ListElementSPL> so Gson decodes each item of a JSON array as a ListElementSPL in
 * a Vector.
 */
package fr.ralvedor.webservice.tablettes.Resources;

import com.google.gson.reflect.TypeToken;

import fr.ralvedor.webservice.tablettes.modele.ListElementSPL;

import java.util.Vector;

final class VectorListElementSPLTypeTokenA extends TypeToken<Vector<ListElementSPL>> {
    VectorListElementSPLTypeTokenA(RetrieveDataResource srvResource)
    {
        super( );
    }
}
