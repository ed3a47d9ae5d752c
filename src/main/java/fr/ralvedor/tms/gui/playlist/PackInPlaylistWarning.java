/*
 * Runnable that shows an information dialog over the delete task's main window, titled like that
 * window. The MSG_SUPPRIMER_PACK_EXISTENCE_DANS_PLAYLIST message is formatted with two arguments,
 * the pack name and the context's xmlMessage, both read when run rather than when constructed.
 */
package fr.ralvedor.tms.gui.playlist;

import fr.ralvedor.tms.util.GuiUtils;
import fr.ralvedor.tms.util.Messages;

import javax.swing.JOptionPane;

/**
 * Utilite pour DeleteContentTask
 *
 */
final class PackInPlaylistWarning implements Runnable {
	private DeleteContentTask parent;
	private String packName;

	PackInPlaylistWarning(DeleteContentTask parent, String packName) {
		super();
		this.parent = parent;
		this.packName = packName;
	}

	@Override
	public final void run() {
		final String message = Messages.getFormattedAssistantMessage("MSG_SUPPRIMER_PACK_EXISTENCE_DANS_PLAYLIST",
				new Object[]{packName, parent.context.xmlMessage});
		GuiUtils.showMessageDialog(parent.context.tms, message, parent.context.tms.getTitle(),
				JOptionPane.INFORMATION_MESSAGE);
	}
}
