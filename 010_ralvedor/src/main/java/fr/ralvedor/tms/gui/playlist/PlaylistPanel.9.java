package fr.ralvedor.tms.gui.playlist;

import fr.ralvedor.error.ErrorHandler;
import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.gui.BasePanel;
import fr.ralvedor.tms.modele.Cinema;
import fr.ralvedor.tms.modele.Equipment;
import fr.ralvedor.tms.modele.Library;
import fr.ralvedor.tms.modele.MediaContent;
import fr.ralvedor.tms.modele.MediaPlaylist;
import fr.ralvedor.tms.modele.MultiSiteDatabase;
import fr.ralvedor.tms.modele.Screen;
import fr.ralvedor.tms.serveurs.PlaylistUuid;
import fr.ralvedor.tms.serveurs.ServerPlaylist;
import fr.ralvedor.tms.serveurs.gdc.ScheduledPlaylistException;
import fr.ralvedor.tms.util.Dialogs;
import fr.ralvedor.tms.util.Messages;
import fr.ralvedor.tms.util.PanelListener;
import fr.ralvedor.tms.util.TextUtils;
import fr.ralvedor.tms.util.task.TaskMonitor;
import fr.ralvedor.tms.util.ui.PanelEventHandler;
import fr.ralvedor.tms.util.ui.Picker;
import java.awt.event.ActionEvent;
import java.io.File;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.Vector;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.filechooser.FileNameExtensionFilter;
import org.jdesktop.swingx.JXTable;
import org.jdesktop.swingx.JXTreeTable;
import org.jdesktop.swingx.treetable.DefaultTreeTableModel;

public class PlaylistPanel extends BasePanel implements PanelListener {
    MainTMS tms;

    private Vector rows;
    JXTable table;
    JXTreeTable treeTable;
    DefaultTreeTableModel treeModel;
    ServerPlaylist selectedServer = null;


    ArrayList<Byte> selectedIds = null;
    byte mode = 0;
    String filterText = null;

    private static String allCinemasLabel = Messages.getUserManagementMessage("MOT_TOUS_CINEMAS");

    private PanelEventHandler eventHandler;
    private TableDragPressHandler contentLoader;
    private TreeTableDragPressHandler actions;
    private Picker pickerB;

    int selectedRow = -1;

    TaskMonitor monitor;

    String format;
    int count2 = 0;
    String comment;


    private JButton editButton;
    private JButton deleteButton;
    private JButton exportButton2;
    JCheckBox activeCheckBox;
    private JLabel statusLabel;
    private JPanel buttonPanel;

