/*
 * Captures ScheduleInfos for Gson through a TypeToken subclass whose getType() returns that class.
 */
package fr.ralvedor.tms.modele;

import com.google.gson.reflect.TypeToken;

import fr.ralvedor.webservice.tablettes.modele.ScheduleInfos;

final class ScheduleInfosToken extends TypeToken<ScheduleInfos> {
	ScheduleInfosToken(TabletWebServiceClient tabletWebServiceClient) {
	}
}
