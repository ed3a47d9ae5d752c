/*
 * Preserves Vector<ListElementTriggers> beyond erasure, so Gson fills a Vector with
 * ListElementTriggers objects when decoding a JSON array.
 */
package fr.ralvedor.webservice.tablettes.Resources;

import com.google.gson.reflect.TypeToken;

import fr.ralvedor.webservice.tablettes.modele.ListElementTriggers;

import java.util.Vector;

final class VectorListElementTriggersTypeTokenC extends TypeToken<Vector<ListElementTriggers>> {
    VectorListElementTriggersTypeTokenC(RetrieveDataResource srvResource)
    {
        super( );
    }
}
