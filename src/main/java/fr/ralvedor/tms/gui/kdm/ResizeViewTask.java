/*
 * Repaints the owner's layered pane, then stretches the top and progress panels to the pane's
 * bounds and validates both so they lay out at that size.
 */
package fr.ralvedor.tms.gui.kdm;

final class ResizeViewTask implements Runnable {

	private KdmManagerPanel owner;

	ResizeViewTask(KdmManagerPanel kp) {
		this.owner = kp;
	}

	@Override
	public final void run() {
		this.owner.layeredPane.repaint();
		this.owner.topPanel.setBounds(this.owner.layeredPane
				.getBounds());
		this.owner.progressPanel.setBounds(this.owner.layeredPane
				.getBounds());
		this.owner.topPanel.validate();
		this.owner.progressPanel.validate();

	}
}
