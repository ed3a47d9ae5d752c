/*
 * Gson type token for Vector<Macro>; the subclass keeps the element type readable at runtime.
 */
package fr.ralvedor.tms.serveurs.cache;

import com.google.gson.reflect.TypeToken;

import fr.ralvedor.webservice.tablettes.modele.Macro;

import java.util.Vector;

final class MacroListType extends TypeToken<Vector<Macro>> {

    MacroListType(TabletWebServiceClient enclosing) {
    }
    
}
