/*
 * Captures CalibrationStatus as a Gson TypeToken so getType() names the class to build from JSON.
 */
package fr.ralvedor.tms.modele;

import com.google.gson.reflect.TypeToken;

import fr.ralvedor.webservice.tablettes.modele.CalibrationStatus;

final class CalibrationStatusTypeToken
    extends TypeToken<CalibrationStatus>
{
    CalibrationStatusTypeToken(TabletWebServiceClient tabletWebServiceClient) {
    }
}
