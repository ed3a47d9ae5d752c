package fr.ralvedor.tms.util.progress;

import javax.swing.JLayeredPane;

import fr.ralvedor.database.HypervisorDao;

/**
 * Waits for the given delay, then, unless the panel has been aborted, puts the
 * progress panel above the covered panel, dims the covered panel and shows
 * the progress panel.
 */
final class DelayedReveal implements Runnable {

	private ProgressPanel panel;

	private long delayMillis;
	

	DelayedReveal(ProgressPanel panel, long delay) {
		this.panel = panel;
		delayMillis = delay;
		
	}


	/**
	 * Sleeps for the whole delay and so blocks whichever thread runs it.
	 */
	public final void run() {
		try {
			Thread.sleep(delayMillis);
		} catch (InterruptedException ex) {
			// An interrupt counts as an abort, so the dialog is never revealed.
			panel.aborted = true;
			HypervisorDao.showError(ex, panel.parentFrame);
		}


		if (!panel.aborted) {
			panel.underlyingPanel.setLayer(panel, 1);
			panel.underlyingPanel.setLayer(panel.layeredPanel, JLayeredPane.DEFAULT_LAYER
					.intValue());
			panel.layeredPanel.setAlpha(0.5f);			
			panel.setVisible(true);
		}

	}
}
