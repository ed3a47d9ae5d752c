package fr.ralvedor.tms.gui.countdown;

import fr.ralvedor.tms.util.Controllable;

/**
 * Activates a controllable item after a delay
 */
final class PanelLoader implements Runnable {
	
	private long delayMs;
	
	private Controllable item;
	
	/**
	 * Construct a task that activates the given item after the given delay
	 * 
	 */
	PanelLoader(AlternancePanel owner, long delay, Controllable item) {
		super();
		
		this.delayMs = delay;
		this.item = item;
	}
	
	/**
	 * Wait for the delay, then activate the item
	 */
	@Override
	public final void run() {
		
		// Wait before activating
		try {
			// An interrupt ends the wait early and is ignored, so the item is still activated,
			// only sooner.
			Thread.sleep(this.delayMs);
		} catch (InterruptedException ex) {
		}
		// Activate the item
		item.activate();		
	}

}
