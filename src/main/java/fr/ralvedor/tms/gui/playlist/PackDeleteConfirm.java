/*
 * Runnable that, when run, shows an information dialog over the delete task's main window, titled
 * like that window. The message comes from the MSG_CONFIRM_SUPPRIMER_PACK_OK key, formatted with
 * the pack name as its only argument, and the window is read from the parent at run time.
 */
package fr.ralvedor.tms.gui.playlist;

import fr.ralvedor.tms.util.GuiUtils;
import fr.ralvedor.tms.util.Messages;

import javax.swing.JOptionPane;

/**
 * Utilite pour DeleteContentTask
 *
 */
final class PackDeleteConfirm implements Runnable {
	private String packName;
	private DeleteContentTask parent;

	PackDeleteConfirm(DeleteContentTask parent, String packName) {
		super();
		this.parent = parent;
		this.packName = packName;
	}

	@Override
    public final void run() {
        final String message = Messages.getFormattedAssistantMessage("MSG_CONFIRM_SUPPRIMER_PACK_OK", new Object[]{packName});
        GuiUtils.showMessageDialog(parent.context.tms, message, parent.context.tms.getTitle(), JOptionPane.INFORMATION_MESSAGE);
    }
}
