/*
 * Reads the mute summary of one audio area from the tablet web service model on a worker thread.
 * It then passes the result to the Swing event thread through StatusUpdateTask.
 */
package fr.ralvedor.tms.gui.pilotage;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.modele.TabletWebServiceClient;
import fr.ralvedor.webservice.tablettes.modele.AudioPlayerAreaStatus;

import javax.swing.SwingUtilities;

/**
 * The Class StatusFetchTask.
 *
 */
final class StatusFetchTask implements Runnable {
	
	/** The owner. */
	final MuteStatusView owner;
	
	/**
	 * Instantiates a new status fetch task.
	 *
	 * @param owner
	 */
	StatusFetchTask(final MuteStatusView owner) {
		this.owner = owner;
	}
	
	/* (non-Javadoc)
	 * Run.
	 */
	@Override
	public final void run() {
		try {
			final AudioPlayerAreaStatus status = ((TabletWebServiceClient) this.owner.mainTMS.getModel()).getAudioPlayerAreaStatus(this.owner.playerArea);
			SwingUtilities.invokeLater(new StatusUpdateTask(this, status));
		} catch (final Exception e) {
			// On failure the error is shown and no StatusUpdateTask is queued, so updateStatus is
			// not called.
			HypervisorDao.showError(e, this.owner.mainTMS);
		}
	}
}
