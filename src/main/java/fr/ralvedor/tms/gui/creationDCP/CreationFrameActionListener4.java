package fr.ralvedor.tms.gui.creationDCP;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Le listener d'event d'une action de la fenetre de creation
 */
final class CreationFrameActionListener4 implements ActionListener {
	/**	La fenetre de l'application */
	private DcpCreationDialog frame;
	
	/**
	 * Constructeur
	 * @param creationFrame la fenetre de l'application
	 */
	CreationFrameActionListener4(DcpCreationDialog creationFrame) {
		frame = creationFrame;
	}

	/**
	 * Transmet l'action a la fenetre de creation
	 * @param event l'event
	 */
	public final void actionPerformed(ActionEvent event) {
		// The handling lives in the dialog; this listener only supplies the dialog it was built
		// with.
		frame.onToggle(false);
	}
}
