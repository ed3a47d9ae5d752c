/*
 * Gson type token that names ScheduleInfos as the type Gson builds when parsing a single JSON
 * object.
 */
package fr.ralvedor.webservice.tablettes.Resources;

import com.google.gson.reflect.TypeToken;

import fr.ralvedor.webservice.tablettes.modele.ScheduleInfos;

final class TicketingScheduleInfosToken extends TypeToken<ScheduleInfos> {

	TicketingScheduleInfosToken(TicketingMediacenterResource ticketingMediacenterResource) {
	}

}
