package fr.ralvedor.assistant;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/** Listener pour un double-clic dans la liste. */
final class DoubleClickCloser extends MouseAdapter {
	/** Dialogue pour la sélection d'une playlist du pool. */
	private PlaylistChooserDialog owner;
	
	//--------------------------------------------------------
	// CONSTRUCTEUR
	//-------------------------------------------------------- 
	/** Constructeur par défaut avec un argument. */
	DoubleClickCloser(PlaylistChooserDialog owner) {
		super();
		this.owner = owner;
	}

	//--------------------------------------------------------
	// METHODES
	//--------------------------------------------------------	
	/**
	 * Appelée lors de la réception d'un événement de clic souris.
	 * @param evt Objet encapsulant les paramètres de l'événement.
	 */
	@Override
	public final void mouseClicked(MouseEvent evt) {
		// Only a click count of exactly 2 acts, so the third click of a triple click is ignored.
		// The choice is confirmed before the dialog is hidden.
		if (evt.getClickCount() == 2) {
			owner.onToggle(true);
			owner.setVisible(false);
		} // if
	} // mouseClicked

} // DoubleClickCloser
