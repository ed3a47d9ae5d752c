/*
 * A warning shown on the event thread when applying a profile to a screen fails during deletion;
 * it appends the exception's message to the standard failure text.
 */
package fr.ralvedor.tms.gui.playlist;

import fr.ralvedor.tms.util.GuiUtils;
import fr.ralvedor.tms.util.Messages;

import javax.swing.JOptionPane;

final class DeleteErrorMessage implements Runnable
{
    private Exception error;
    private DeleteContentTask task;

    DeleteErrorMessage(DeleteContentTask thistask, Exception e)
    {
        task = thistask;
        error = e;
    }

    @Override
    public final void run()
    {
        GuiUtils.showMessageDialog(task.context.tms, Messages.getUserManagementMessage("MSG_SUPPRIMER_CONTENU_ECHEC") + " "+error.getMessage(),
        task.context.tms.getTitle(), JOptionPane.WARNING_MESSAGE);
    }
}
