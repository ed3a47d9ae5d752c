/*
 * Captures Vector<ValeurRetour> for Gson, so array elements deserialize as ValeurRetour objects.
 */
package fr.ralvedor.tms.modele;

import com.google.gson.reflect.TypeToken;

import fr.ralvedor.webservice.tablettes.modele.ValeurRetour;

import java.util.Vector;

final class ValeurRetourVectorTokenFirst extends TypeToken<Vector<ValeurRetour>> {
	ValeurRetourVectorTokenFirst(TabletWebServiceClient tabletWebServiceClient) {
	}
}
