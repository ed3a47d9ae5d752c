package fr.ralvedor.tms.gui.design;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Hides the dialog on WINDOW_CLOSING without setting confirmed, so the result reads as cancelled.
 */
final class WindowCloseHandler extends WindowAdapter {

	/**
	 * L'instance englobante.
	 */
	private MacroTimeDialog dialog;

	/**
	 * Le gestionnaire de l'événement WINDOW_CLOSING.
	 * 
	 * @param dlg
	 */
	WindowCloseHandler (MacroTimeDialog dlg) {
		super();
		this.dialog = dlg;
	}

	@Override
	public final void windowClosing (WindowEvent e) {
		dialog.setVisible(false);
	}
}
