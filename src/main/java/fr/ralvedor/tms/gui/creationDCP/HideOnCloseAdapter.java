/*
 * Hides the held ResolutionFormatDialog through setVisible(false) whenever a window-closing event
 * reaches this adapter.
 */
package fr.ralvedor.tms.gui.creationDCP;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class HideOnCloseAdapter extends WindowAdapter {

	private ResolutionFormatDialog dialog;

	HideOnCloseAdapter( ResolutionFormatDialog dialog ) {

		this.dialog = dialog;

	}

	@Override
	public final void windowClosing( WindowEvent event ) {

		this.dialog.setVisible( false );

	}

}
