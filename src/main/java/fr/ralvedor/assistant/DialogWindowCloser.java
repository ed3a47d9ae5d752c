package fr.ralvedor.assistant;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/** Classe pour la fermeture de la boîte de dialogue avec le bouton de la barre de titre. */
final class DialogWindowCloser extends WindowAdapter {
	/** Boîte de dialogue attachée. */
	private RoomSelectionDialog owner;

	//--------------------------------------------------------
	// CONSTRUCTEURS
	//--------------------------------------------------------
	/** Constructeur par défaut avec un argument. */
	DialogWindowCloser(RoomSelectionDialog dialog) {
		owner = dialog;
	}

	//--------------------------------------------------------
	// METHODES
	//--------------------------------------------------------	
	/** 
	 * Appelé lors de la fermeture de la fenêtre.
	 * @param evt Event encapsulant les éléments de la fenêtre.
	 */
	@Override
	public final void windowClosing(WindowEvent evt) {
		// Hides rather than disposes, which ends the blocking modal setVisible call. The confirmed
		// flag is left as it is.
		owner.setVisible(false);
	} // windowClosing
}
