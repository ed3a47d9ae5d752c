/*
 * Gson type token for a single SPLcontent object, subclassed so Gson can read the target type.
 */
package fr.ralvedor.tms.serveurs.cache;

import com.google.gson.reflect.TypeToken;

import fr.ralvedor.webservice.tablettes.modele.SPLcontent;

final class SplContentType extends TypeToken<SPLcontent> {

    SplContentType(TabletWebServiceClient enclosing) {
    }
    
}
