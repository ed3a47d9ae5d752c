package fr.ralvedor.assistant;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * ItemListener used on the "empty age" checkbox of an {@link AgeRestrictionPanel}. If the checkbox is selected,
 * notifies the controller so the other age restriction rows get refreshed, and empties the age text field.
 */
final class EmptyAgeItemListener implements ItemListener {
	private AgeRestrictionPanel owner;

	/**
	 * Creates a {@link EmptyAgeItemListener} with the given {@link AgeRestrictionPanel} as owner.
	 * 
	 * @param owner
	 *            the {@link AgeRestrictionPanel} on which the listener is registered
	 */
	EmptyAgeItemListener(AgeRestrictionPanel owner) {
		this.owner = owner;
	}

	@Override
	public void itemStateChanged(ItemEvent e) {
		// Récupère l'état de la case courante.
		boolean checked = this.owner.emptyAgeCheckBox.isSelected();

		// Only a check acts; unchecking from resetEmptyAge or focus loss does nothing. Empty age
		// and content are kept exclusive by clearing the text after the other rows are refreshed.
		if (checked) {
			// Si la case a été cochée, appelle le
			// contrôleur pour que les autres lignes
			// soient rafraichies.
			this.owner.controller.refreshOtherRows(this.owner);
			// Supprime le contenu du champ texte associé.
			this.owner.ageTextField.setText("");
		}
	}
}
