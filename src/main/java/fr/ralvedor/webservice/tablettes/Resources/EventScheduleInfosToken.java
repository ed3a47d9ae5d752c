/*
 * Gson type token that names ScheduleInfos as the type Gson builds from JSON.
 */
package fr.ralvedor.webservice.tablettes.Resources;

import com.google.gson.reflect.TypeToken;

import fr.ralvedor.webservice.tablettes.modele.ScheduleInfos;

final class EventScheduleInfosToken extends TypeToken<ScheduleInfos> {
	
	EventScheduleInfosToken( EventResource EventResource) {
	}
}
