package fr.ralvedor.tms.gui.playlist;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Listener ajouté à la liste des noms des playlists.
 * Un double clic valide la sélection et ferme la boîte de dialogue.
 *
 */
final class PlaylistListClickListener extends MouseAdapter {
    /**
     * Fenêtre liée à cet objet.
     */
    private PlaylistNameDialog dialog;

    /**
     * Constructeur.
     * @param dialog Fenêtre liée à cet objet.
     */
    PlaylistListClickListener(PlaylistNameDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void mouseClicked(MouseEvent evt) {
        // A double click accepts directly without onToggle, so the empty-name and XML checks are
        // not applied to the copied label.
        if (evt.getClickCount() == 2) {
            dialog.accepted = true;
            dialog.setVisible(false);
        }
    }
}
