package fr.ralvedor.tms.gui.playlist;

import fr.ralvedor.tms.util.GuiUtils;

import javax.swing.JOptionPane;

final class ConfirmPlaylistDialog implements Runnable
{
    private DeleteContentTask task;

    ConfirmPlaylistDialog(DeleteContentTask thistask)
    {
        task = thistask;
    }

    @Override
    public final void run()
    {
        // Only an explicit Yes continues; No or closing the dialog cancels the deletion.
        if (JOptionPane.YES_OPTION != GuiUtils.showConfirmDialog(task.context.tms, task.context.confirmMessage,
            task.context.tms.getTitle(), JOptionPane.YES_NO_OPTION))
        {
            task.context.cancelled = true;
        }
    }
}
