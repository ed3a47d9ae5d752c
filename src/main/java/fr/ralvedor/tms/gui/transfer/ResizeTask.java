package fr.ralvedor.tms.gui.transfer;

/**
 * Runs after a resize: the main panel and the progress panel take the layered pane's bounds and
 * lay out their children at the new size.
 */
final class ResizeTask implements Runnable {
	private TransfertPanel owner;

	ResizeTask(final TransfertPanel owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		owner.layeredPane.repaint();
		owner.mainPanel.setBounds(owner.layeredPane.getBounds());
		owner.transfertHelper.setBounds(owner.layeredPane.getBounds());
		owner.mainPanel.validate();
		owner.transfertHelper.validate();
	}
}
