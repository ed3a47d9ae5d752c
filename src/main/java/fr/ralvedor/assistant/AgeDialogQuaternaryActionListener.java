package fr.ralvedor.assistant;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Action listener for the "quaternary" button in {@link IconConfigurationPanel}. Forwards the event to the panel.
 */
final class AgeDialogQuaternaryActionListener implements ActionListener {
	private IconConfigurationPanel owner;

	/**
	 * Creates a {@link AgeDialogQuaternaryActionListener} for the given {@link IconConfigurationPanel}.
	 */
	AgeDialogQuaternaryActionListener(IconConfigurationPanel owner) {
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// This class only forwards the event, so any change to what the quaternary button does
		// belongs in onQuaternaryButtonAction.
		owner.onQuaternaryButtonAction(e);
	}
}
