package fr.ralvedor.tms.gui.mediatheque;

import fr.ralvedor.inventory.ToggleCallback;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Écouteur pour le bouton « Annuler » de la boîte de dialogue de l'affiche,
 * du choix de vidéo ou de l'association au film.
 * Ferme le dialogue sans validation.
 */
final class CancelButtonListener implements ActionListener {

    private ToggleCallback dialog;


    CancelButtonListener(ToggleCallback dialog) {

        this.dialog = dialog;
    }

    /**
     * Passing false makes PosterChoiceDialog.getSelectedPoster return null and deletes the
     * temporary preview files; it makes MediaChoiceDialog.logAndGetSelectedVideo return null.
     */
    @Override
    public final void actionPerformed(ActionEvent e) {

        dialog.onToggle(false);
    }
}
