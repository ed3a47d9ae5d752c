/*
 * Carries the ScheduleInfos type for Gson, which maps a single JSON object onto a ScheduleInfos
 * instance.
 */
package fr.ralvedor.webservice.tablettes.Resources;

import com.google.gson.reflect.TypeToken;

import fr.ralvedor.webservice.tablettes.modele.ScheduleInfos;

final class ScheduleInfosTypeToken extends TypeToken<ScheduleInfos> {
    ScheduleInfosTypeToken(ScreenCommandsResource srvResource)
    {
        super( );
    }
}
