package fr.ralvedor.webservice.tablettes.Resources;

import com.google.gson.reflect.TypeToken;

import fr.ralvedor.webservice.tablettes.modele.TicketingMovieInformation;

import java.util.ArrayList;

/**
 * {@link TypeToken} permet de construire une {@link ArrayList} d'infos films.
 */
final class TicketingMovieListToken extends
		TypeToken<ArrayList<TicketingMovieInformation>> {

	/**
	 * The resource argument is not stored; Gson only uses the type captured by the superclass.
	 */
	TicketingMovieListToken( TicketingMediacenterResource ticketingMediacenterResource) {
	}
	
}
