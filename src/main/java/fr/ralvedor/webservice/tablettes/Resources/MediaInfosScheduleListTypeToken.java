/*
 * Gson type token for ArrayList<MediaInfosSchedule>, keeping the element type for serialisation;
 * built from a MediaResource.
 */
package fr.ralvedor.webservice.tablettes.Resources;

import com.google.gson.reflect.TypeToken;

import fr.ralvedor.webservice.tablettes.modele.MediaInfosSchedule;

import java.util.ArrayList;

final class MediaInfosScheduleListTypeToken extends TypeToken<ArrayList<MediaInfosSchedule>> {
    MediaInfosScheduleListTypeToken(MediaResource resource) {}
}
