/*
 * Sends a mute change for one audio area through the tablet web service model on a worker thread.
 * It waits until the service reports the area unmuted, then starts a fresh status read.
 */
package fr.ralvedor.tms.gui.pilotage;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.modele.TabletWebServiceClient;

/**
 * The Class PlaybackTask.
 *
 */
final class PlaybackTask implements Runnable {
	
	/** The request. */
	private PlaybackRequest request;
	
	/**
	 * Instantiates a new playback task.
	 *
	 * @param request
	 */
	PlaybackTask(final PlaybackRequest request) {
		this.request = request;
	}
	
	/* (non-Javadoc)
	 * Run.
	 */
	@Override
	public final void run() {
		try {
			((TabletWebServiceClient) this.request.mainTMS.getModel()).setMute(this.request.model, this.request.started);
			// Polls once a second with no upper bound. The loop ends only when getMuteStatus
			// returns false, or on an exception such as an interrupt, which is then reported.
			while (true) {
				Thread.sleep(1000L);
				final boolean mute = ((TabletWebServiceClient) this.request.mainTMS.getModel()).getMuteStatus(this.request.model);
				if (!mute) {
					break;
				}
			}
			final MuteStatusView muteStatusView = new MuteStatusView(this.request.mainTMS, this.request.model, this.request.listener);
			muteStatusView.refresh();
		} catch (final Exception e) {
			HypervisorDao.showError(e, this.request.mainTMS);
		}
	}
}
