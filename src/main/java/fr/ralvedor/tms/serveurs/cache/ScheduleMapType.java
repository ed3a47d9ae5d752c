/*
 * Gson type token for a map from string keys to lists of ScheduleInfos, keeping both nested
 * generic types readable at runtime.
 */
package fr.ralvedor.tms.serveurs.cache;

import com.google.gson.reflect.TypeToken;

import fr.ralvedor.webservice.tablettes.modele.ScheduleInfos;

import java.util.ArrayList;
import java.util.HashMap;

final class ScheduleMapType extends TypeToken<HashMap<String, ArrayList<ScheduleInfos>>> {

    ScheduleMapType(TabletWebServiceClient enclosing) {
    }
    
}
