/*
 * Converts a CalibrationAction into a calibration view for one screen. It keeps the equipment
 * type, a tolerance object built from the action's data, the valid measures keyed by timestamp in
 * milliseconds, a measure name, an audio type, and the equipment's make, model, model id and
 * address. All the work happens in the constructor; the getters return what it stored.
 */
package fr.ralvedor.webservice.tablettes.modele;

import fr.ralvedor.tms.modele.calibration.CalibrationAction;

import java.util.Date;
import java.util.HashMap;

public class ScreenCalibration {

	private int nEquipmentType;
	private CalibrationMeasureTolerance toleranceCalibration;
	/**
	 * Initialised empty, so getMeasures returns an empty map rather than null when the action or
	 * its measures are null; the getter hands out this map itself, so a caller's changes affect
	 * this object.
	 */
	private HashMap<Long, CalibrationMeasure> mapMeasure = new HashMap<Long, CalibrationMeasure>();
	private String strSPLMeasureName;
	private int screenAudioType;
	
	protected String strMarque;
	protected String strModele;
	protected int idModele;
	protected String strAdresseIP;
	
	public ScreenCalibration(CalibrationAction calibrationAction) {
		super();
		// A null action leaves every field at its default: zero numbers, null strings and
		// tolerance, and an empty measure map.
		if (calibrationAction!=null)
		{
			this.nEquipmentType=calibrationAction.getType2();
			
			if (calibrationAction.getData()!=null)
				this.toleranceCalibration = new CalibrationMeasureTolerance(calibrationAction.getData());
			
			// Only valid measures are kept, keyed by their timestamp
			if (calibrationAction.getMeasures()!=null) {
				// For example, a valid measure whose Date has getTime() of 1000 is wrapped in a
				// new CalibrationMeasure and put under key 1000L; measures that are not valid are
				// dropped entirely, not stored with a flag.
				for (Date key : calibrationAction.getMeasures().keySet())
					if (calibrationAction.getMeasures().get(key).isValid())
						this.mapMeasure.put(key.getTime(),new CalibrationMeasure(calibrationAction.getMeasures().get(key)));
			}
			
			this.strSPLMeasureName = calibrationAction.getLabel();
			this.screenAudioType = calibrationAction.getPosition();
			
			strMarque = calibrationAction.getSiteName();
			strModele = calibrationAction.getRoomName();
			strAdresseIP = calibrationAction.getHost2();
			idModele = calibrationAction.getTerminalNumber();
		}
	}

	public final CalibrationMeasureTolerance getToleranceCalibration() {
		return toleranceCalibration;
	}

	public final HashMap<Long, CalibrationMeasure> getMeasures() {
		return mapMeasure;
	}

	public final String getSPLMeasureName() {
		return strSPLMeasureName;
	}

	public final int getScreenAudioType() {
		return screenAudioType;
	}

	public final String getMarque() {
		return strMarque;
	}

	public final String getModele() {
		return strModele;
	}

	public final int getIdModele() {
		return idModele;
	}

	public final String getAdresseIP() {
		return strAdresseIP;
	}
	
	
}
