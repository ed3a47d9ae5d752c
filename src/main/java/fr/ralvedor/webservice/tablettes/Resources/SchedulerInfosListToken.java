/*
 * Gson type token for ArrayList<ScheduleInfos>, so a JSON array is read with each element built as
 * a ScheduleInfos.
 */
package fr.ralvedor.webservice.tablettes.Resources;

import com.google.gson.reflect.TypeToken;

import fr.ralvedor.webservice.tablettes.modele.ScheduleInfos;

import java.util.ArrayList;

final class SchedulerInfosListToken extends TypeToken<ArrayList<ScheduleInfos>>{

	SchedulerInfosListToken(SchedulerBDDResource schedulerBDDResource) {
	}

}
