/*
 * Gson type token naming CalibrationStatus as the type into which Gson reads a JSON object.
 */
package fr.ralvedor.webservice.tablettes.Resources;

import com.google.gson.reflect.TypeToken;

import fr.ralvedor.webservice.tablettes.modele.CalibrationStatus;

final class CalibrationStatusToken extends TypeToken<CalibrationStatus> {

	CalibrationStatusToken(CalibrationResource calibrationResource) {
	}

}
