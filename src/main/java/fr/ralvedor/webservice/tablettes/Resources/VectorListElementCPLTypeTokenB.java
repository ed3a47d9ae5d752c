/*
 * Carries the same Vector<ListElementCPL> type as the A variant; Gson decodes a JSON array into
 * ListElementCPL items.
 */
package fr.ralvedor.webservice.tablettes.Resources;

import com.google.gson.reflect.TypeToken;

import fr.ralvedor.webservice.tablettes.modele.ListElementCPL;

import java.util.Vector;

final class VectorListElementCPLTypeTokenB extends TypeToken<Vector<ListElementCPL>> {
    VectorListElementCPLTypeTokenB(RetrieveDataResource srvResource)
    {
        super( );
    }
}
