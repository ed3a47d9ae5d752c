package fr.ralvedor.tms.gui.playlist;

import fr.ralvedor.tms.util.GuiUtils;
import fr.ralvedor.tms.util.Messages;

import javax.swing.JOptionPane;

final class ConfirmAssociatedDialog implements Runnable
{
    private String contentName;
    private DeleteContentTask task;

    ConfirmAssociatedDialog(DeleteContentTask thistask, String name)
    {
        task = thistask;
        contentName = name;
    }

    @Override
    public final void run()
    {
        // Signale à l'utilisateur que cette composition est utilisée
        String message = Messages.getFormattedAssistantMessage("MSG_CONTENU_ASSOCIE", new Object[]
        {
            contentName, task.context.deleteMessage
        });

        // Only an explicit Yes continues. Any other answer, including closing the dialog,
        // sets cancelled, so deletion stops.
        if (JOptionPane.YES_OPTION != GuiUtils.showConfirmDialog(task.context.tms, message, task.context.tms.getTitle(),
            JOptionPane.YES_NO_OPTION))
        {
            task.context.cancelled = true;
        }
    }
}
