package fr.ralvedor.assistant;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Action listener for the "tertiary" button in {@link IconConfigurationPanel}. Forwards the event to the panel.
 */
final class AgeDialogTertiaryActionListener implements ActionListener {
	private IconConfigurationPanel owner;

	/**
	 * Creates a {@link AgeDialogTertiaryActionListener} for the given {@link IconConfigurationPanel}.
	 */
	AgeDialogTertiaryActionListener(IconConfigurationPanel owner) {
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// This class only forwards the event, so any change to what the tertiary button does
		// belongs in onTertiaryButtonAction.
		owner.onTertiaryButtonAction(e);
	}
}
