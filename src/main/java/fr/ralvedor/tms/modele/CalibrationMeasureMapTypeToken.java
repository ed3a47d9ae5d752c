/*
 * Captures HashMap<Long, CalibrationMeasure> for Gson, which parses each JSON object key into a
 * Long and each value.
 */
package fr.ralvedor.tms.modele;

import com.google.gson.reflect.TypeToken;

import fr.ralvedor.webservice.tablettes.modele.CalibrationMeasure;

import java.util.HashMap;

final class CalibrationMeasureMapTypeToken
    extends TypeToken<HashMap<Long, CalibrationMeasure>>
{
    CalibrationMeasureMapTypeToken(TabletWebServiceClient tabletWebServiceClient) {
    }
}
