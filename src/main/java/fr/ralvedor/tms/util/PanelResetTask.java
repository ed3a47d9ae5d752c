package fr.ralvedor.tms.util;

/**
 * Queued by PlayerPanel2.update on every notification; it changes nothing.
 */
final class PanelResetTask implements Runnable {

	PanelResetTask(PlayerPanel2 panel) {
		panel_ = panel;
	}

	@Override
	public void run() {
		// Nothing to refresh: the panel never shows a header.
	}
	
	private PlayerPanel2 panel_;

}