    /**
     * Offers the deletable items for the current mode and selection, then deletes the chosen one.
     * Media playlists are removed from the local database by name. Packs (types 1 and 5) must be
     * unused by any playlist. Other playlists that are on screens go through a screen choice
     * first. Any exception not handled inside ends in ErrorHandler.
     */
    static void deletePlaylistActionPerformed(PlaylistPanel panel, ActionEvent event) {
        try {
            Vector typedPlaylists = new Vector<>();
            if (!panel.tms.isCentralMode()) {
                typedPlaylists = panel.tms.getDatabase().getPlaylistsByType((byte) 4);
            }
            Screen screen = panel.getSelectedScreen();
            Vector mediaPlaylists = null;
            Vector playlists;
            Vector packs;
            if (!panel.tms.isCentralMode()) {
                // With no screen or cinema selected, every playlist plus packs and media playlists
                // are offered. With a selection, packs are null and mediaPlaylists stays null.
                if (screen == null) {
                    playlists = panel.tms.getDatabase().getPlaylists(false, true, false);
                    packs = panel.tms.getDatabase().getPacks(true);
                    mediaPlaylists = panel.tms.getDatabase().getMediaPlaylists();
                } else {
                    playlists = panel.tms.getDatabase().getScreenPlaylists(screen.getId());
                    packs = null;
                }
            } else {
                Cinema cinema = panel.getSelectedCinema();
                if (cinema == null) {
                    playlists = panel.tms.getCentralDatabase().getPlaylists(false, true, false);
                    packs = panel.tms.getCentralDatabase().getPacks();
                    mediaPlaylists = panel.tms.getCentralDatabase().getMediaPlaylists();
                } else {
                    // Mode 3 lists every playlist even when a cinema is selected.
                    if (panel.mode != 3) {
                        playlists = panel.tms.getCentralDatabase().getCinemaPlaylists(cinema.getId());
                    } else {
                        playlists = panel.tms.getCentralDatabase().getPlaylists(false, true, false);
                    }
                    packs = null;
                }
            }
            // Templates always come from getDatabase, in central mode too.
            Vector templates = panel.tms.getDatabase().getTemplates(true);
            PlaylistSelectionDialog dialog = new PlaylistSelectionDialog(panel.tms, panel, true, playlists, (byte) 0,
                    packs, templates, typedPlaylists, mediaPlaylists, (byte) 2);
            // Media playlists return before the ServerPlaylist is read. Default ones are refused
            // with a message.
            if (dialog.getPlaylistType() == 4) {
                MediaPlaylist mediaPlaylist = dialog.getSelectedMediaPlaylist();
                if (mediaPlaylist.isDefault()) {
                    String message = Messages.getUserManagementMessage("LBL_PLAYLIST_AUDIO_SUPPRIMER_DEFAUT");
                    Dialogs.showMessage(panel.tms, message, panel.tms.getTitle(), 2);
                } else {
                    panel.tms.getDatabase().deleteMediaPlaylist(mediaPlaylist.getName());
                    panel.logAction("Delete playlist media : " + mediaPlaylist.getName() + "(" + mediaPlaylist.getId()
                            + ")");
                    String message = Messages.formatMessage("MSG_CONFIRM_SUPPRIMER_PLAYLIST_OK",
                            new Object[]{mediaPlaylist.getName()});
                    Dialogs.showMessage(panel.tms, message, panel.tms.getTitle(), 1);
                }
                dialog.dispose();
                return;
            }
            ServerPlaylist selected = dialog.getSelectedPlaylist();
            // With no selection, the dialog is only disposed and no refresh happens.
            if (selected != null) {
                String name = selected.getName();
                PlaylistUuid uuid = selected.getUuid();
                byte type = dialog.getPlaylistType();
                // Name, uuid and type are read before the dialog is disposed.
                dialog.dispose();
                String typeLabel = "Playlist";
                if (type == 2) {
                    typeLabel = "Template playlist";
                } else if (type == 1) {
                    typeLabel = "Pack";
                } else if (type == 4) {
                    typeLabel = "Mutimedia playlist";
                } else if (type == 3) {
                    typeLabel = "Playlist from wizard";
                } else if (type == 5) {
                    typeLabel = "Intermission pack";
                }
                // Types 1 and 5 are packs and take the branch at the end.
                if (type != 1 && type != 5) {
                    ArrayList relatedIds = panel.tms.getDatabase().getRelatedPlaylistIds(uuid);
                    ArrayList screens = panel.tms.getDatabase().getScreensWithPlaylist(uuid);
                    ArrayList libraries = panel.tms.getDatabase().getLibrariesWithPlaylist(uuid);
                    ArrayList cinemas = new ArrayList<>();
                    if (panel.tms.isCentralMode()) {
                        // Cinema usage is checked only in central mode, where the database is cast
                        // to MultiSiteDatabase.
                        cinemas = ((MultiSiteDatabase) panel.tms.getDatabase()).getCinemasWithPlaylist((Connection) null,
                                uuid);
                    }
                    // Used on no screen and by no cinema: after confirmation, only the database
                    // record is deleted. An answer of 1 stops here.
                    if (screens.isEmpty() && cinemas.isEmpty()) {
                        String message = Messages.formatMessage("MSG_CONFIRM_SUPPRIMER_PLAYLIST", new Object[]{name});
                        if (1 == Dialogs.showConfirm(panel.tms, message, panel.tms.getTitle(), 0)) {
                            return;
                        }
                        // The success message appears only when the delete reports true.
                        if (panel.tms.getDatabase().deletePlaylist(selected.getName())) {
                            panel.logAction("Delete " + typeLabel + " on Database : " + name + "(" + uuid + ")");
                            String done = Messages.formatMessage("MSG_CONFIRM_SUPPRIMER_PLAYLIST_OK", new Object[]{name});
                            Dialogs.showMessage(panel.tms, done, panel.tms.getTitle(), 1);
                        }
                    } else {
                        // A playlist held by any cinema cannot be deleted at all.
                        if (!cinemas.isEmpty()) {
                            Dialogs.showMessage(panel.tms,
                                    Messages.getUserManagementMessage("MSG_SUPPRIMER_PLAYLIST_EXISTENCE_DANS_CINEMA"),
                                    panel.tms.getTitle(), 0);
                            return;
                        }
                        ScreenSelectionDialog screenDialog = new ScreenSelectionDialog(panel.tms, screens, libraries,
                                name, null, true);
                        // A null or empty choice deletes nothing and shows no message, but the
                        // views are still refreshed.
                        ArrayList chosen = screenDialog.getSelectedEquipments();
                        screenDialog.dispose();
                        // screens on which other playlists still depend on this one
                        ArrayList dependentScreens = new ArrayList<>();
                        boolean allDeleted = true;
                        if (chosen != null && !chosen.isEmpty()) {
                            // Collected before anything is deleted, so the later
                            // canDeleteFromScreen check sees the dependencies as they were.
                            for (Equipment equipment : (ArrayList<Equipment>) chosen) {
                                if (equipment instanceof Screen && !panel.tms.getDatabase()
                                        .getDependentPlaylists(uuid, (Screen) equipment, true).isEmpty()) {
                                    dependentScreens.add(equipment);
                                }
                            }
                            // Related playlists are removed before the main one. A failure on a
                            // screen clears allDeleted and drops that screen from chosen, so the
                            // main playlist is not deleted there.
                            for (PlaylistUuid relatedId : (ArrayList<PlaylistUuid>) relatedIds) {
                                String relatedName = panel.tms.getDatabase().getPlaylistName(relatedId);
                                for (Screen relatedScreen : (ArrayList<Screen>) panel.tms.getDatabase()
                                        .getScreensHostingPlaylist(relatedId)) {
                                    try {
                                        if (chosen.contains(relatedScreen)) {
                                            try {
                                                relatedScreen.deletePlaylist(relatedId);
                                                panel.logAction("Delete " + typeLabel + " on " + relatedScreen.getName()
                                                        + " : " + relatedName + "(" + uuid + ")");
                                            } catch (Exception e) {
                                                // the failure only counts if the playlist is still on the server
                                                for (Object item : relatedScreen.getServer().listEntries()) {
                                                    if (((ServerPlaylist) item).getUuid().equals(relatedId)) {
                                                        throw e;
                                                    }
                                                }
                                            }
                                            // The database records are removed only after the
                                            // server copy is confirmed gone.
                                            panel.tms.getDatabase().removePlaylistFromScreen(relatedId, relatedScreen);
                                            panel.tms.getDatabase().deletePlaylistRecord(relatedId);
                                        }
                                    } catch (Exception e) {
                                        allDeleted = false;
                                        if (e instanceof ScheduledPlaylistException) {
                                            Dialogs.showMessage(panel.tms,
                                                    Messages.getUserManagementMessage("MSG_SUPPRIMER_PLAYLIST_PlANIFIE_ECHEC"),
                                                    panel.tms.getTitle(), 2);
                                        } else {
                                            Dialogs.showMessage(panel.tms,
                                                    Messages.getUserManagementMessage("MSG_SUPPRIMER_PLAYLIST_ECHEC")
                                                    + " " + e.getMessage(), panel.tms.getTitle(), 2);
                                        }
                                        chosen.remove(relatedScreen);
                                    }
                                }
                            }
                            PlaylistUuid parentId;
                            // Applies when exactly one screen was chosen and the playlist has a
                            // parent. If the parent cannot be deleted and this playlist is its
                            // only dependent, the parent link is dropped.
                            if (chosen.size() == 1 && chosen.get(0) instanceof Screen
                                    && (parentId = panel.tms.getDatabase().getParentPlaylist(uuid)) != null) {
                                boolean deletable = panel.tms.getDatabase().canDeleteFromScreen(parentId, screen);
                                ArrayList dependents = panel.tms.getDatabase().getDependentPlaylists(parentId, screen, true);
                                if (!deletable && dependents.size() == 1
                                        && ((PlaylistUuid) dependents.get(0)).equals(uuid)) {
                                    panel.tms.getDatabase().unlinkPlaylist(parentId, (Screen) screens.get(0));
                                }
                            }
                            // Main pass over the chosen equipment; only Screen entries are acted
                            // on. The first failure shows a message and returns, so screens
                            // already handled stay changed and nothing is refreshed.
                            for (Equipment equipment : (ArrayList<Equipment>) chosen) {
                                try {
                                    if (equipment instanceof Screen) {
                                        boolean deleteOnScreen = true;
                                        // Only screens where other playlists depend on this one
                                        // need canDeleteFromScreen. When it refuses, the server
                                        // copy is kept but the database link and screen record
                                        // below are still removed.
                                        if (dependentScreens.contains(equipment)) {
                                            deleteOnScreen = panel.tms.getDatabase().canDeleteFromScreen(uuid,
                                                    (Screen) equipment);
                                        }
                                        if (deleteOnScreen) {
                                            try {
                                                ((Screen) equipment).deletePlaylist(uuid);
                                                panel.logAction("Delete " + typeLabel + " on " + equipment.getName()
                                                        + " : " + name + "(" + uuid + ")");
                                            } catch (Exception e) {
                                                // the failure only counts if the playlist is still on the server
                                                for (Object item : ((Screen) equipment).getServer().listEntries()) {
                                                    if (((ServerPlaylist) item).getUuid().equals(uuid)) {
                                                        throw e;
                                                    }
                                                }
                                            }
                                        }
                                        panel.tms.getDatabase().unlinkPlaylist(uuid, (Screen) equipment);
                                        panel.tms.getDatabase().removePlaylistFromScreen(uuid, (Screen) equipment);
                                    }
                                } catch (Exception e) {
                                    if (e instanceof ScheduledPlaylistException) {
                                        Dialogs.showMessage(panel.tms,
                                                Messages.getUserManagementMessage("MSG_SUPPRIMER_PLAYLIST_PlANIFIE_ECHEC"),
                                                panel.tms.getTitle(), 2);
                                        return;
                                    }
                                    Dialogs.showMessage(panel.tms,
                                            Messages.getUserManagementMessage("MSG_SUPPRIMER_PLAYLIST_ECHEC") + " "
                                            + e.getMessage(), panel.tms.getTitle(), 2);
                                    return;
                                }
                            }
                            String messageKey;
                            // The playlist record is deleted only if every hosting screen was
                            // chosen and every related deletion succeeded. If a library still
                            // holds it, the record is kept and the message says so.
                            if (chosen.size() == screens.size() && allDeleted) {
                                if (libraries.isEmpty()) {
                                    panel.tms.getDatabase().deletePlaylist(name);
                                    messageKey = "MSG_CONFIRM_SUPPRIMER_PLAYLIST_OK";
                                } else {
                                    messageKey = "MSG_CONFIRM_SUPPRIMER_PLAYLIST_OK_RESTE_LIBRAIRIE";
                                }
                            } else {
                                // A partial selection with no failures still reports success, but
                                // the record is kept.
                                if (!allDeleted) {
                                    Dialogs.showMessage(panel.tms,
                                            Messages.getUserManagementMessage("MSG_SUPPRIMER_PLAYLIST_ECHEC"),
                                            panel.tms.getTitle(), 2);
                                    return;
                                }
                                messageKey = "MSG_CONFIRM_SUPPRIMER_PLAYLIST_OK";
                            }
                            String done = Messages.formatMessage(messageKey, new Object[]{name});
                            Dialogs.showMessage(panel.tms, done, panel.tms.getTitle(), 1);
                        }
                    }
                } else {
                    // A pack still used by playlists is refused, and their names are listed in the
                    // message.
                    ArrayList playlistNames = panel.tms.getDatabase().getPlaylistsUsingPack(uuid);
                    if (!playlistNames.isEmpty()) {
                        String nameList = "";
                        for (String playlistName : (ArrayList<String>) playlistNames) {
                            nameList = TextUtils.concat("<br> - ", nameList, playlistName);
                        }
                        String message = Messages.formatMessage("MSG_SUPPRIMER_PACK_EXISTENCE_DANS_PLAYLIST",
                                new Object[]{name, nameList});
                        Dialogs.showMessage(panel.tms, message, panel.tms.getTitle(), 1);
                    } else if (!panel.tms.isCentralMode()) {
                        // Pack files are removed from every library before the record is deleted.
                        for (Library library : (ArrayList<Library>) panel.tms.getDatabase().getLibrariesWithPlaylist(uuid)) {
                            String packFile = panel.tms.getDatabase().getPackFile(library, uuid);
                            panel.tms.getDatabase().deleteFromLibrary(library, packFile);
                            panel.logAction("Delete " + typeLabel + " on " + library.getName() + " : " + name + "("
                                    + uuid + ") " + packFile);
                        }
                        // Intermission packs are also removed from screen servers. An error while
                        // the pack is still listed goes to the outer handler, before the database
                        // delete.
                        if (type == 5) {
                            for (Screen packScreen : (ArrayList<Screen>) panel.tms.getDatabase()
                                    .getScreensWithPlaylist(uuid)) {
                                try {
                                    packScreen.getServer().deletePlaylist(uuid);
                                } catch (Exception e) {
                                    // the failure only counts if the pack is still on the server
                                    for (Object item : packScreen.getServer().listEntries()) {
                                        if (((ServerPlaylist) item).getUuid().equals(uuid)) {
                                            throw e;
                                        }
                                    }
                                }
                            }
                        }
                        if (panel.tms.getDatabase().deletePlaylist(selected.getName())) {
                            String done = Messages.formatMessage("MSG_CONFIRM_SUPPRIMER_PACK_OK", new Object[]{name});
                            Dialogs.showMessage(panel.tms, done, panel.tms.getTitle(), 1);
                        }
                    }
                }
                // Reached by every playlist or pack path that does not return early.
                panel.tms.refreshData();
                panel.tms.refreshViews();
                return;
            }
            dialog.dispose();
        } catch (Exception e) {
            ErrorHandler.handle(e, panel);
        }
    }

