package fr.ralvedor.tms.gui.playlist;

import java.util.ArrayList;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

import org.jdesktop.swingx.treetable.DefaultMutableTreeTableNode;
import org.jdesktop.swingx.treetable.DefaultTreeTableModel;

import fr.ralvedor.inventory.ActionCallback;
import fr.ralvedor.tms.modele.Choice;
import fr.ralvedor.tms.modele.ContentList2;
import fr.ralvedor.tms.modele.ItemGroup;
import fr.ralvedor.tms.modele.MediaInfo;
import fr.ralvedor.tms.modele.MediaSlot;
import fr.ralvedor.tms.util.GuiUtils;
import fr.ralvedor.tms.util.Messages;
import fr.ralvedor.tms.util.progress.ProgressPanel;

/**
 * The playlist and name chosen in savePlaylist are kept in static fields, so they are shared by
 * all instances and outlive each save.
 */
public class PlaylistBuilder implements ActionCallback {

    Thread worker;
    boolean cancelled = false;
    Vector<Vector> rows = null;
    ArrayList<ItemGroup> audioTracks = null;
    ArrayList<ContentList2> subtitleTracks = null;

    final JFrame frame;
    final ProgressPanel settings;
    final PlaylistPanel context;

    private static String playlistName;
    private static Choice currentPlaylist;

    PlaylistBuilder(JFrame frame, ProgressPanel sourcePanel, PlaylistPanel context) {
        this.frame = frame;
        this.settings = sourcePanel;
        this.context = context;
    }

    @Override
    public final void execute() {
        PlaylistLoadTask task = new PlaylistLoadTask(this);
        // Each call starts a new thread. The previous worker reference is overwritten, not joined
        // or stopped.
        worker = new Thread(task);
        worker.start();
    }

