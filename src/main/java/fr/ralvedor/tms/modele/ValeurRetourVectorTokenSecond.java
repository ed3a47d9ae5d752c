/*
 * Captures Vector<ValeurRetour>, the same type as ValeurRetourVectorTokenFirst, as another Gson
 * TypeToken.
 */
package fr.ralvedor.tms.modele;

import com.google.gson.reflect.TypeToken;

import fr.ralvedor.webservice.tablettes.modele.ValeurRetour;

import java.util.Vector;

final class ValeurRetourVectorTokenSecond extends TypeToken<Vector<ValeurRetour>> {
	ValeurRetourVectorTokenSecond(TabletWebServiceClient tabletWebServiceClient) {
	}
}
