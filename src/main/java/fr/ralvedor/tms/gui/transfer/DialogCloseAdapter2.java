package fr.ralvedor.tms.gui.transfer;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Masque la boite de dialogue a la fermeture de la fenetre.
 */
final class DialogCloseAdapter2 extends WindowAdapter {

	private MacroChoiceDialog dialog;

	/**
	 * Chargement de l'adaptateur.
	 * 
	 * @param dialog
	 *            objet à surveiller
	 */
	DialogCloseAdapter2(MacroChoiceDialog dialog) {
		this.dialog = dialog;
	}

	/**
	 * Fermeture de la fenetre.
	 * 
	 * @param event
	 *            evenement à interpreter
	 */
	@Override
	public final void windowClosing(WindowEvent event) {
		// Hiding without touching accepted makes closing the window count as a cancel and releases
		// the blocked constructor.
		dialog.setVisible(false);
	}
}
