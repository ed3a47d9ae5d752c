/*
 * Captures HashMap<String, ArrayList<ScheduleInfos>> so Gson can rebuild a JSON object whose
 * values are arrays into that nested map type.
 */
package fr.ralvedor.tms.modele;

import com.google.gson.reflect.TypeToken;

import fr.ralvedor.webservice.tablettes.modele.ScheduleInfos;

import java.util.ArrayList;
import java.util.HashMap;

final class ScheduleInfosByKeyMapTypeToken
    extends TypeToken<HashMap<String, ArrayList<ScheduleInfos>>>
{
    ScheduleInfosByKeyMapTypeToken(TabletWebServiceClient tabletWebServiceClient) {
    }
}
