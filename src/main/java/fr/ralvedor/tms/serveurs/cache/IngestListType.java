/*
 * Gson type token for Vector<IngestInfos>; the subclass keeps the element type readable at
 * runtime.
 */
package fr.ralvedor.tms.serveurs.cache;

import com.google.gson.reflect.TypeToken;

import fr.ralvedor.webservice.tablettes.modele.IngestInfos;

import java.util.Vector;

final class IngestListType extends TypeToken<Vector<IngestInfos>> {

    IngestListType(TabletWebServiceClient enclosing) {
    }
    
}
