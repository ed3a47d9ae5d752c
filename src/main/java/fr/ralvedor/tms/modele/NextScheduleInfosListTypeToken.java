/*
 * Captures List<NextScheduleInfos> so Gson can deserialize a JSON array into a typed list of those
 * entries.
 */
package fr.ralvedor.tms.modele;

import com.google.gson.reflect.TypeToken;

import fr.ralvedor.webservice.tablettes.modele.NextScheduleInfos;

import java.util.List;

final class NextScheduleInfosListTypeToken
    extends TypeToken<List<NextScheduleInfos>>
{
    NextScheduleInfosListTypeToken(TabletWebServiceClient tabletWebServiceClient) {
    }
}
