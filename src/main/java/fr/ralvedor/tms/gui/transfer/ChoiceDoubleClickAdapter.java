package fr.ralvedor.tms.gui.transfer;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Valide le choix de la boite de dialogue sur un double clic dans la liste.
 */
final class ChoiceDoubleClickAdapter extends MouseAdapter {

	private MacroChoiceDialog dialog;

	/**
	 * Chargement de l'adaptateur.
	 * 
	 * @param dialog
	 *            objet à surveiller
	 */
	ChoiceDoubleClickAdapter(MacroChoiceDialog dialog) {
		this.dialog = dialog;
	}

	/**
	 * Reactions aux MouseEvents.
	 * 
	 * @param mouseevent
	 *            evenement à interpreter
	 */
	@Override
	public final void mouseClicked(MouseEvent mouseevent) {
		// The first click has already selected the row, so this accepts the clicked entry with the
		// same effect as onToggle(true).
		if (mouseevent.getClickCount() == 2) {
			dialog.accepted = true;
			dialog.setVisible(false);
		}
	}
}
