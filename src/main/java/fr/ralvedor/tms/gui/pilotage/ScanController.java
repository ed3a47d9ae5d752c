package fr.ralvedor.tms.gui.pilotage;

import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.modele.AudioPlayer;

import java.util.ArrayList;

/**
 * The Class ScanController.
 *
 */
public final class ScanController {
	
	/** The items. */
	ArrayList<AudioPlayer> items;
	
	/** The expected state. */
	volatile boolean expectedState;
	
	/** The main TMS. */
	MainTMS mainTMS;
	
	/** The listener. */
	AudioPlayerPanel listener;
	
	/** The threshold. */
	int threshold;
	
	/** The running. */
	volatile boolean running;
	
	/**
	 * Instantiates a new scan controller.
	 *
	 * @param items
	 * @param expectedState
	 * @param mainTMS
	 * @param listener
	 */
	public ScanController(final ArrayList<AudioPlayer> items, final boolean expectedState, final MainTMS mainTMS, final AudioPlayerPanel listener) {
		// Used by ScanTask as the tryConnect timeout, the same 1500 MuteCheckTask passes.
		this.threshold = 1500;
		// running stays false until ScanTask starts its loop.
		this.running = false;
		this.items = items;
		this.expectedState = expectedState;
		this.mainTMS = mainTMS;
		this.listener = listener;
	}
	
	/**
	 * Start scan.
	 */
	public final void startScan() {
		final ScanTask scanTask = new ScanTask(this);
		final Thread thread = new Thread(scanTask, "Acme-AudioPlayerThread");
		// Scanning runs on its own named thread, so startScan() returns immediately.
		thread.start();
	}
	
	/**
	 * Sets the expected state.
	 *
	 * @param expectedState
	 */
	public final void setExpectedState(final boolean expectedState) {
		// ScanTask reads this per player, so a change during a scan affects the players not yet
		// processed.
		this.expectedState = expectedState;
	}
	
	/**
	 * Gets the running.
	 *
	 * @return the running
	 */
	public final boolean getRunning() {
		return this.running;
	}
}
