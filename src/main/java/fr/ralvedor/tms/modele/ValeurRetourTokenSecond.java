/*
 * Captures ValeurRetour, the same type as ValeurRetourTokenFirst, in a separate Gson TypeToken.
 */
package fr.ralvedor.tms.modele;

import com.google.gson.reflect.TypeToken;

import fr.ralvedor.webservice.tablettes.modele.ValeurRetour;

final class ValeurRetourTokenSecond extends TypeToken<ValeurRetour> {
	ValeurRetourTokenSecond(TabletWebServiceClient tabletWebServiceClient) {
		
	}
}
