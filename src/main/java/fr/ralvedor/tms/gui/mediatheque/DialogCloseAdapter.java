package fr.ralvedor.tms.gui.mediatheque;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Listnener pour la fermeture de la fenetre.
 * 
 */
final class DialogCloseAdapter extends WindowAdapter {

	private MediaImportDialog frame;

	DialogCloseAdapter(MediaImportDialog dialog) {

		super();
		// Kept so that closing the window goes through the import dialog.
		this.frame = dialog;
	}

	/**
	 * {@inheritDoc}
	 * 
	 * On cache notre fenetre au lieu de la fermer.
	 */
	@Override
	public final void windowClosing(WindowEvent e) {

		// Closing the window only hides the import dialog instead of disposing of it here.
		frame.setVisible(false);
	}
}
