/*
 * Gson type token naming SchedulerTmsSetting as the class Gson instantiates and fills from a JSON
 * object.
 */
package fr.ralvedor.webservice.tablettes.Resources;

import com.google.gson.reflect.TypeToken;

import fr.ralvedor.webservice.tablettes.modele.SchedulerTmsSetting;

final class SchedulerTmsSettingToken extends TypeToken<SchedulerTmsSetting>{

	SchedulerTmsSettingToken(SchedulerTmsSettingResource schedulerSettingResource) {
	}

}