    // On fait parvenir les éléments de la playlist à enregistrer
    protected static boolean savePlaylist(PlaylistPanel context, DefaultTreeTableModel model, Vector<Choice> playlistList, Choice currentPlaylist, byte playlistPriority, Boolean isDefaultPlaylist) {
        // Returns false when the user cancels the name dialog or declines to replace an existing
        // playlist; otherwise it saves and returns true.
        boolean defaultUpdateRequired = false;
        // On récupère le nom de la playlist à réaliser
        PlaylistNameDialog dialog = new PlaylistNameDialog(context.getMainTms(), true, playlistList, currentPlaylist, playlistPriority);
        // Récupération directe de l'identifiant
        if ((PlaylistBuilder.currentPlaylist = dialog.getSelectedPlaylist()) != null) {
            // Demander confirmation pour remplacer la playlist (Yes/No)
            if (JOptionPane.YES_OPTION != GuiUtils.showConfirmDialog(context,
                    Messages.getFormattedAssistantMessage("MSG_REMPLACER_PLAYLIST", new Object[] {PlaylistBuilder.currentPlaylist.getLabel()}),
                    Messages.getMessage("TITRE_APPLI_TMS"), JOptionPane.YES_NO_OPTION)) {
                // The static currentPlaylist already points at the selected playlist even though
                // this path saves nothing.
                dialog.dispose();
                return false;
            }
            PlaylistBuilder.playlistName = PlaylistBuilder.currentPlaylist.getLabel();
        } else {
            // For a new name a fresh Choice is used; a null name means the name dialog was
            // cancelled.
            PlaylistBuilder.currentPlaylist = new Choice();
            // Récupération du nom uniquement
            PlaylistBuilder.playlistName = dialog.getPlaylistName();
            if (PlaylistBuilder.playlistName == null) {
                dialog.dispose();
                return false;
            }
        }
        dialog.dispose();
        // On vérifie si une playlist par défaut est déjà présente
        Choice currentDefaultPlaylist = null;
        // Only the first playlist flagged as default is taken as the current default.
        for (Choice playlist : playlistList) {
            if (playlist.isDefaultFlag()) {
                currentDefaultPlaylist = playlist;
                break;
            }
        }
        // On ajoute l'info si c'est la playlist par défaut à la demande de l'utilisateur
        if ((currentDefaultPlaylist == null) && (!isDefaultPlaylist)) {
            // Proposer de définir cette playlist comme playlist par défaut
            if (JOptionPane.YES_OPTION == GuiUtils.showConfirmDialog(context,
                    Messages.getUserManagementMessage("LBL_PLAYLIST_AUDIO_FORCE_DEFAUT"),
                    Messages.getMessage("TITRE_APPLI_TMS"), JOptionPane.OK_CANCEL_OPTION)) {
                // On ajoute maintenant l'info pour marqué cette playlist comme la nouvelle par défaut
                isDefaultPlaylist = true;
            }
        } else if (isDefaultPlaylist && (currentDefaultPlaylist != null) && !PlaylistBuilder.playlistName.equals(currentDefaultPlaylist.getLabel())) {
            // Demander confirmation pour surcharger la playlist par défaut
            if (JOptionPane.YES_OPTION == GuiUtils.showConfirmDialog(context,
                    Messages.getFormattedAssistantMessage("LBL_PLAYLIST_AUDIO_CHANGE_DEFAUT", new Object[] {currentDefaultPlaylist.getLabel(), PlaylistBuilder.playlistName}),
                    Messages.getMessage("TITRE_APPLI_TMS"), JOptionPane.YES_NO_OPTION)) {
                // L'ancienne playlist par défaut doit être mise à jour
                defaultUpdateRequired = true;
            } else {
                // On conserve l'ancienne playlist par défaut
                isDefaultPlaylist = false;
            }
        } else if (!isDefaultPlaylist && PlaylistBuilder.playlistName.equals(currentDefaultPlaylist.getLabel())) {
            // This branch is reached only when a default exists, because the first branch covers
            // the no-default case. Saving under the default's own name keeps the flag.
            isDefaultPlaylist = true;
        }
        // On ecrase ou bien on crée la pour y insérer les nouvelles entrées
        PlaylistBuilder.currentPlaylist.setLabel(PlaylistBuilder.playlistName);
        PlaylistBuilder.currentPlaylist.setDefaultFlag(isDefaultPlaylist);
        PlaylistBuilder.currentPlaylist.setPriority(playlistPriority);
        PlaylistBuilder.currentPlaylist.setTimestamp(playlistPriority);
        // Parcours des éléments de la playlist
        ArrayList<MediaSlot> entries = new ArrayList<>();
        // Each root child's user object must be a Vector holding a Long at index 0 and the
        // MediaInfo at index 1, or the casts fail.
        DefaultMutableTreeTableNode root = (DefaultMutableTreeTableNode) model.getRoot();
        long totalDuration = 0L;
        for (int row = 0; row < root.getChildCount(); row++) {
            DefaultMutableTreeTableNode child = (DefaultMutableTreeTableNode) root.getChildAt(row);
            Vector userObject = (Vector) child.getUserObject();
            MediaInfo media = (MediaInfo) userObject.get(1);
            MediaSlot slot = new MediaSlot();
            // Durée totale, remise à -1 sur une entrée de valeur négative
            if (totalDuration >= 0L && (Long) userObject.get(0) >= 0L) {
                totalDuration += media.getDuration();
            } else {
                totalDuration = -1L;
            }
            slot.setMedia(media);
            // Positions are zero-based and follow the tree's child order.
            slot.setPosition(row);
            entries.add(slot);
        }
        PlaylistBuilder.currentPlaylist.setEntries(entries);
        PlaylistBuilder.currentPlaylist.setTimestamp(totalDuration);
        // The old default's index is passed only when the user agreed to move the default flag;
        // otherwise it is -1.
        context.getMainTms().getDatabase().savePlaylist(PlaylistBuilder.currentPlaylist,
                defaultUpdateRequired ? currentDefaultPlaylist.getIndex() : -1);
        // Playlist save done !
        return true;
    }

    /**
     * Null until savePlaylist first runs. It can point at a playlist even when that save returned
     * false.
     */
    public static Choice getCurrentPlaylist() {
        return PlaylistBuilder.currentPlaylist;
    }
}
