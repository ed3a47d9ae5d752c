/*
 * Captures Vector<TicketingMovieInformation> for Gson, keeping the element type that the raw
 * Vector class would lose.
 */
package fr.ralvedor.tms.modele;

import com.google.gson.reflect.TypeToken;

import fr.ralvedor.webservice.tablettes.modele.TicketingMovieInformation;

import java.util.Vector;

final class TicketingMovieInformationVectorToken extends TypeToken<Vector<TicketingMovieInformation>> {
	TicketingMovieInformationVectorToken(TabletWebServiceClient tabletWebServiceClient) {
		
	}
}
