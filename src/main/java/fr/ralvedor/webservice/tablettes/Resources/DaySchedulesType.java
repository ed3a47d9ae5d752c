/*
 * Gson type token describing ArrayList<MediaInfosSchedule>, used by MediaResource for the "day"
 * response; its constructor argument is unused.
 */
package fr.ralvedor.webservice.tablettes.Resources;

import com.google.gson.reflect.TypeToken;

import fr.ralvedor.webservice.tablettes.modele.MediaInfosSchedule;

import java.util.ArrayList;

final class DaySchedulesType extends TypeToken<ArrayList<MediaInfosSchedule>> {
	DaySchedulesType(MediaResource resource) {
	}
}
