/*
 * Imports playlist XML files on a worker thread into the local model and, if the user agrees, into
 * each remote tablet client as well. For each site it checks the licence key of remote sites,
 * expands selected folders into files, picks the visible screen, and reads each .xml file whole to
 * parse its playlist name. PlaylistReplaceTask then runs on the event thread to write each
 * playlist to the site, using the fields this task sets on the shared PlaylistExporter.
 * ImportResultNotifier reports the result afterwards.
 */
package fr.ralvedor.tms.gui.playlist;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.modele.Salle;
import fr.ralvedor.tms.util.LicenceChecker;
import fr.ralvedor.tms.modele.TabletWebServiceClient;
import fr.ralvedor.tms.modele.TmsModelFacade;
import fr.ralvedor.tms.util.FileUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.FileReader;
import java.util.ArrayList;

import javax.swing.SwingUtilities;

final class PlaylistImportTask implements Runnable
{
    final PlaylistExporter context;

    PlaylistImportTask(PlaylistExporter ctx)
    {
        context = ctx;
    }

    @Override
    public final void run()
    {
        try
        {
            context.progress.startTask(500, true, 0, null);
            context.progress.setWorker(null, false);

            // Détermine si les imports se font sur le serveur local et/ou sur les serveurs distants
            if ( !(context.tms.getModel() instanceof TabletWebServiceClient))
            {
                // The multisite prompt appears only when the local model is not itself a tablet
                // client; invokeAndWait makes the answer readable right after.
                SwingUtilities.invokeAndWait(new MultisiteSendPrompt(this));
                if (context.multisite)
                {
                    ArrayList<TabletWebServiceClient> list = context.tms.getTabletClients();
                    if (null != list)
                        context.sites.addAll(list);
                }
            }

            // permet à la boucle d'itérer une première fois sur l'élément global
            context.sites.add(0, context.tms.getModel());

            // Boucle sur tous les sites sélectionnés et sur soi-même
            for (TmsModelFacade playlist : context.sites)
            {
                TmsModelFacade site = playlist;
                // A remote site gets the frame, a fresh token and a licence check before any file
                // is sent to it.
                if (site instanceof TabletWebServiceClient)
                {
                    ((TabletWebServiceClient) site).setTms(context.tms);
                    // s'assure de repartir sur un token correct
                    ((TabletWebServiceClient) site).clearToken();

                    // vérifie que la clé de licence du hv est bien renseignée
                    Boolean isLicence = ((TabletWebServiceClient) site).checkLicenceKey(LicenceChecker.getTmsLicenceKeyHash(MainTMS.getConfigPath()));
                    // A null or false licence answer skips this site without a message, and the
                    // other sites are still processed.
                    if (null == isLicence || !isLicence)
                    {
                        continue;
                    }
                }

                // The file list is rebuilt for each site, so folder contents are read again for
                // each one.
                ArrayList<File> importFiles = new ArrayList<File>();
                for (int i = 0; i < context.files.length; i++)
                {
                    File f = context.files[i];
                    if (f.isDirectory())
                    {
                        ArrayList<File> fileList = FileUtils.listFiles2(f, (FileFilter) null);
                        // A null result from listFiles2 adds nothing for that folder.
                        if (null != fileList)
                            importFiles.addAll(fileList);
                    }
                    else
                    {
                        importFiles.add(f);
                    }
                }

                // Recherche de la salle de projection sélectionnée à l'écran
                for (Salle salle : site.getDevices())
                {
                    // Each visible device overwrites screen, so the last one wins. If none is
                    // visible, screen keeps the value from an earlier site, or stays null and then
                    // no file is imported.
                    if (salle.isVisible())
                    {
                        context.screen = salle;
                    }
                }

                // Importe les playlists
                for (File file : importFiles)
                {
                    // The per-file fields are reset so a failed read or parse cannot reuse the
                    // previous file's XML or name.
                    context.playlistName = null;
                    context.xml = "";
                    context.parsedPlaylist = null;
                    try
                    {
                        // Ne lit que les fichiers en .xml
                        if (file.getName().toLowerCase().endsWith(".xml") && null != context.screen)
                        {
                            // Only names ending in .xml (in any case) are read, and only once a
                            // screen is known.
                            BufferedReader in = new BufferedReader(new FileReader(file));
                            try
                            {
                                String line;
                                // Lines are concatenated without line breaks, so the parser
                                // receives the file as a single line.
                                while ((line = in.readLine()) != null)
                                    context.xml += line;

                                // Analyse le XML et récupère son nom
                                context.parsedPlaylist = HypervisorDao.parsePlaylist(context.xml, null, context.tms.getModel().getCpls(), false);
                                // Files that do not parse, or whose note is null, are skipped
                                // without a message; the note serves as the playlist name.
                                if (null != context.parsedPlaylist)
                                {
                                    context.playlistName = context.parsedPlaylist.getNote();
                                    if (null != context.playlistName)
                                    {
                                        // Importe la playlist
                                        SwingUtilities.invokeAndWait(new PlaylistReplaceTask(this, site));
                                    }
                                }
                            }
                            finally
                            {
                                // Closed in finally so the file is released even when parsing or
                                // the replace step throws.
                                in.close();
                            }
                        }
                    }
                    catch (Exception ex)
                    {
                        // A failure on one file is shown, and the loop goes on with the next file.
                        HypervisorDao.showError(ex, context.tms);
                    }
                }
            }

            // Queued after all sites are done, so the count covers the whole run; an error that
            // reaches the outer catch skips it.
            SwingUtilities.invokeLater(new ImportResultNotifier(this));
        }
        catch (Exception e)
        {
            HypervisorDao.showError(e, context.tms);
        }
        finally
        {
            // The progress panel is reset whether the run succeeds or fails.
            context.progress.resetTask();
        }
    }
}
