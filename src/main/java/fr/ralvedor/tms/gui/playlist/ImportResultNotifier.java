/*
 * Posted to the event thread after an import run, it reports the result from the shared import
 * count. With none it shows an information message, with exactly one it offers to load the last
 * imported playlist, and with more it shows a message giving the count.
 */
package fr.ralvedor.tms.gui.playlist;

import fr.ralvedor.tms.util.GuiUtils;
import fr.ralvedor.tms.util.Messages;

import javax.swing.JOptionPane;

final class ImportResultNotifier implements Runnable
{
    private PlaylistImportTask importTask;

    ImportResultNotifier(PlaylistImportTask task)
    {
        importTask = task;
    }

    @Override
    public final void run()
    {
        // Si aucune playlist importée, afficher le message
        if (importTask.context.importCount == 0)
        {
            String msg = Messages.getUserManagementMessage("MSG_AUCUNE_PLAYLIST_IMPORTER");
            GuiUtils.showMessageDialog(importTask.context.tms, msg, importTask.context.tms.getTitle(), JOptionPane.INFORMATION_MESSAGE);
        }
        // Si une playlist importée, proposer de la charger
        else
        {
            // When several sites are targeted, remote copies are not counted, so one file sent
            // everywhere still counts as one import.
            if (importTask.context.importCount == 1)
            {
                // demande si lancer le fichier
                String message = Messages.getUserManagementMessage("MSG_UNE_PLAYLIST_IMPORTER");
                if (JOptionPane.YES_OPTION == GuiUtils.showConfirmDialog(importTask.context.tms, message, Messages.getMessage("TITRE_APPLI_TMS"), JOptionPane.YES_NO_OPTION))
                {
                    // chosenPlaylist holds the name of the last playlist saved; it is loaded only
                    // after an explicit Yes.
                    importTask.context.loader.loadPlaylist(importTask.context.chosenPlaylist);
                }
            }
            else
            {
                String msg = Messages.getFormattedAssistantMessage("MSG_PLUSIEURS_PLAYLISTS_IMPORTER", new Object[] {importTask.context.importCount});
                GuiUtils.showMessageDialog(importTask.context.tms, msg, importTask.context.tms.getTitle(), JOptionPane.INFORMATION_MESSAGE);
            }
        }
    }
}
