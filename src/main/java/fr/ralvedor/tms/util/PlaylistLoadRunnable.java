/*
 * Loads a set of scheduled playlists onto a Salle from a worker thread, reading and writing the
 * fields of its PlaylistLoader. It first sends each named playlist straight to the server for most
 * screen types, then walks the schedules map: ids already in contents are skipped, and each new id
 * can have its content ingested, is sent to the screen and gets its parent and child links
 * recorded in the model. Every id reached gets a status code in results, 1 by default and 7 after
 * an exception. When rows remain in servers, PlaylistLoadDoneTask finishes on the event thread;
 * otherwise the callback or the view refresh runs here.
 */
package fr.ralvedor.tms.util;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.modele.ConfigSettings;
import fr.ralvedor.tms.modele.ServerLink;
import fr.ralvedor.tms.modele.ServerTarget;
import fr.ralvedor.tms.modele.persistence.PlaylistDao;
import fr.ralvedor.tms.modele.persistence.ScheduleDao;
import fr.ralvedor.tms.serveurs.BinaryValue;
import fr.ralvedor.tms.serveurs.ShowInfo2;
import fr.ralvedor.tms.serveurs.barco.ServeurBarco;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

final class PlaylistLoadRunnable implements Runnable {
    final PlaylistLoader loader;

    /**
     * Initializes a new PlaylistLoadRunnable object
     *
     * @param loader the PlaylistLoader that creates this PlaylistLoadRunnable
     */
    PlaylistLoadRunnable(PlaylistLoader loader) {
        this.loader = loader;
    }

