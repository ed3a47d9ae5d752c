/*
 * Deletes the content selected in a table, row by row, on a worker thread, keeping its state in a
 * DeleteContentContext. When column 3 of a row holds an EncodedText, the task gathers the screens
 * and servers that hold it. It asks for confirmation when other sites share its folder or
 * playlists still use it, lets the user pick targets, and then removes the inventory and library
 * entries for each target. When column 3 holds a BinaryValue, the pack is deleted only if no
 * playlist uses it. Dialogs run on the event thread through invokeAndWait, so their answers are in
 * the context before the loop reads them.
 */
package fr.ralvedor.tms.gui.playlist;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.modele.Salle;
import fr.ralvedor.tms.modele.ServerConfig;
import fr.ralvedor.tms.modele.ServerTarget;
import fr.ralvedor.tms.serveurs.BinaryValue;
import fr.ralvedor.tms.serveurs.EncodedText;
import fr.ralvedor.tms.util.GuiUtils;
import fr.ralvedor.tms.util.Messages;
import fr.ralvedor.tms.util.TextUtils;

import java.util.ArrayList;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

final class DeleteContentTask implements Runnable
{
    final DeleteContentContext context;

    DeleteContentTask(DeleteContentContext ctx)
    {
        context = ctx;
    }

    @Override
    public final void run()
    {
        try
        {
            // The progress started here is reset in the finally block, even on an early return or
            // an error.
            context.progress.startTask(500, true, 0, null);

            // Multi-sélection
            for (int j = 0; j < context.table.getSelectedRowCount(); j++)
            {
                int viewRowIndex = context.table.getSelectedRows()[j];
                // -1 means no row is selected; returning still runs the finally block, which
                // resets progress and refreshes the view.
                if (viewRowIndex == -1)
                    return;
                // The selected indices are view positions, so each is converted to a model index
                // before reading the row, since sorting or filtering can reorder rows.
                int modelRowIndex = context.table.convertRowIndexToModel(viewRowIndex);

                // Récupère les données nécessaires dans la ligne
                byte iconeType = ((Byte) context.table.getModel().getValueAt(modelRowIndex, 1)).byteValue();
                // Ces types de ligne ne peuvent pas être supprimés
                if (iconeType == -3 || iconeType == -1 ||
                        iconeType == -2 || iconeType == -4 || 
                        iconeType == -7)
                {
                    // Rows of the protected types listed above only get an information dialog, and
                    // the loop moves on to the next selected row.
                    String msg = Messages.getUserManagementMessage("MSG_SUPPRIMER_CONTENU_IMPOSSIBLE");
                    GuiUtils.showMessageDialog(context.tms, msg, context.tms.getTitle(), JOptionPane.INFORMATION_MESSAGE);
                }
                else
                {
                    // Extrait le premier objet.
                    String originalName = (String) context.table.getModel().getValueAt(modelRowIndex, 0);

                    // Extrait l'objet de la colonne 3
                    Object selectedObject = context.table.getModel().getValueAt(modelRowIndex, 3);
                    // Column 3 decides the path: an EncodedText goes through confirmation and
                    // target selection, a BinaryValue through the pack path, and any other value
                    // skips the row without a message.
                    if (selectedObject instanceof EncodedText)
                    {
                        // Kept in the context because the confirmation dialogs and
                        // ContentSelectionTask read site, playlists and compositions from there.
                        context.site = (EncodedText) selectedObject;

                        // Recherche les dossiers contenant le Pack
                        context.playlists = context.tms.getModel().getScreensForCpl(context.site);
                        context.compositions = context.tms.getModel().getCplResources(context.site);
                        // If no screen and no server holds the content, nothing is offered for
                        // deletion and the row is skipped.
                        if (!context.playlists.isEmpty() || !context.compositions.isEmpty())
                        {
                            // Liste des autres sites associés au même DCP
                            ArrayList<String> associatedname = new ArrayList<String>();
                            ArrayList<EncodedText> associatedsites = new ArrayList<EncodedText>();

                            // Recherche le répertoire source des compositions
                            for (ServerConfig serv : context.compositions)
                            {
                                // A null path means this server has no inventory entry for the
                                // content, so it contributes no associations.
                                String originalPath = context.tms.getModel().getInventoryValue(serv, context.site);
                                if (null != originalPath)
                                {
                                    ArrayList<ServerConfig> configs = new ArrayList<ServerConfig>();
                                    configs.add(serv);
                                    // Cuts the path back to its parent folder, so a/b/c.xml gives
                                    // a/b. The path must contain a slash, otherwise substring
                                    // throws and the outer catch ends the whole run.
                                    originalPath = originalPath.substring(0, originalPath.lastIndexOf("/"));

                                    // Only this one server is searched each time, so the loops
                                    // below merge names and sites across servers and drop
                                    // duplicates.
                                    Vector<String> names = context.tms.getModel().findDestinationNames(originalPath, configs, context.site);
                                    Vector<EncodedText> sites = context.tms.getModel().findDestinations(originalPath, configs, context.site);

                                    // Concatène les associations avec la recherche précédente s'il y en a.
                                    for (String assname : names)
                                        if (!associatedname.contains(assname))
                                            associatedname.add(assname);

                                    // Concatène les sites associés.
                                    for (EncodedText assosite : sites)
                                        if (!associatedsites.contains(assosite))
                                            associatedsites.add(assosite);
                                }
                            }

                            // Si des playlists sont associées, l'indique à l'utilisateur pour confirmer
                            if (!associatedname.isEmpty())
                            {
                                // Reset before joining, so names from an earlier selected row do
                                // not carry over; each name is appended with the '<br> - '
                                // separator.
                                context.deleteMessage = "";
                                for (String it : associatedname)
                                {
                                    context.deleteMessage = TextUtils.join("<br> - ", context.deleteMessage, it);
                                }
                                // Reset before each dialog so that a Yes leaves it false. A No
                                // skips only this row, not the rest of the selection.
                                context.cancelled = false;
                                // invokeAndWait blocks this worker until the dialog closes, so
                                // cancelled is settled before it is tested.
                                SwingUtilities.invokeAndWait(new ConfirmAssociatedDialog(this, originalName));
                                if (context.cancelled)
                                    continue;
                            }

                            // Regarde si ce contenu existe encore dans une playlist
                            ArrayList<String> trycontent = context.tms.getModel().getSplTitlesWithCpl(context.site);
                            // Playlist titles from each associated site are merged into this
                            // site's list, skipping titles already present.
                            if (!associatedsites.isEmpty())
                            {
                                for (EncodedText site : associatedsites)
                                {
                                    // Ajoute les noms des Playlists associées à l'autre site
                                    ArrayList<String> assoc2 = context.tms.getModel().getSplTitlesWithCpl(site);
                                    for (String assoc : assoc2)
                                    {
                                        if (!trycontent.contains(assoc))
                                            trycontent.add(assoc);
                                    }
                                }
                            }
                            // Si des playlists sont trouvées avec le contenu, le signaler à l'utilisateur.
                            if (!trycontent.isEmpty())
                            {
                                String persist = "";
                                for (String it : trycontent)
                                    persist = TextUtils.join("<br> - ", persist, it);
                                // Lists every playlist that still uses the content. When other
                                // sites are associated, the message below replaces this one, with
                                // the same two arguments.
                                context.confirmMessage = Messages.getFormattedAssistantMessage("MSG_SUPPRIMER_CONTENU_CONFIRM_EXISTENCE_DANS_PLAYLIST", new Object[]
                                {
                                    originalName, persist
                                });

                                if (!associatedsites.isEmpty())
                                    context.confirmMessage = Messages.getFormattedAssistantMessage("MSG_CONTENUS_ASSOCIES_PLAYLISTS", new Object[]
                                    {
                                        originalName, persist
                                    });

                                // Uses the same reset-and-wait steps as the associated-sites
                                // prompt; a No skips only this row.
                                context.cancelled = false;
                                SwingUtilities.invokeAndWait(new ConfirmPlaylistDialog(this));
                                if (context.cancelled)
                                    continue;
                            }

                            // The user picks the targets here. A null or empty selection deletes
                            // nothing and shows no confirmation.
                            SwingUtilities.invokeAndWait(new ContentSelectionTask(this, originalName));

                            // Set by the first failing target. It stops the loop and suppresses
                            // the success message, while targets handled before the failure stay
                            // deleted.
                            boolean stopSuppression = false;
                            if (null != context.contents && !context.contents.isEmpty())
                            {
                                // Supprime les contenus choisis et les fichiers en rapport
                                for (ServerTarget obj : context.contents)
                                {
                                    try
                                    {
                                        // For a Salle target, applyProfile runs first. If it
                                        // throws, the error is shown later on the event thread,
                                        // the loop stops, and that target's inventory entry is
                                        // kept.
                                        if (obj instanceof Salle)
                                        {
                                            try
                                            {
                                                ((Salle) obj).applyProfile(context.site);
                                            }
                                            catch (Exception ex)
                                            {
                                                SwingUtilities.invokeLater(new DeleteErrorMessage(this, ex));
                                                stopSuppression = true;
                                                break;
                                            }

                                            context.tms.getModel().deleteCplInventory(context.site, ((Salle) obj));
                                        }
                                        else
                                        {
                                            // Recherche les chemins du Pack et des compositions le composant
                                            String packPath = context.tms.getModel().getInventoryValue(obj, context.site);
                                            // isAllowPlayback chooses between removing only this
                                            // pack from the library and removing its whole parent
                                            // folder together with the packs of the associated
                                            // sites on the same server.
                                            ServerConfig serv = (ServerConfig) obj;

                                            // Si le DCP se trouve à la racine d'un dossier
                                            if (serv.isAllowPlayback())
                                            {
                                                context.tms.getModel().deleteCplFromLibrary(serv, packPath, context.site);
                                            }
                                            else
                                            {
                                                // Sinon, récupère le répertoire contenant les compositions
                                                String pathcpl = packPath.substring(0, packPath.lastIndexOf("/"));
                                                // Recherche un autre DCP utilisant cette composition sur un autre site
                                                // et supprime les nouveaux sites associés
                                                context.tms.getModel().deleteCplLibrary(serv, pathcpl);
                                                // Associated sites with no inventory entry on this
                                                // server return a null path and are skipped.
                                                for (EncodedText site : associatedsites)
                                                {
                                                    String assopack = context.tms.getModel().getInventoryValue(serv, site);
                                                    if (null != assopack)
                                                        context.tms.getModel().deleteCplFromLibrary(serv, assopack, site);
                                                }
                                            }
                                            // Dans tous les cas, supprime le pack dans la grille
                                            context.tms.getModel().deleteCplLibraryInventory(context.site, serv);
                                        }

                                        // Logs each successful target with its label, the site and
                                        // the site's resolved name.
                                        context.tms.getModel().notifyUserLogin("Local", context.tms.getCurrentAccount(), "TMS", "Playlists", "Delete CPL on " + obj.getLabel() +
                                                " : " + context.site + "(" + context.tms.getModel().getNameFor(context.site) + ")");
                                    }
                                    catch (Exception e)
                                    {
                                        // Unlike applyProfile failures, other errors are logged
                                        // and the failure dialog is shown synchronously, before
                                        // the loop stops.
                                        HypervisorDao.showError(e, null);
                                        stopSuppression = true;
                                        SwingUtilities.invokeAndWait(new DeleteFailedMessage(this));
                                        break;
                                    }
                                }

                                // Affiche un message de validation
                                if (!stopSuppression)
                                {
                                    final String NOM_MSG = "MSG_SUPPRIMER_CONTENU_CONFIRM_OK";
                                    String message = Messages.getFormattedAssistantMessage(NOM_MSG, new Object[]
                                    {
                                        originalName
                                    });
                                    // Reached only when every chosen target was processed without
                                    // error; the worker waits until the user closes the message.
                                    SwingUtilities.invokeAndWait(new ShowMessageTask(this, message));
                                }
                            }
                        }
                    }
                    else if (selectedObject instanceof BinaryValue)
                    {
                        try
                        {
                            BinaryValue packValue = (BinaryValue) selectedObject;

                            // The pack is named by its title in the messages and deleted by it.
                            String packPath = context.tms.getModel().getSplTitle(packValue);
                            // Any playlist using the pack blocks its deletion, and the user only
                            // sees the list of those playlists.
                            ArrayList<String> allPlaylist = context.tms.getModel().getSplTitlesWithPack(packValue);
                            if (!allPlaylist.isEmpty())
                            {
                                // Rebuilt from empty for each pack row, so playlist names from an
                                // earlier row are not shown again.
                                context.xmlMessage = "";
                                for (String xmlname : allPlaylist)
                                {
                                    context.xmlMessage = TextUtils.join("<br> - ", context.xmlMessage, xmlname);
                                }
                                // ne supprime rien si une des sous-playlist utilise le paquet
                                SwingUtilities.invokeAndWait(new PackInPlaylistWarning(this, packPath));
                            }
                            else
                            {
                                // Searching for associated compositions
                                ArrayList<ServerConfig> compositions = context.tms.getModel().getSplResources(packValue);
                                // Each resource's group folder is deleted first, then the pack
                                // record, by its title.
                                for (ServerConfig composition : compositions)
                                {
                                    String compositionPath = context.tms.getModel().getSplGroupName(composition, packValue);
                                    context.tms.getModel().deleteSplLibrary(composition, compositionPath);
                                }

                                // Recherche si d'autres compositions sont dans le répertoire avant de supprimer
                                if (context.tms.getModel().deleteSplByTitle(packPath))
                                {
                                    // The confirmation appears only if the pack record was
                                    // deleted.
                                    SwingUtilities.invokeAndWait(new PackDeleteConfirm(this, packPath));
                                }
                            }
                        }
                        catch (Exception ex)
                        {
                            // Errors in the pack path are reported per row, so the remaining
                            // selected rows are still processed.
                            HypervisorDao.showError(ex, context.tms);
                        }
                    }
                }
            }
        }
        catch (Exception e)
        {
            // Errors outside the per-row handlers, including those from the lookups, confirmations
            // and selection in the EncodedText path, end the whole run.
            HypervisorDao.showError(e, context.tms);
        }
        finally
        {
            // Runs after an early return or an error too, so the progress panel never stays
            // active.
            context.progress.resetTask();
            // Recompte l'espace disque disponible et réactualise l'arbre des media
            context.tms.refreshView();
        }
    }
}
