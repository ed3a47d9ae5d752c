/*
 * Gson type token naming SchedulerSetting as the target type when Gson parses a JSON object.
 */
package fr.ralvedor.webservice.tablettes.Resources;

import com.google.gson.reflect.TypeToken;

import fr.ralvedor.webservice.tablettes.modele.SchedulerSetting;

final class SchedulerSettingToken extends TypeToken<SchedulerSetting>{

	SchedulerSettingToken(SchedulerSettingResource schedulerSettingResource) {
	}

}
