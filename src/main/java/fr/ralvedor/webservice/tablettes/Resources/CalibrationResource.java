/*
 * Handles calibration requests for one screen, chosen by the command parameter: it returns the
 * stored measurements keyed by time, runs one measurement and saves it, or returns the calibration
 * settings. The token is checked before anything else. Each command needs a non-empty screenId and
 * a screen with a calibration object, and an unknown command is answered NOK.
 */
package fr.ralvedor.webservice.tablettes.Resources;

import com.google.gson.Gson;

import fr.ralvedor.tms.modele.CalibrationState;
import fr.ralvedor.tms.modele.Salle;
import fr.ralvedor.tms.modele.calibration.Measurement;
import fr.ralvedor.tms.modele.persistence.RoomDao;
import fr.ralvedor.tms.serveurs.BinaryValue;
import fr.ralvedor.webservice.tablettes.modele.CalibrationMeasure;
import fr.ralvedor.webservice.tablettes.modele.CalibrationStatus;

import java.lang.reflect.Type;
import java.util.Date;
import java.util.HashMap;

import org.restlet.data.Form;
import org.restlet.resource.Get;

public class CalibrationResource extends BaseResource {
    @Get("json")
    public String represent() {

        Form params = getRequest().getResourceRef().getQueryAsForm();
        String token = params.getFirstValue("token", "");
        String jsonpCallback = params.getFirstValue("callback", "");
        String command = params.getFirstValue("command", "");

        // This method has no try/catch, so an exception from a lookup, parse or DAO call leaves
        // the method instead of being answered NOK.
        if(!verifierToken(token)) return valeurRetour(jsonpCallback, "INVALID_TOKEN", token);

        if("".equals(command)) return valeurRetour(jsonpCallback, "NOK", token);

        if ("getMeasureMap".equals(command)) {

            String screenId = params.getFirstValue("screenId", "");

            if ("".equals(screenId)) return valeurRetour(jsonpCallback, "NOK", token);

            Salle screen = getMainTMS().getSalle(screenId);
            if (screen.getCalibration() == null) return valeurRetour(jsonpCallback, "NOK", token);

            // Each Date key is turned into epoch milliseconds. Gson writes map keys with toString,
            // so a measure taken at Date(0) appears under the key "0".
            HashMap<Date, Measurement> measureMap = screen.getCalibration().getMeasures();
            HashMap<Long, CalibrationMeasure> returnMap = new HashMap<Long, CalibrationMeasure>();

            // A null measure map yields an empty map, which serializes as {}.
            if (measureMap != null) {
                for (Date key : measureMap.keySet()) {
                    returnMap.put(key.getTime(), new CalibrationMeasure(measureMap.get(key)));
                }
            }

            // The declared map type from CalibrationMeasureMapToken tells Gson how to serialize
            // the Long keys and CalibrationMeasure values.
            Type calibrationMeasureToken = new CalibrationMeasureMapToken(this).getType();

            Gson json = new Gson();
            return ajouterCallback(jsonpCallback, json.toJson(returnMap, calibrationMeasureToken));

        }

        if ("runCalibration".equals(command)) {

            String screenId = params.getFirstValue("screenId", "");

            if ("".equals(screenId)) return valeurRetour(jsonpCallback, "NOK", token);

            Salle screen = getMainTMS().getSalle(screenId);
            if (screen.getCalibration() == null) return valeurRetour(jsonpCallback, "NOK", token);

            // The playlist is loaded from the database by the calibration's label, and its title
            // is wrapped in a BinaryValue for acquireMeasure.
            BinaryValue binaryValue = new BinaryValue(getBDD().loadPlaylist(screen.getCalibration().getLabel()).getTitle());

            Measurement measurement = screen.getCalibration().acquireMeasure(binaryValue, false, null);

            // When acquireMeasure returns null, nothing is saved, yet the request is still
            // answered OK.
            if (measurement != null) {
                // The calibrator's reference is attached before saving, so the stored measurement
                // carries it, marked corrected as the calibration dialog marks it.
                measurement.setIndex(screen.getCalibration().getIndex());
                measurement.setCorrected(screen.getCalibration().isCorrected());
                // The DAO receives null as its second argument, and the index and corrected flag
                // set above are saved with the measurement.
                RoomDao.saveMesure(getBDD(), null, measurement);
            }
            return valeurRetour(jsonpCallback, "OK", token);

        }

        if ("getCalibrationStatus".equals(command)) {
            String screenId = params.getFirstValue("screenId", "");

            if("".equals(screenId)) return valeurRetour(jsonpCallback, "NOK", token);

            Salle screen = getMainTMS().getSalle(screenId);
            if(screen.getCalibration() == null) return valeurRetour(jsonpCallback, "NOK", token);

            // The calibration's current settings are converted into a CalibrationStatus and
            // serialized with the type from CalibrationStatusToken.
            CalibrationState state = screen.getCalibration().getSettings();
            CalibrationStatus calibrationStatus = new CalibrationStatus(state);

            Type calibrationStatusToken = new CalibrationStatusToken(this).getType();
            Gson json = new Gson();

            return ajouterCallback(jsonpCallback, json.toJson(calibrationStatus, calibrationStatusToken));
        }

        // A command that matches none of the three names is answered NOK.
        return valeurRetour(jsonpCallback, "NOK", token);
    }
}
