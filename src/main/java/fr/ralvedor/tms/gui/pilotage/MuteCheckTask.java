/*
 * Probes every audio player of the controller on a worker thread and adds each result to the
 * controller's shared counters. It then hands those counters to the Swing event thread through
 * MuteUpdateTask for display.
 */
package fr.ralvedor.tms.gui.pilotage;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.modele.AudioPlayer;
import fr.ralvedor.tms.util.NetUtils;

import javax.swing.SwingUtilities;

/**
 * The Class MuteCheckTask.
 *
 */
final class MuteCheckTask implements Runnable {
	
	/** The controller. */
	final MuteButtonController controller;
	
	/**
	 * Instantiates a new mute check task.
	 *
	 * @param controller
	 */
	MuteCheckTask(final MuteButtonController controller) {
		this.controller = controller;
	}

	/* (non-Javadoc)
	 * Run.
	 */
	@Override
	public final void run() {
		// Each item adds to one counter. With three players, one unreachable, one muted and one
		// not, the result is failCount 1, pendingCount 1 and sentCount 1.
		for (final AudioPlayer item : this.controller.items) {
			try {
				final boolean connected = NetUtils.tryConnect(item.getAddress(), 80, 1500);
				// The counters are only added to here and never reset, so the tally builds on
				// whatever values the controller already holds.
				if (!connected) {
					++this.controller.failCount;
				} else {
					final boolean mute = HypervisorDao.isMuted(item.getXbmcPassword(), item.getXbmcLogin(), item.getAddress());
					if (mute) {
						++this.controller.pendingCount;
					} else {
						++this.controller.sentCount;
					}
				}
			} catch (final Exception e) {
				++this.controller.failCount;
				HypervisorDao.showError(e, this.controller.main);
			}
		}
		// This is queued only after the loop, so the update reads the counters once every item has
		// been handled.
		SwingUtilities.invokeLater(new MuteUpdateTask(this));
	}
}
