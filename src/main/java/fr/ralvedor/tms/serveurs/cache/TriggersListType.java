/*
 * Gson type token for Vector<ListElementTriggers>; the subclass keeps the element type readable at
 * runtime.
 */
package fr.ralvedor.tms.serveurs.cache;

import com.google.gson.reflect.TypeToken;

import fr.ralvedor.webservice.tablettes.modele.ListElementTriggers;

import java.util.Vector;

final class TriggersListType extends TypeToken<Vector<ListElementTriggers>> {

    TriggersListType(TabletWebServiceClient enclosing) {
    }
    
}
