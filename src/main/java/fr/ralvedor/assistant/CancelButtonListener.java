package fr.ralvedor.assistant;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Classe pour la fermeture de la boîte de dialogue avec le bouton "Annuler". */
final class CancelButtonListener implements ActionListener {
	/** Boîte de dialogue attachée. */
	private RoomSelectionDialog owner;

	//--------------------------------------------------------
	// CONSTRUCTEURS
	//--------------------------------------------------------
	/** Constructeur par défaut avec un argument. */
	CancelButtonListener(RoomSelectionDialog d) {
		owner = d;
	} // CancelButtonListener

	//--------------------------------------------------------
	// METHODES
	//--------------------------------------------------------	
	/** 
	 * Appelé lors du clic sur le bouton.
	 * @param e Evénement encapsulant les paramètres du clic.
	 */
	@Override
	public final void actionPerformed(ActionEvent e) {
		// Only hides the dialog. The confirmed flag is not touched, so it stays false unless
		// Finish set it, and the checked rows are kept in the model.
		owner.setVisible(false);
	} // actionPerformed
	
}
