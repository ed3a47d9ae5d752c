package fr.ralvedor.tms.gui.playlist;

import fr.ralvedor.tms.modele.Choice;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Listener ajouté à la liste des noms des playlists.
 * Recopie le nom de la playlist sélectionnée dans le champ de saisie.
 *
 */
final class PlaylistSelectionListener implements ListSelectionListener {
    /**
     * Fenêtre liée à cet objet.
     */
    private PlaylistNameDialog dialog;

    /**
     * Constructeur.
     * @param dialog Fenêtre liée à cet objet.
     */
    PlaylistSelectionListener(PlaylistNameDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void valueChanged(ListSelectionEvent evt) {
        // Waits until the selection settles, for example after a drag, before copying.
        if (!evt.getValueIsAdjusting()) {
            Choice selected = (Choice) dialog.playlistList.getSelectedValue();
            // When the selection is cleared, the field keeps whatever was typed.
            if (selected != null) {
                dialog.nameField.setText(selected.getLabel());
            }
        }
    }
}
