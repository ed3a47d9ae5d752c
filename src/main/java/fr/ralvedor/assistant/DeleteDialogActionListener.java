/*
 * Cancel-button listener for DeleteConfirmDialog; hiding the dialog ends the modal setVisible call
 * in its constructor.
 */
package fr.ralvedor.assistant;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DeleteDialogActionListener
	implements ActionListener {

	private DeleteConfirmDialog dialog;

	DeleteDialogActionListener(DeleteConfirmDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		dialog.setVisible(false);
	}

}
