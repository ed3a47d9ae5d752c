/*
 * Captures ArrayList<TicketingMovieInformation> for Gson, so JSON arrays deserialize into typed
 * TicketingMovieInformation lists.
 */
package fr.ralvedor.tms.modele;

import com.google.gson.reflect.TypeToken;

import fr.ralvedor.webservice.tablettes.modele.TicketingMovieInformation;

import java.util.ArrayList;

final class TicketingMovieInformationListToken extends TypeToken<ArrayList<TicketingMovieInformation>> {
	TicketingMovieInformationListToken(TabletWebServiceClient tabletWebServiceClient) {
		
	}
}
