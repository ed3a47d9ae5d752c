/*
 * Holds Vector<ListElementSPL>, matching the A variant; Gson uses it to read JSON arrays into
 * typed Vector entries.
 */
package fr.ralvedor.webservice.tablettes.Resources;

import com.google.gson.reflect.TypeToken;

import fr.ralvedor.webservice.tablettes.modele.ListElementSPL;

import java.util.Vector;

final class VectorListElementSPLTypeTokenB extends TypeToken<Vector<ListElementSPL>> {
    VectorListElementSPLTypeTokenB(RetrieveDataResource srvResource)
    {
        super( );
    }
}
