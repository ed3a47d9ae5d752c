/*
 * Runs one calibration measure on the worker thread started by CalibrationJob, reading its context
 * from the job's fields. For a StoredCalibration it starts the acquisition and polls the settings
 * every 500 ms until they stop being ready. It then either shows the settings message as a warning
 * or reloads the room's measures. Otherwise it resolves the server from the room channels and
 * either polls in the same way, when the settings are already ready, or acquires and saves one
 * measure. Afterwards CalibrationFinishedNotifier is queued on the event thread.
 */
package fr.ralvedor.tms.gui.pilotage.calibration;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.modele.CalibrationState;
import fr.ralvedor.tms.modele.TabletWebServiceClient;
import fr.ralvedor.tms.modele.calibration.Measurement;
import fr.ralvedor.tms.modele.calibration.StoredCalibration;
import fr.ralvedor.tms.modele.persistence.RoomDao;
import fr.ralvedor.tms.serveurs.ChannelItem;
import fr.ralvedor.tms.util.GuiUtils;
import fr.ralvedor.tms.util.Messages;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/** The Class CalibrationRunnable. */
final class CalibrationRunnable implements Runnable {

	/** Job holding the calibration context. */
	final CalibrationJob owner;

	/**
	 * Instantiates a new calibration runnable.
	 * 
	 * @param owner
	 *            the owner
	 */
	CalibrationRunnable(CalibrationJob owner) {
		this.owner = owner;
	}

	/** Runs the measure and notifies the dialog when done. */
	public final void run() {
		try {
			owner.progressReporter.startTask(500, false, 100, Messages.getCreationDcpMessage("MSG_MESURES_EN_COURS"));
			if (owner.source instanceof StoredCalibration) {
				owner.source.acquireMeasure(owner.server, false, owner.progressReporter);
				CalibrationState settings;
				boolean done = false;
				do {
					// Polling ends once isReady() turns false, and each pass waits 500 ms first.
					Thread.sleep(500);
					settings = owner.source.getSettings();
					done = !settings.isReady();
					if (settings.isReady() && settings.isFailed() && settings.getStartTime() > 0 && settings.getEndTime() > 0) {
						// Progress is endTime divided by startTime, times 100, truncated: endTime
						// 3 and startTime 4 give 75.
						owner.progressReporter.setProgressValue((int) ((double) settings.getEndTime() / settings.getStartTime() * 100.0));
					}
				} while (!done);
				// A non-empty message replaces the reload: the progress task is reset and waited
				// on before the warning dialog is shown.
				if ((settings.getMessage() != null && !"".equals(settings.getMessage()))) {
					owner.progressReporter.resetTaskAndWait();
					GuiUtils.showMessageDialog(owner.app, settings.getMessage(), owner.app.getTitle(), JOptionPane.WARNING_MESSAGE);
				} else {
					((TabletWebServiceClient) owner.app.getModel()).loadCalibrationMeasures(owner.session);
				}
			} else {
				try {
					// Resolve the server from the room channel matching the target name
					if (owner.server == null) {
						// With no break, the last channel whose name matches wins; with no match
						// the server stays null.
						for (ChannelItem channel : owner.session.getServer().listEntries()) {
							if (channel.getName().equals(owner.targetName)) {
								owner.server = channel.getOwner();
							}
						}
					}

					CalibrationState settings = owner.source.getSettings();
					if (settings != null && settings.isReady()) {
						boolean done = false;
						do {
							Thread.sleep(500);
							settings = owner.source.getSettings();
							done = !settings.isReady();
							if (settings.isReady() && settings.isFailed() && settings.getStartTime() > 0 && settings.getEndTime() > 0) {
								owner.progressReporter.setProgressValue((int) ((double) settings.getEndTime() / settings.getStartTime() * 100.0));
							}
						} while (!done);
					} else {
						// Only a non-null measure is saved, with isCorrected()'s result passed to
						// setCorrected first.
						Measurement measure = owner.source.acquireMeasure(owner.server, false, owner.progressReporter);
						if (measure != null) {
							measure.setCorrected(owner.source.isCorrected());
							RoomDao.saveMesure(owner.app.getDatabase(), null, measure);
						}

						if (owner.source.getSettings() != null && owner.source.getSettings().getMessage() != null
								&& !"".equals(owner.source.getSettings().getMessage())) {
							owner.progressReporter.resetTaskAndWait();
							GuiUtils.showMessageDialog(owner.app, owner.source.getSettings().getMessage(), owner.app.getTitle(), JOptionPane.WARNING_MESSAGE);

						}
					}
				} catch (Exception exd) {
					// Errors here are shown but not rethrown, so the finished notifier below is
					// still queued.
					HypervisorDao.showError(exd, null);
				}
			}
			// Reached only when nothing reached the outer catch; the dialog's initialize() then
			// runs on the Swing event thread.
			SwingUtilities.invokeLater(new CalibrationFinishedNotifier(this));
		} catch (Exception _ex) {
			HypervisorDao.showError(_ex, owner.app);
		} finally {
			// Runs on every path, including after the outer catch.
			owner.progressReporter.resetTask();
		}
	}
}
