package fr.ralvedor.tms.gui.design;

/**
 * Repaints the scroll area and aligns the overlaid panels to its bounds.
 */
final class RepaintTask implements Runnable {

	private BrowserPanel owner;

	RepaintTask(BrowserPanel owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		owner.scrollArea.repaint();
		// The overlays copy the scroll area's bounds before validating, so they lay out at that
		// size.
		owner.sessionPanel.setBounds(owner.scrollArea.getBounds());
		owner.sidePanel.setBounds(owner.scrollArea.getBounds());
		owner.sessionPanel.validate();
		owner.sidePanel.validate();
	}
}
