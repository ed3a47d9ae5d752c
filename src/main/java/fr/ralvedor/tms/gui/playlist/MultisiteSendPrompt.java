/*
 * Asks on the event thread whether imports should also go to the remote sites. Only a Yes sets
 * multisite, which PlaylistImportTask reads once invokeAndWait returns; any other answer leaves it
 * unchanged.
 */
package fr.ralvedor.tms.gui.playlist;

import fr.ralvedor.tms.util.GuiUtils;
import fr.ralvedor.tms.util.Messages;

import javax.swing.JOptionPane;

final class MultisiteSendPrompt implements Runnable
{
    private PlaylistImportTask importTask;

    MultisiteSendPrompt(PlaylistImportTask task)
    {
        importTask = task;
    }

    @Override
    public final void run()
    {
        String msg = Messages.getUserManagementMessage("MSG_ENVOIE_MULTISITE");
        if (JOptionPane.YES_OPTION == GuiUtils.showConfirmDialog(importTask.context.tms, msg, Messages.getMessage("TITRE_APPLI_TMS"), JOptionPane.YES_NO_OPTION))
        {
            importTask.context.multisite = true;
        }
    }
}
