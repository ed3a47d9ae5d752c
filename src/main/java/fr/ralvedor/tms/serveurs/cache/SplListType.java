/*
 * Gson type token for Vector<SPL>; the subclass keeps the element type readable at runtime.
 */
package fr.ralvedor.tms.serveurs.cache;

import com.google.gson.reflect.TypeToken;

import fr.ralvedor.webservice.tablettes.modele.SPL;

import java.util.Vector;

final class SplListType extends TypeToken<Vector<SPL>> {

    SplListType(TabletWebServiceClient enclosing) {
    }
    
}
