package fr.ralvedor.tms.gui.creationDCP;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes each action, with the held dialog, to ResolutionFormatDialog.access$1100. It keeps no
 * state of its own.
 */
final class FirstActionForwarder implements ActionListener {

	private ResolutionFormatDialog dialog;

	FirstActionForwarder( ResolutionFormatDialog resolutionformatdialog ) {

		this.dialog = resolutionformatdialog;

	}

	@Override
	public final void actionPerformed( ActionEvent actionevent ) {

		ResolutionFormatDialog.access$1100( this.dialog, actionevent );

	}

}
