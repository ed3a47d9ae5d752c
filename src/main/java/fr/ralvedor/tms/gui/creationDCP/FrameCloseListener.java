package fr.ralvedor.tms.gui.creationDCP;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Le listener d'event qui ferme la fenetre de creation
 */
final class FrameCloseListener extends WindowAdapter {
	/**	La fenetre de creation a fermer */
	private DcpCreationDialog frame;
	
	/**
	 * Constructeur
	 * @param creationFrame la fenetre de creation a fermer
	 */
	FrameCloseListener(DcpCreationDialog creationFrame) {
		frame = creationFrame;
	}

	/**
	 * Met le flag de la fenetre a FALSE
	 * @param ev l'event
	 */
	public final void windowClosing(WindowEvent ev) {
		// Only hides the dialog; it is not disposed, so the same instance and its state can be
		// shown again.
		frame.setVisible(false);
	}
}
