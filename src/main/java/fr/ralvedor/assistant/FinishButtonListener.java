package fr.ralvedor.assistant;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Classe pour la fermeture de la boîte de dialogue avec le bouton "Terminer". */
final class FinishButtonListener implements ActionListener {
	/** Boîte de dialogue attachée. */
	private RoomSelectionDialog owner;

	//--------------------------------------------------------
	// CONSTRUCTEURS
	//--------------------------------------------------------
	/** Constructeur par défaut avec un argument. */
	FinishButtonListener(RoomSelectionDialog d) {
		owner = d;
	} // FinishButtonListener

	//--------------------------------------------------------
	// METHODES
	//--------------------------------------------------------	
	/** 
	 * Appelé lors du clic sur le bouton.
	 * @param e Evénement encapsulant les paramètres du clic.
	 */
	@Override
	public final void actionPerformed(ActionEvent e) {
		// Hides the dialog and marks it confirmed. Both happen in this one event, and nothing
		// shown resets confirmed to false afterwards.
		owner.setVisible(false);
		owner.confirmed = true;
	} // actionPerformed
	
}
