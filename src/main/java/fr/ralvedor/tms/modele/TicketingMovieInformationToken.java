/*
 * Captures TicketingMovieInformation as a Gson TypeToken; getType() returns that class for
 * single-object deserialization.
 */
package fr.ralvedor.tms.modele;

import com.google.gson.reflect.TypeToken;

import fr.ralvedor.webservice.tablettes.modele.TicketingMovieInformation;

final class TicketingMovieInformationToken extends TypeToken<TicketingMovieInformation> {
	TicketingMovieInformationToken(TabletWebServiceClient tabletWebServiceClient) {
		
	}
}
