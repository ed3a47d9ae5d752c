/*
 * Gson type token for HashMap<Long, CalibrationMeasure>; Gson converts the JSON object's string
 * keys into Long values.
 */
package fr.ralvedor.webservice.tablettes.Resources;

import com.google.gson.reflect.TypeToken;

import fr.ralvedor.webservice.tablettes.modele.CalibrationMeasure;

import java.util.HashMap;

final class CalibrationMeasureMapToken extends TypeToken<HashMap<Long, CalibrationMeasure>>{

	CalibrationMeasureMapToken(CalibrationResource calibrationResource) {
	}

}
