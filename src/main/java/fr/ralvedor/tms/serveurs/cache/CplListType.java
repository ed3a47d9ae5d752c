/*
 * Gson type token for Vector<ListElementCPL>; the subclass keeps the element type readable at
 * runtime.
 */
package fr.ralvedor.tms.serveurs.cache;

import com.google.gson.reflect.TypeToken;

import fr.ralvedor.webservice.tablettes.modele.ListElementCPL;

import java.util.Vector;

final class CplListType extends TypeToken<Vector<ListElementCPL>> {

    CplListType(TabletWebServiceClient enclosing) {
    }
    
}
