package fr.ralvedor.assistant;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Action listener for the "secondary" button in {@link IconConfigurationPanel}. Forwards the event to the panel.
 */
final class AgeDialogSecondaryActionListener implements ActionListener {
	private IconConfigurationPanel owner;

	/**
	 * Creates a {@link AgeDialogSecondaryActionListener} for the given {@link IconConfigurationPanel}.
	 */
	AgeDialogSecondaryActionListener(IconConfigurationPanel owner) {
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// This class only forwards the event, so any change to what the secondary button does
		// belongs in onSecondaryButtonAction.
		owner.onSecondaryButtonAction(e);
	}
}
