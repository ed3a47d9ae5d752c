/*
 * Gson type token for the generic Vector<DataLog> type; its constructor ignores its argument.
 */
package fr.ralvedor.webservice.tablettes.Resources;

import com.google.gson.reflect.TypeToken;

import fr.ralvedor.webservice.tablettes.modele.DataLog;

import java.util.Vector;

final class DataLogListType extends TypeToken<Vector<DataLog>> {
    
    DataLogListType(LogResource LogResource) {
    }
    
}
