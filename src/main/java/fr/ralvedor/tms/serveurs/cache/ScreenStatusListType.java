/*
 * Gson type token for List<ScreenStatus>; the subclass keeps the element type readable at runtime.
 */
package fr.ralvedor.tms.serveurs.cache;

import com.google.gson.reflect.TypeToken;

import fr.ralvedor.webservice.tablettes.modele.ScreenStatus;

import java.util.List;

final class ScreenStatusListType extends TypeToken<List<ScreenStatus>> {

    ScreenStatusListType(TabletWebServiceClient enclosing) {
    }
    
}
