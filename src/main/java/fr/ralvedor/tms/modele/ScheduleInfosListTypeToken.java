/*
 * Captures ArrayList<ScheduleInfos> so Gson can deserialize a JSON array into a typed list of
 * those entries.
 */
package fr.ralvedor.tms.modele;

import com.google.gson.reflect.TypeToken;

import fr.ralvedor.webservice.tablettes.modele.ScheduleInfos;

import java.util.ArrayList;

final class ScheduleInfosListTypeToken
    extends TypeToken<ArrayList<ScheduleInfos>>
{
    ScheduleInfosListTypeToken(TabletWebServiceClient tabletWebServiceClient) {
    }
}