    /**
     * Processes the loading operation of this PlaylistLoadRunnable
     */
    @Override
    public final void run() {
        try {
            // isRunning reports false while this thread works; the normal end and the catch block
            // both set it back to true.
            loader.running = false;
            // Each playlist keeps this code unless ingestion on the flagX path returns another
            // one.
            loader.result = 1;
            // The progress panel is started only with no PlaylistPanel, a scheduled load and a
            // panel supplied.
            if (loader.window == null && loader.scheduled && loader.transfer != null) {
                loader.transfer.startTask(0L, true, 0, null);
            }
            // Types 5 and 2 skip this direct send; for every other type each name is resolved by
            // the server and sent.
            if (loader.item.getType() != 5 && loader.item.getType() != 2) {
                Iterator it = loader.playlistNames.iterator();
                while (it.hasNext()) {
                    String fileName = (String) it.next();
                    fileName = loader.item.getServer().resolveValue(fileName);
                    boolean playQuadro = false;
                    // For type 8 the name is parsed as a composition playlist against the model's
                    // schedules, and the schedulable check becomes the flag passed to sendCommand.
                    if (loader.item.getType() == 8) {
                        Vector schedVect = loader.main.getModel().getSchedules();
                        ShowInfo2 show = HypervisorDao.parseCompositionPlaylist(fileName, null, schedVect, false);
                        playQuadro = PlaylistUtils.isSchedulable(loader.main, loader.item, show);
                    }
                    loader.item.getServer().sendCommand(fileName, playQuadro);
                }
            }
            for (Date time : loader.schedules.keySet()) {
                ServerLink sch = loader.schedules.get(time);
                String fileName = sch.getLabel();
                // The id taken from the label keys both contents and results, so two schedules
                // naming the same playlist are processed once.
                BinaryValue splId = new BinaryValue(TransferHelper.extractPlaylistId(fileName));
                // skip playlists already handled
                if (loader.contents != null && loader.contents.contains(splId)) {
                    // Clearing servers for an already handled id means that, unless a later
                    // schedule refills it, the check at the end finds it empty and posts no
                    // ingestion task.
                    if (loader.servers != null && loader.contents.contains(splId)) {
                        loader.servers.clear();
                    }
                } else {
                    if (loader.contents != null) {
                        // Marks the id as handled so that later schedules with the same id take
                        // the branch above.
                        loader.contents.add(splId);
                    }
                    // onScreen is read before the model is changed below, so it reflects the state
                    // before this playlist.
                    boolean onScreen = loader.main.getModel().isSplOnScreen(splId, (ServerTarget) loader.item);
                    // When the database is not to be used, substituted items are collected from
                    // the file name into servers and servers2.
                    if (ConfigSettings.isDontUseDbForSplTransfer()) {
                        TransferHelper.collectSubstitutedItems(fileName, loader.main, loader.item, loader.loaded, loader.service, loader.servers, loader.flagX, loader.servers2);
                    }
                    // With flagX, ingestion happens here for each playlist instead of in
                    // PlaylistLoadDoneTask; any code other than 1 is stored and continue skips
                    // sending to the screen.
                    if (loader.flagX) {
                        if (!loader.servers.isEmpty()) {
                            loader.result = TransferHelper.ingestContents(loader.main, loader.service, loader.item, loader.servers, loader.options, loader.flagT, !loader.flagX);
                        }
                        if (loader.result != 1) {
                            loader.results.put(splId, loader.result);
                            continue;
                        }
                    }
                    // Registering the id means a later load of the same playlist finds it on
                    // screen and sends it only with forceUpdate.
                    if (!onScreen) {
                        loader.main.getModel().addSplToScreen(splId, loader.item);
                    }
                    if (!onScreen || loader.forceUpdate) {
                        fileName = loader.item.getServer().resolveValue(fileName);
                        // For type 5 the server's existing show for this id is deleted first; a
                        // failed deletion is reported but the send still goes ahead.
                        if (loader.item.getType() == 5) {
                            try {
                                ((ServeurBarco) loader.item.getServer()).deleteShow(splId);
                            } catch (Exception e) {
                                HypervisorDao.showError(e, loader.main);
                            }
                        }
                        // This send goes through the Salle with flagS, unlike the direct loop
                        // above, which calls its server.
                        loader.item.sendCommand(fileName, loader.flagS);
                        loader.main.getModel().setParentPresentOnScreen(splId, true, loader.item);
                        // The stored duration is updated only for types other than 6, 1, 5 and 10
                        // and only when a source is given; the long duration is cast to int.
                        if (loader.item.getType() != 6 && loader.item.getType() != 1 && loader.item.getType() != 5 && loader.item.getType() != 10 && loader.source != null) {
                            long duration = PlaylistDao.findPlaylistDuration(loader.main.getDatabase(), loader.source.getOwner());
                            ScheduleDao.updateDuration(loader.main.getDatabase(), loader.source.getOwner(), loader.item, (int) duration);
                        }
                    }
                    BinaryValue replaced;
                    // When the model knows a parent for this id, the child link and the parent's
                    // screen entry are each added only if missing, so repeated loads add no
                    // duplicates.
                    if ((replaced = loader.main.getModel().getSplParent(splId)) != null) {
                        ArrayList ids;
                        if (!(ids = loader.main.getModel().getChildSplIdsByScreen(replaced, loader.item, true)).contains(splId)) {
                            loader.main.getModel().addChildSplToScreen(splId, replaced, loader.item);
                        }
                        ArrayList screens;
                        if (!(screens = loader.main.getModel().getScreensForSpl(replaced)).contains(loader.item)) {
                            loader.main.getModel().addSplToScreen(replaced, loader.item);
                        }
                    }
                }
                // Ids that were already handled also get the current code here.
                loader.results.put(splId, loader.result);
            }
            // The panel is reset here when there is no window, autoLoad is set and a panel exists.
            if (loader.window == null && loader.autoLoad && loader.transfer != null) {
                loader.transfer.resetTask();
            }
            // Pending rows are ingested by PlaylistLoadDoneTask on the event thread, which then
            // notifies the callback or refreshes the view itself.
            if (!loader.servers.isEmpty()) {
                SwingUtilities.invokeLater(new PlaylistLoadDoneTask(this));
            } else {
                // With forceUpdate, a message is shown only with no window, a scheduled load, no
                // contents list, flagV and a source; isSending picks "no content" or
                // "transferred".
                if (loader.forceUpdate) {
                    // notify the user of lack of content
                    if (loader.window == null && loader.scheduled && !loader.item.isSending() && loader.contents == null && loader.flagV && loader.source != null) {
                        String message = Messages.getFormattedCalibrationMessage("MSG_TRANSFERT_SPL_AUCUN_CONTENU", new Object[] {loader.source.getName()});
                        GuiUtils.showMessageDialog(loader.main, message, loader.main.getTitle(), JOptionPane.INFORMATION_MESSAGE);
                    } else if (loader.window == null && loader.scheduled && loader.item.isSending() && loader.contents == null && loader.flagV && loader.source != null) {
                        // notify the user that the playlist was transferred
                        String message = Messages.getFormattedCalibrationMessage("MSG_TRANSFERT_SPL", new Object[] {loader.source.getName()});
                        GuiUtils.showMessageDialog(loader.main, message, loader.main.getTitle(), JOptionPane.INFORMATION_MESSAGE);
                    }
                    // A callback takes precedence over the view refresh, and the refresh is
                    // skipped when flagX is set.
                    if (loader.date != null) {
                        loader.date.onResult(loader.schedules, loader.item, loader.notify, loader.entries);
                    } else if (loader.main != null) {
                        if (!loader.flagX) {
                            loader.main.refreshView();
                        }
                    }
                } else {
                    // The same final step as above, without any message.
                    if (loader.date != null) {
                        loader.date.onResult(loader.schedules, loader.item, loader.notify, loader.entries);
                    } else if (loader.main != null) {
                        if (!loader.flagX) {
                            loader.main.refreshView();
                        }
                    }
                }
            }
            loader.running = true;
        } catch (Exception e) {
            HypervisorDao.showError(e, loader.main);
            if (loader.window == null && loader.autoLoad && loader.transfer != null) {
                loader.transfer.resetTask();
            }
            loader.running = true;
            // After any exception every recorded id is marked 7, overwriting codes stored earlier.
            loader.result = 7;
            for (BinaryValue splId : loader.results.keySet()) {
                loader.results.put(splId, loader.result);
            }
        } finally {
            // The window is advanced in every outcome, in its own try so that a failure there is
            // reported instead of escaping the thread.
            try {
                if (loader.window != null) {
                    loader.window.advanceStep(false);
                }
            } catch (Exception e) {
                HypervisorDao.showError(e, loader.main);
            }
        }
    }
}
