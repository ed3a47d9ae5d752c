package fr.ralvedor.assistant;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Action listener for the "primary" button in {@link IconConfigurationPanel}. Forwards the event to the panel.
 */
final class AgeDialogPrimaryActionListener implements ActionListener {
	/**
	 * The owner is not checked for null; a null owner only fails when the button is clicked.
	 */
	private IconConfigurationPanel owner;

	/**
	 * Creates a {@link AgeDialogPrimaryActionListener} for the given {@link IconConfigurationPanel}.
	 */
	AgeDialogPrimaryActionListener(IconConfigurationPanel owner) {
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// This class only forwards the event, so any change to what the primary button does
		// belongs in onPrimaryButtonAction.
		owner.onPrimaryButtonAction(e);
	}
}
