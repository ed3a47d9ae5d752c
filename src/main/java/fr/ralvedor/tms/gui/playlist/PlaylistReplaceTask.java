/*
 * Writes one parsed playlist to one site on the event thread, run by PlaylistImportTask through
 * invokeAndWait. It rewrites the cue references in the shared XML for the chosen screen and the
 * site's macros and triggers. It asks before overwriting an existing playlist of the same name,
 * then parses the rewritten XML again and saves it. A save updates the import count and the name
 * later offered for loading.
 */
package fr.ralvedor.tms.gui.playlist;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.modele.TabletWebServiceClient;
import fr.ralvedor.tms.modele.TmsModelFacade;
import fr.ralvedor.tms.util.GuiUtils;
import fr.ralvedor.tms.util.Messages;
import fr.ralvedor.tms.util.TransferHelper;

import javax.swing.JOptionPane;

final class PlaylistReplaceTask implements Runnable
{
    private TmsModelFacade playlist;
    private PlaylistImportTask importTask;

    PlaylistReplaceTask(PlaylistImportTask task, TmsModelFacade site)
    {
        importTask = task;
        playlist = site;
    }

    @Override
    public final void run()
    {
        // substitue le SRC-TMS du XML par la bonne valeur
        String prefix = null;
        // Remote sites pass their name as the prefix to substituteCues, while the local model
        // passes null.
        if (playlist instanceof TabletWebServiceClient)
            prefix = playlist.getName();

        // The rewritten XML replaces context.xml, so the save below stores the substituted text.
        importTask.context.xml = TransferHelper.substituteCues(importTask.context.tms, importTask.context.xml, importTask.context.screen, 
                                                    playlist.getMacros(), playlist.getTriggers(), prefix, false);

        boolean replaceFile = true;
        // When a playlist of that name exists, any answer but Yes leaves replaceFile false, and
        // nothing is saved to this site.
        if (null != playlist.findPlaylist(importTask.context.playlistName))
        {
            replaceFile = false;

            String message = Messages.getFormattedAssistantMessage("MSG_REMPLACER_PLAYLIST", new Object[] {importTask.context.playlistName})+
                            " POUR LE SITE : "+playlist.getName();
            if (playlist instanceof TabletWebServiceClient)
                message = Messages.getFormattedAssistantMessage("MSG_REMPLACER_PLAYLIST_DISTANT", new Object[] {importTask.context.playlistName, playlist.getName()});

            // Si la playlist existe déjà, demande à l'utilisateur
            if (JOptionPane.YES_OPTION == GuiUtils.showConfirmDialog(importTask.context.tms, message, Messages.getMessage("TITRE_APPLI_TMS"), JOptionPane.YES_NO_OPTION))
            {
                replaceFile = true;
            }
        }

        if (replaceFile)
        {
            // Parsed again so the saved object comes from the substituted XML, not from the text
            // read from the file.
            importTask.context.parsedPlaylist = HypervisorDao.parsePlaylist(importTask.context.xml, null, importTask.context.tms.getModel().getCpls(), false);

            // crée la playlist et ses instances
            playlist.savePlaylist(importTask.context.parsedPlaylist.getTitle(), importTask.context.playlistName, importTask.context.parsedPlaylist, 
                    importTask.context.xml, (byte) 0, false);

            // incrémente le nombre d'import.
            if (importTask.context.sites.size() == 1 || !(playlist instanceof TabletWebServiceClient))
                importTask.context.importCount++;

            importTask.context.chosenPlaylist = importTask.context.playlistName;
        }
    }
}
