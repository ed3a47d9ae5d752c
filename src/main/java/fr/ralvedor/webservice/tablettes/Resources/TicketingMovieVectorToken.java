package fr.ralvedor.webservice.tablettes.Resources;

import com.google.gson.reflect.TypeToken;

import fr.ralvedor.webservice.tablettes.modele.TicketingMovieInformation;

import java.util.Vector;

/**
 * {@link TypeToken} permet de construire un {@link Vector} d'infos films.
 */
final class TicketingMovieVectorToken extends
		TypeToken<Vector<TicketingMovieInformation>> {

	/**
	 * Gson yields a Vector here, unlike the ArrayList from TicketingMovieListToken.
	 */
	TicketingMovieVectorToken(TicketingMediacenterResource ticketingMediacenterResource) {
	}

}
