/*
 * Walks the controller's players on a worker thread and toggles each reachable one whose mute
 * state equals expectedState. It then starts a MuteButtonController over the same list so the
 * outcome is counted again.
 */
package fr.ralvedor.tms.gui.pilotage;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.modele.AudioPlayer;
import fr.ralvedor.tms.util.NetUtils;

/**
 * The Class ScanTask.
 *
 */
final class ScanTask implements Runnable {
	
	/** The owner. */
	private ScanController owner;
	
	/**
	 * Instantiates a new scan task.
	 *
	 * @param controller
	 */
	ScanTask(final ScanController controller) {
		this.owner = controller;
	}
	
	/* (non-Javadoc)
	 * Run.
	 */
	@Override
	public final void run() {
		// running stays true for the whole pass, and getRunning lets other code see this.
		this.owner.running = true;
		for (final AudioPlayer item : this.owner.items) {
			try {
				final boolean connected = NetUtils.tryConnect(item.getAddress(), 80, this.owner.threshold);
				if (connected) {
					final boolean mute = HypervisorDao.isMuted(item.getXbmcPassword(), item.getXbmcLogin(), item.getAddress());
					// A match, not a difference, triggers the toggle. With expectedState true, a
					// muted player is toggled and an unmuted one is left as it is. Unreachable
					// players are skipped without an error.
					if (mute == this.owner.expectedState) {
						HypervisorDao.toggleMute(item.getXbmcPassword(), item.getXbmcLogin(), item.getAddress());
					}
				}
			} catch (final Exception e) {
				HypervisorDao.showError(e, this.owner.mainTMS);
			}
		}
		this.owner.running = false;
		if (this.owner.listener != null) {
			final MuteButtonController controller = new MuteButtonController(this.owner.mainTMS, this.owner.listener, this.owner.items);
			controller.start();
		}
	}
}
