/*
 * Gson type token that reads a JSON array into Vector<ValeurRetour>, typing each element via the
 * captured generic argument.
 */
package fr.ralvedor.webservice.tablettes.Resources;

import com.google.gson.reflect.TypeToken;

import fr.ralvedor.webservice.tablettes.modele.ValeurRetour;

import java.util.Vector;

final class ValeurRetourVectorToken extends TypeToken<Vector<ValeurRetour>> {

	ValeurRetourVectorToken(SuppressionResource suppressionResource) {
	}

}
