package fr.ralvedor.webservice.tablettes.Resources;

import com.google.gson.reflect.TypeToken;

import fr.ralvedor.webservice.tablettes.modele.TicketingMovieInformation;

/**
 * {@link TypeToken} permet de construire un {@link TicketingMovieInformation}.
 */
final class TicketingMovieToken extends TypeToken<TicketingMovieInformation> {

	/**
	 * Empty body: only the superclass type argument matters to Gson.
	 */
	TicketingMovieToken( TicketingMediacenterResource ticketingMediacenterResource) {
	}
	
}
