package fr.ralvedor.tms.gui.mediatheque;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Écouteur pour le bouton « Annuler » de la boîte de dialogue de l'affiche.
 * Ferme le dialogue sans validation.
 */
final class CancelButtonListener implements ActionListener {

    private PosterChoiceDialog dialog;


    CancelButtonListener(PosterChoiceDialog dialog) {

        this.dialog = dialog;
    }

    /**
     * Passing false makes getSelectedPoster return null and deletes the temporary preview files.
     */
    @Override
    public final void actionPerformed(ActionEvent e) {

        dialog.onToggle(false);
    }
}
