/*
 * Captures Vector<ValeurRetour> for Gson, a third TypeToken subclass of that type.
 */
package fr.ralvedor.tms.modele;

import com.google.gson.reflect.TypeToken;

import fr.ralvedor.webservice.tablettes.modele.ValeurRetour;

import java.util.Vector;

final class ValeurRetourVectorTokenThird extends TypeToken<Vector<ValeurRetour>> {
	ValeurRetourVectorTokenThird(TabletWebServiceClient tabletWebServiceClient) {
		super();
	}
}
