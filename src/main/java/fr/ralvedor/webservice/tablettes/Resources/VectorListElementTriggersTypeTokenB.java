/*
 * Holds the same Vector<ListElementTriggers> type as the A variant, letting Gson build typed
 * ListElementTriggers elements from JSON arrays.
 */
package fr.ralvedor.webservice.tablettes.Resources;

import com.google.gson.reflect.TypeToken;

import fr.ralvedor.webservice.tablettes.modele.ListElementTriggers;

import java.util.Vector;

final class VectorListElementTriggersTypeTokenB extends TypeToken<Vector<ListElementTriggers>> {
    VectorListElementTriggersTypeTokenB(RetrieveDataResource srvResource)
    {
        super( );
    }
}
