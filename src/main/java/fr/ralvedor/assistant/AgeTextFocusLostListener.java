package fr.ralvedor.assistant;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

/**
 * Focus listener for the text field of a {@link AgeRestrictionPanel}. When the field loses focus with some text in
 * it, the "empty age" checkbox is unchecked.
 */
final class AgeTextFocusLostListener extends FocusAdapter {
	private AgeRestrictionPanel owner;

	/**
	 * Creates an {@link AgeTextFocusLostListener} for a given {@link AgeRestrictionPanel}
	 * 
	 * @param owner
	 *            the {@link AgeRestrictionPanel} on which the listener is registered
	 */
	AgeTextFocusLostListener(AgeRestrictionPanel owner) {
		this.owner = owner;
	}

	@Override
	public void focusLost(FocusEvent e) {
		// Only non-empty text clears the flag, so a row left blank keeps its empty-age state.
		// Typed content and empty age stay exclusive.
		if (!"".equals(this.owner.ageTextField.getText())) {
			this.owner.emptyAgeCheckBox.setSelected(false);
		}
	}
}
