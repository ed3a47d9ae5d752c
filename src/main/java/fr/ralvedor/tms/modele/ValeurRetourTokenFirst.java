/*
 * Captures ValeurRetour as a Gson TypeToken; getType() returns that class for deserialization.
 */
package fr.ralvedor.tms.modele;

import com.google.gson.reflect.TypeToken;

import fr.ralvedor.webservice.tablettes.modele.ValeurRetour;

final class ValeurRetourTokenFirst extends TypeToken<ValeurRetour> {
	ValeurRetourTokenFirst(TabletWebServiceClient tabletWebServiceClient) {
		
	}
}
