/*
 * Runs one measurement pass against the room's server and keeps the results in a date-keyed
 * history. acquireMeasure first clears the server status byte. It calls removeEntry with the given
 * id and waits for the status owner to match it, then notes the last record number of the remote
 * CSV log. It calls refresh and polls until the status type is no longer 2, restores the status
 * byte and reads the final record number. fillMeasurement then copies the log rows between those
 * two record numbers into a Measurement, and a new CalibrationState made on each call carries the
 * outcome message read back through getSettings.
 */
package fr.ralvedor.tms.modele.calibration;

import com.Ostermiller.util.LabeledCSVParser;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.modele.CalibrationState;
import fr.ralvedor.tms.modele.Salle;
import fr.ralvedor.tms.serveurs.BinaryValue;
import fr.ralvedor.tms.serveurs.ServerLink;
import fr.ralvedor.tms.util.LogManager;
import fr.ralvedor.tms.util.Messages;
import fr.ralvedor.tms.util.progress.ProgressPanel;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

/**
 * Holds one tolerance set, one measurement history and the state of the latest acquisition; the
 * accessors below expose these fields directly, so getMeasures hands out the live map, not a copy.
 */
public final class CalibrationSession extends CalibrationAction {
	/** Spécifie les tolérances de mesures. */
	private CalibrationTolerance tolerance;

	/** Historique des mesures. */
	private HashMap<Date, Measurement> measurements = new HashMap<Date, Measurement>();

	/** Libellé. */
	private String name;

	/** Position parmi d'autres actions. */
	private int sampleCount;

	/** Infos complémentaires. */
	private CalibrationState status = null;

	/** Adresse du journal CSV de la sonde, sur son hôte. */
	private String remoteCsvLog;

	/**
	 * Creates a new <code>CalibrationSession</code> instance.
	 * 
	 * @param text
	 *            Libellé de la checkbox.
	 * @param command
	 *            Libellé court.
	 * @param caption
	 *            Description.
	 * @param displayOrder
	 *            Position parmi d'autres actions.
	 * @param data
	 *            Modèle de données.
	 */
	public CalibrationSession(final String text, final String command, final String caption, final int displayOrder,
			final Salle data) {
		super(text, command, caption, displayOrder, data);
	}

	/**
	 * Accesseur en lecture de l'attribut {@link CalibrationSession#tolerance}.
	 * 
	 * @return l'attribut tolerance
	 */
	@Override
	public final CalibrationTolerance getData() {
		return this.tolerance;
	}

	/**
	 * Accesseur en ecriture de l'attribut {@link CalibrationSession#tolerance}
	 * 
	 * @param tolerance
	 *            Objet CalibrationTolerance
	 * 
	 */
	@Override
	public final void setData(final CalibrationTolerance tolerance) {
		this.tolerance = tolerance;
	}

	/**
	 * Accesseur en lecture de l'attribut {@link CalibrationSession#measurements}.
	 * 
	 * @return l'attribut measurements
	 */
	@Override
	public final HashMap<Date, Measurement> getMeasures() {
		return measurements;
	}

	/**
	 * Accesseur en ecriture de l'attribut {@link CalibrationSession#measurements}
	 * 
	 * @param measurements
	 *            the measurements to set
	 */
	@Override
	public final void setMeasures(final HashMap<Date, Measurement> measurements) {
		this.measurements = measurements;
	}

	/**
	 * Accesseur en lecture de l'attribut {@link CalibrationSession#name}.
	 * 
	 * @return l'attribut name
	 */
	@Override
	public final String getLabel() {
		return this.name;
	}

	/**
	 * Accesseur en ecriture de l'attribut {@link CalibrationSession#name}
	 * 
	 * @param caption
	 *            the name to set
	 */
	@Override
	public final void setCaption(final String caption) {
		this.name = caption;
	}

	/**
	 * Accesseur en lecture de l'attribut {@link CalibrationSession#sampleCount}.
	 * 
	 * @return l'attribut sampleCount
	 */
	@Override
	public final int getPosition() {
		return this.sampleCount;
	}

	/**
	 * Accesseur en ecriture de l'attribut {@link CalibrationSession#sampleCount}
	 * 
	 * @param sampleCount
	 *            the sampleCount to set
	 */
	@Override
	public final void setPosition(final int sampleCount) {
		this.sampleCount = sampleCount;
	}

