package fr.ralvedor.assistant;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Action listener for the "delete" button of an {@link AgeRestrictionPanel}.
 */
final class AgeRowDeleteListener implements ActionListener {
	private AgeRestrictionPanel owner;

	/**
	 * Creates a {@link AgeRowDeleteListener} for a given {@link AgeRestrictionPanel}.
	 * 
	 * @param owner
	 *            the {@link AgeRestrictionPanel} on which the listener is registered
	 */
	AgeRowDeleteListener(AgeRestrictionPanel owner) {
		this.owner = owner;
	}

	/**
	 * The row does not remove itself. The controller receives this panel and decides how the row
	 * is removed.
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		// Appelle le contrôleur pour être notifié de la suppression.
		this.owner.controller.removeAgeRow(this.owner);
	}
}
