/*
 * Gson type token for HashMap<String, ArrayList<ScheduleInfos>>, where each string key holds an
 * array of ScheduleInfos objects.
 */
package fr.ralvedor.webservice.tablettes.Resources;

import com.google.gson.reflect.TypeToken;

import fr.ralvedor.webservice.tablettes.modele.ScheduleInfos;

import java.util.ArrayList;
import java.util.HashMap;

final class ScheduleInfosByDayToken extends TypeToken<HashMap<String, ArrayList<ScheduleInfos>>>{
	ScheduleInfosByDayToken(SchedulerResource schedulerResource) {
	}

}