	/**
	 * Retourne la première mesure valide de l'historique.
	 * 
	 * @return la mesure valide, ou null si aucune
	 */
	@Override
	public final Measurement getCurrentMeasure() {
		// A null history, possible through setMeasures, yields null here rather than an exception.
		if (this.measurements != null) {
			// HashMap iteration order is unspecified, so the measure returned is the first valid
			// one met, not necessarily the oldest or newest by date.
			for (final Measurement measurement : this.measurements.values()) {
				Measurement m = measurement;

				if (m.isValid()) {
					return m;
				}
			}
		}

		return null;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final Measurement acquireMeasure(final BinaryValue splid, final boolean calibration,
			ProgressPanel progressBar) {
		// While the state left by a previous call reports ready, the call does nothing and returns
		// null.
		if (this.status != null && this.status.isReady()) {
			return null;
		}

		// Replaced on every call that gets past the guard, so getSettings always reflects the most
		// recent attempt.
		this.status = new CalibrationState();

		Measurement measure = null;
		String message = null;
		Byte savedScheduler = null;

		// A null id ends the call before any server access, with a not-ready state and no message.
		if (splid == null) {
			if (this.status != null) {
				this.status.markNotReady(false);
				this.status.setMessage(null);
			}
			return null;
		}

		try {

			// The acquisition start time becomes the history key; if a calibration run ends up in
			// the same millisecond as an earlier entry, it replaces it.
			Date key = Calendar.getInstance().getTime();

			ServerLink currentServer = getDataModel().getServer();
			remoteCsvLog = "http://" + host + "/log.csv";

			// A non-zero byte is remembered in savedScheduler so the catch block can write it
			// back; the normal paths restore it from lss100scheduledEnabled directly.
			byte lss100scheduledEnabled = currentServer.readStatusByte();

			LogManager.logTest("****LSS100**** getSchedulerEnabled() : " + lss100scheduledEnabled);

			// arret du scheduler
			if (lss100scheduledEnabled != 0) {
				currentServer.writeStatusByte((byte) 0);
				savedScheduler = lss100scheduledEnabled;
			}

			LogManager.logTest("****LSS100**** getPlaybackState()");

			// Type 2 is the same state the playback wait below loops on; when it already holds,
			// the status byte is restored and no measure is taken, so null is returned with a
			// message.
			if (currentServer.getStatus2().getType() == 2) {
				message = Messages.getCreationDcpMessage("MSG_SERVEUR_EN_LECTURE");
				currentServer.writeStatusByte(lss100scheduledEnabled);
			} else {
				message = "";

				LogManager.logTest("****LSS100**** loadSPLbyId " + splid);
				// After removeEntry the code waits 15 s, then polls every 5 s, at most 10 times,
				// for the status owner to equal splid; after about 65 s it continues even without
				// a match.
				currentServer.removeEntry(splid);

				// On patiente
				try {
					Thread.sleep(15000);
				} catch (Exception e) {
					e.printStackTrace();
				}
				LogManager.logTest("****LSS100**** end sleep");

				int i = 0;
				while (!splid.equals(currentServer.getStatus2().getOwner()) && i < 10) {
					LogManager.logTest("****LSS100**** SPL not loaded");
					// On patiente
					Thread.sleep(5000);
					i++;
				}
				LogManager.logTest("****LSS100**** SPL loaded");

				LabeledCSVParser localCSV = HypervisorDao.openRemoteLogCsv(remoteCsvLog);
				LogManager.logTest("****LSS100**** CSV retrieval " + remoteCsvLog);
				localCSV.getAllValues();
				LogManager.logTest("****LSS100**** CSV retrieved");
				// startLine and recordNumber describe the last row present before playback and
				// mark where fillMeasurement begins its scan.
				int startLine = localCSV.lastLineNumber();
				int recordNumber = Integer.valueOf(localCSV.getValueByLabel("Record Number"));

				LogManager.logTest("****LSS100**** CSV last record " + recordNumber);

				LogManager.logTest("****LSS100**** play SPL");

				currentServer.refresh();
				LogManager.logTest("****LSS100**** play SPL done");

				// On patiente
				try {
					Thread.sleep(15000);
				} catch (Exception e) {
					e.printStackTrace();
				}

				LogManager.logTest("****LSS100**** check status");
				// On attend la fin de lecture

				this.status.markFailed(true);
				// Polls every 5 s while the type stays 2, copying start time and offset into the
				// state on each pass.
				while (currentServer.getStatus2().getType() == 2) {
					LogManager.logTest("****LSS100**** playing");
					// On patiente
					Thread.sleep(5000);
					this.status.setStartTime(getDataModel().getStartTime());
					this.status.setEndTime(getDataModel().getOffset());
					// Progress is offset over start time as a percentage, truncated: offset 45
					// with start time 180 gives 25.
					if (progressBar != null)
						progressBar.setProgressValue((int) ((double) getDataModel().getOffset()
								/ getDataModel().getStartTime() * 100.0));
				}
				LogManager.logTest("****LSS100**** play stopped");

				// Written back before the final log read so the server regains its prior status
				// byte even if the parsing below fails.
				currentServer.writeStatusByte(lss100scheduledEnabled);
				LogManager.logTest("****LSS100**** setSchedulerEnabled " + lss100scheduledEnabled);

				localCSV = HypervisorDao.openRemoteLogCsv(remoteCsvLog);

				LogManager.logTest("****LSS100**** final CSV retrieval " + remoteCsvLog);
				localCSV.getAllValues();
				LogManager.logTest("****LSS100**** final CSV retrieved");
				int finalRecordNumber = Integer.valueOf(localCSV.getValueByLabel("Record Number"));
				LogManager.logTest("****LSS100**** final CSV last record " + finalRecordNumber);

				measure = new Measurement(key, calibration);

				// A third, fresh parser is opened because the previous one has already been read
				// to its end and fillMeasurement must scan from the first line.
				measure = CalibrationSession.fillMeasurement(measure, HypervisorDao.openRemoteLogCsv(remoteCsvLog),
						startLine, recordNumber, finalRecordNumber, this.index);

				// A calibration run empties the history first, so afterwards the new measure is
				// its only entry.
				if (calibration) {
					this.measurements.clear();
				}

				this.measurements.put(key, measure);
			}
			return measure;
		} catch (Exception e) {
			// On any failure the error message replaces the empty one and, in the finally block,
			// is stored in the state.
			message = Messages.getCreationDcpMessage("MSG_ERREUR_RECUPERATION_CALIBRATION");
			if (savedScheduler != null) {
				try {
					getDataModel().getServer().writeStatusByte(savedScheduler.byteValue());
				} catch (Exception e2) {
					e2.printStackTrace();
				}
			}
			HypervisorDao.handleException(e, null, true, null);
			// measure is still null unless the failure happened after fillMeasurement returned.
			return measure;
		} finally {
			if (this.status != null) {
				// Runs on every exit from the try, including the early type-2 return, so the state
				// always ends not ready with the last message set.
				this.status.markNotReady(false);

				this.status.setMessage(message);
			}
		}
	}

	/**
	 * minimum is the line count seen before playback, from and dated are the record numbers read
	 * before and after playback, and ind is copied into the measure.
	 */
	private static Measurement fillMeasurement(final Measurement m, final LabeledCSVParser csv, final int minimum,
			final int from, final int dated, final int ind) {
		try {

			int currentLine = -1;
			int currentNumber = -1;

			int offset = minimum;

			// On se place sur la première ligne écrite pendant la lecture
			while (currentLine < offset - 1) {

				csv.getLine();
				currentLine = csv.lastLineNumber();
				currentNumber = Integer.valueOf(csv.getValueByLabel("Record Number"));
			}

			// Rows are taken while the record number lies in from-1 up to below dated, and the row
			// read in each pass is processed before the test: with from 120 and dated 135, the row
			// numbered 135 is still read and stored.
			while (currentNumber >= from - 1 && currentNumber < dated) {
				csv.getLine();
				currentNumber = Integer.valueOf(csv.getValueByLabel("Record Number"));

				// Limits and index are set only if the loop runs at least once, so an empty window
				// leaves them untouched.
				m.setMinLimit(from);
				m.setMaxLimit(dated);
				m.setIndex(ind);

				// Each setter overwrites its reading, so when a description repeats inside the
				// window, the last such row wins.
				if (csv.getValueByLabel("Description").equals("SPL Left Low")) {
					m.setReading0(
							HypervisorDao.roundFloat(Float.valueOf(csv.getValueByLabel("Value")), 1).floatValue());
				} else if (csv.getValueByLabel("Description").equals("SPL Left Mid")) {
					m.setReading1(
							HypervisorDao.roundFloat(Float.valueOf(csv.getValueByLabel("Value")), 1).floatValue());
				} else if (csv.getValueByLabel("Description").equals("SPL Left High")) {
					m.setReading2(
							HypervisorDao.roundFloat(Float.valueOf(csv.getValueByLabel("Value")), 1).floatValue());
				} else if (csv.getValueByLabel("Description").equals("SPL Center Low")) {
					m.setReading3(
							HypervisorDao.roundFloat(Float.valueOf(csv.getValueByLabel("Value")), 1).floatValue());
				} else if (csv.getValueByLabel("Description").equals("SPL Center Mid")) {
					m.setReading4(
							HypervisorDao.roundFloat(Float.valueOf(csv.getValueByLabel("Value")), 1).floatValue());
				} else if (csv.getValueByLabel("Description").equals("SPL Center High")) {
					m.setReading5(
							HypervisorDao.roundFloat(Float.valueOf(csv.getValueByLabel("Value")), 1).floatValue());
				} else if (csv.getValueByLabel("Description").equals("SPL Right Low")) {
					m.setReading6(
							HypervisorDao.roundFloat(Float.valueOf(csv.getValueByLabel("Value")), 1).floatValue());
				} else if (csv.getValueByLabel("Description").equals("SPL Right Mid")) {
					m.setReading7(
							HypervisorDao.roundFloat(Float.valueOf(csv.getValueByLabel("Value")), 1).floatValue());
				} else if (csv.getValueByLabel("Description").equals("SPL Right High")) {
					m.setReading8(
							HypervisorDao.roundFloat(Float.valueOf(csv.getValueByLabel("Value")), 1).floatValue());
				} else if (csv.getValueByLabel("Description").equals("SPL LFE")) {
					m.setReading9(
							HypervisorDao.roundFloat(Float.valueOf(csv.getValueByLabel("Value")), 1).floatValue());
				} else if (csv.getValueByLabel("Description").equals("SPL Ls")) {
					// Ls goes to reading 11 and Rs to reading 10; likewise Lrs to 13 and Rrs to 12
					// below.
					m.setReading11(
							HypervisorDao.roundFloat(Float.valueOf(csv.getValueByLabel("Value")), 1).floatValue());
				} else if (csv.getValueByLabel("Description").equals("SPL Rs")) {
					m.setReading10(
							HypervisorDao.roundFloat(Float.valueOf(csv.getValueByLabel("Value")), 1).floatValue());
				} else if (csv.getValueByLabel("Description").equals("SPL Lrs")) {
					m.setReading13(
							HypervisorDao.roundFloat(Float.valueOf(csv.getValueByLabel("Value")), 1).floatValue());
				} else if (csv.getValueByLabel("Description").equals("SPL Rrs")) {
					m.setReading12(
							HypervisorDao.roundFloat(Float.valueOf(csv.getValueByLabel("Value")), 1).floatValue());
				} else if (csv.getValueByLabel("Description").equals("Luminance")) {
					double tmp = Double.valueOf(csv.getValueByLabel("Value"));
					// Conversion en fL si besoin
					if (!"fL".equals(csv.getValueByLabel("Units"))) {
						// Values in any unit other than fL are divided by this factor to give
						// foot-lamberts: 48 becomes about 14.01 after rounding to two decimals.
						tmp /= 3.4262590996323;
					}
					m.setReading16(HypervisorDao.roundFloat((float) tmp, 2).floatValue());
				} else if (csv.getValueByLabel("Description").equals("Color x")) {
					// Chromaticity keeps four decimals, against one for SPL levels and two for
					// luminance.
					m.setReading14(
							HypervisorDao.roundFloat(Float.valueOf(csv.getValueByLabel("Value")), 4).floatValue());
				} else if (csv.getValueByLabel("Description").equals("Color y")) {
					m.setReading15(
							HypervisorDao.roundFloat(Float.valueOf(csv.getValueByLabel("Value")), 4).floatValue());
				}
			}
		} catch (Exception e) {
			// A parse or read error is only displayed, and the readings filled so far are still
			// returned.
			HypervisorDao.showError(e, null);
		}
		return m;
	}

	/**
	 * getSettings
	 * 
	 * @return CalibrationState : Les conditions de mesures
	 */
	@Override
	public final CalibrationState getSettings() {
		// Null until acquireMeasure has been called at least once.
		return this.status;
	}
}
