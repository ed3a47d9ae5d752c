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
        // Only an explicit No cancels; closing the dialog does not, and the deletion continues.
        if (JOptionPane.NO_OPTION == GuiUtils.showConfirmDialog(task.context.tms, task.context.confirmMessage,
            task.context.tms.getTitle(), JOptionPane.YES_NO_OPTION))
        {
            task.context.cancelled = true;
        }
    }
}
