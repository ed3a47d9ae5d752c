/*
 * Captures Vector<ListElementTriggers> in the generic superclass so Gson can decode a JSON array
 * into a Vector of ListElementTriggers entries.
 */
package fr.ralvedor.webservice.tablettes.Resources;

import com.google.gson.reflect.TypeToken;

import fr.ralvedor.webservice.tablettes.modele.ListElementTriggers;

import java.util.Vector;

final class VectorListElementTriggersTypeTokenA extends TypeToken<Vector<ListElementTriggers>> {
    VectorListElementTriggersTypeTokenA(ScreenCommandsResource srvResource)
    {
        super( );
    }
}
