/*
 * Sets the move-right button's enabled state from the panel's source and destination, then
 * repaints and revalidates the button and the transfer panel.
 */
package fr.ralvedor.tms.gui.transfer;

import fr.ralvedor.tms.modele.Salle;

final class RefreshButtonsTask implements Runnable {
	private TransfertPanel owner;

	RefreshButtonsTask(final TransfertPanel owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		// Disabled only when isSonyDestination() returns true and the source is a Salle; enabled
		// in every other case.
		owner.moveRightButton.setEnabled(owner.isSonyDestination() ? (owner.source instanceof Salle ? false : true) : true);
		owner.moveRightButton.repaint();
		owner.moveRightButton.revalidate();
		owner.transfertPanel.repaint();
		owner.transfertPanel.revalidate();
	}
}
