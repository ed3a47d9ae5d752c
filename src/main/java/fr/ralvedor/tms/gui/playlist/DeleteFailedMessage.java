/*
 * A warning with the standard deletion-failure text, shown on the event thread. DeleteContentTask
 * waits for it after a target fails, before it stops deleting.
 */
package fr.ralvedor.tms.gui.playlist;

import fr.ralvedor.tms.util.GuiUtils;
import fr.ralvedor.tms.util.Messages;

import javax.swing.JOptionPane;

final class DeleteFailedMessage implements Runnable
{
    private DeleteContentTask task;

    DeleteFailedMessage(DeleteContentTask thistask)
    {
        task = thistask;
    }

    @Override
    public final void run()
    {
        GuiUtils.showMessageDialog(task.context.tms, Messages.getUserManagementMessage("MSG_SUPPRIMER_CONTENU_ECHEC"), task.context.tms.getTitle(), JOptionPane.WARNING_MESSAGE);
    }
}
