package fr.ralvedor.tms.gui.creationDCP;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes each action, with the held dialog, to ResolutionFormatDialog.cancelButtonActionPerformed. It keeps no
 * state of its own.
 */
final class SecondActionForwarder implements ActionListener {

	private ResolutionFormatDialog dialog;

	SecondActionForwarder( ResolutionFormatDialog resolutionformatdialog ) {

		this.dialog = resolutionformatdialog;

	}

	@Override
	public final void actionPerformed( ActionEvent actionevent ) {

		this.dialog.cancelButtonActionPerformed( actionevent );

	}

}
