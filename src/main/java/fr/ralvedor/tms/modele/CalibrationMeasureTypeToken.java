/*
 * Captures CalibrationMeasure as the target type for Gson when CalibrationRunnable parses the
 * calibration endpoint reply.
 */
package fr.ralvedor.tms.modele;

import com.google.gson.reflect.TypeToken;

import fr.ralvedor.webservice.tablettes.modele.CalibrationMeasure;

final class CalibrationMeasureTypeToken
    extends TypeToken<CalibrationMeasure>
{
    CalibrationMeasureTypeToken(CalibrationRunnable calibrationRunnable) {
    }
}
