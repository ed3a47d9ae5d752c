package fr.ralvedor.assistant;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/** Listener sur les actions de fermeture de la boîte de dialogue. */
final class DialogCloseListener extends WindowAdapter {
	/** Boîte de dialogue à contrôler. */
	private PlaylistChooserDialog owner;

	//--------------------------------------------------------
	// CONSTRUCTEUR
	//--------------------------------------------------------
	/** Constructeur par défaut avec un argument. */
	DialogCloseListener(PlaylistChooserDialog owner) {
		this.owner = owner;
	}

	//--------------------------------------------------------
	// METHODES
	//--------------------------------------------------------
	/** 
	 * Appelé lorsque l'utilisateur clique sur la petite croix de la dialogue.
	 * @param evt Object encapsulant les paramètres de la fenêtre.
	 */
	@Override
	public final void windowClosing(WindowEvent evt) {
		// Hides the dialog without disposing it. Unlike a double click in the list, closing from
		// the title bar makes no confirm call.
		owner.setVisible(false);
	} // windowClosing
} // DialogCloseListener
