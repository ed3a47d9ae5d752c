/*
 * Captures ScheduleInfos as a Gson TypeToken whose getType() names the class to build.
 */
package fr.ralvedor.tms.modele;

import com.google.gson.reflect.TypeToken;

import fr.ralvedor.webservice.tablettes.modele.ScheduleInfos;

final class ScheduleInfosTypeToken
    extends TypeToken<ScheduleInfos>
{
    ScheduleInfosTypeToken(TabletWebServiceClient tabletWebServiceClient) {
    }
}
