package fr.ralvedor.tms.gui.mediatheque;

import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.modele.MediaInfo;
import fr.ralvedor.tms.modele.PlaylistEntry2;
import fr.ralvedor.tms.serveurs.ChannelItem;
import fr.ralvedor.tms.serveurs.Composition2;

import java.awt.event.ActionEvent;
import java.util.List;
import java.util.Vector;

/**
 * Contrôleur des contenus liés à un média dans sa fiche : l'ajout ouvre le choix des contenus
 * (DCP, playlists ou films de caisse), la suppression retire les contenus sélectionnés dans la
 * liste de la fiche, l'enregistrement sauve tout de suite le média avec ses liens.
 */
final class MediathequeController {

    private final MainTMS tms;
    private final MediaEditDialog view;

    MediathequeController(MainTMS tms, MediaEditDialog view) {
        this.tms = tms;
        this.view = view;
    }

    /** Montre dans la fiche les contenus liés au média. */
    final void showLinks(MediaInfo media) {
        ensureLinks(media);
        view.linksModel.clear();
        for (Composition2 content : media.getCplEntries()) {
            view.linksModel.addElement(new Link(content, content.getName()));
        }
        for (ChannelItem playlist : media.getSplEntries()) {
            view.linksModel.addElement(new Link(playlist, playlist.getName()));
        }
        for (PlaylistEntry2 ticketing : media.getTicketingInfos()) {
            view.linksModel.addElement(new Link(ticketing, ticketing.getPlaylistTitle()));
        }
    }

    /** The selection dialog and the lists read the three link lists, which must not be null. */
    private static void ensureLinks(MediaInfo media) {
        if (media.getCplEntries() == null) {
            media.setCplEntries(new Vector<Composition2>());
        }
        if (media.getSplEntries() == null) {
            media.setSplEntries(new Vector<ChannelItem>());
        }
        if (media.getTicketingInfos() == null) {
            media.setTicketingInfos(new Vector<PlaylistEntry2>());
        }
    }

    /** Choix des contenus liés ; le dialogue est rouvert tant que l'utilisateur demande une mise à jour. */
    final void handleAddButtonPressed(ActionEvent e) {
        MediaInfo media = view.getMedia();
        ensureLinks(media);
        ContentSelectionDialog dialog;
        do {
            dialog = new ContentSelectionDialog(tms, true, media);
            dialog.dispose();
        } while (dialog.isRefreshRequested() && !dialog.isConfirmed());
        if (dialog.isConfirmed()) {
            media.setCplEntries(dialog.getSelectedMedia());
            media.setSplEntries(dialog.getSelectedPlaylists());
            media.setTicketingInfos(dialog.getSelectedContents());
            showLinks(media);
        }
    }

    /** Retire les contenus sélectionnés dans la liste. */
    final void handleRemoveButtonPressed(ActionEvent e) {
        MediaInfo media = view.getMedia();
        ensureLinks(media);
        List<Object> selected = view.linksList.getSelectedValuesList();
        for (Object item : selected) {
            Object linked = ((Link) item).target;
            media.getCplEntries().remove(linked);
            media.getSplEntries().remove(linked);
            media.getTicketingInfos().remove(linked);
        }
        showLinks(media);
    }

    /** Enregistre le média et ses liens. */
    final void handleSaveButtonPressed(ActionEvent e) {
        MediaInfo media = view.getMedia();
        if (media.getDisplayName() == null || media.getDisplayName().isEmpty()) {
            return;
        }
        tms.getModel().saveMedia(media);
    }

    /** Un contenu lié et son nom dans la liste. */
    private static final class Link {
        final Object target;
        final String name;

        Link(Object target, String name) {
            this.target = target;
            this.name = name;
        }

        @Override
        public String toString() {
            return name;
        }
    }
}