    /**
     * Directories may be chosen as well as files, and the filter only narrows what the chooser
     * shows. Each selected path is logged after importFiles is called.
     */
    static void importPlaylistsActionPerformed(PlaylistPanel panel, ActionEvent event) {
        JFileChooser chooser = new JFileChooser();
        chooser.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
        chooser.setMultiSelectionEnabled(true);
        chooser.setFileFilter(new FileNameExtensionFilter(".xml", "xml"));
        int result = chooser.showOpenDialog(panel);
        File[] selectedFiles = chooser.getSelectedFiles();
        // A cancelled chooser or an empty selection imports nothing.
        if (result == JFileChooser.APPROVE_OPTION && selectedFiles != null && selectedFiles.length > 0) {
            new PlaylistImporter(panel.tms, panel, panel.monitor, selectedFiles).importFiles();
            for (int i = 0; i < selectedFiles.length; i++) {
                panel.logAction("Import playlists from " + selectedFiles[i].getAbsolutePath());
            }
        }
    }

    static void deleteContentActionPerformed(PlaylistPanel panel, ActionEvent event) {
        // Mode 4 deletes media contents here, on the calling thread. Other modes run a
        // SelectionTask on a new thread.
        if (panel.mode == 4) {
            try {
                Vector toDelete = new Vector<>();
                for (int i = 0; i < panel.table.getSelectedRowCount(); i++) {
                    int viewRow = panel.table.getSelectedRows()[i];
                    if (viewRow == -1) {
                        return;
                    }
                    // The table may be sorted or filtered, so the view row is converted before
                    // reading the model.
                    int modelRow = panel.table.convertRowIndexToModel(viewRow);
                    MediaContent content = (MediaContent) panel.table.getModel().getValueAt(modelRow, 0);
                    Vector usingPlaylists = panel.tms.getDatabase().getMediaPlaylistsUsing(content);
                    // Content used by any media playlist is refused, and those playlists are
                    // listed.
                    if (usingPlaylists != null && !usingPlaylists.isEmpty()) {
                        String nameList = "";
                        for (MediaPlaylist playlist : (Vector<MediaPlaylist>) usingPlaylists) {
                            nameList = TextUtils.concat("<br>- ", nameList, playlist.getName());
                        }
                        String message = Messages.formatLocalizedMessage("MSG_IMPOSSIBLE_SUPPRIMER_MEDIA_AUDIO",
                                new Object[]{content.getName(), nameList});
                        Dialogs.showMessage(panel.tms, message, panel.tms.getTitle(), 1);
                    } else {
                        String message = Messages.formatLocalizedMessage("MSG_SUPPRIMER_MEDIA",
                                new Object[]{content.getName()});
                        // Any answer other than 1 queues the content for deletion.
                        if (1 != Dialogs.showConfirm(panel.tms, message, panel.tms.getTitle(), 0)) {
                            toDelete.add(content);
                            panel.logAction("Delete media content : " + content.getId() + " (" + content.getName()
                                    + ")");
                        }
                    }
                }
                // Queued contents are deleted in one call after all confirmations. The list is
                // then reloaded using the active checkbox state.
                panel.tms.getDatabase().deleteMediaContents(toDelete);
                panel.reloadMediaContents(panel.activeCheckBox.isSelected());
                panel.refresh();
            } catch (Exception e) {
                ErrorHandler.handle(e, panel);
            }
            return;
        }
        SelectionTask task = new SelectionTask(panel.tms, panel.monitor, panel.table);
        new Thread(new SelectionTaskRunner(task)).start();
    }
}
