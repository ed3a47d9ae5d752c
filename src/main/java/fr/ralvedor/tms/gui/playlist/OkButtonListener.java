package fr.ralvedor.tms.gui.playlist;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener ajouté au bouton "Valider".
 * 
 *
 */
final class OkButtonListener implements ActionListener {

    /**
     * Fenêtre liée à cet objet.
     */
    private PlaylistNameDialog dialog;

    /**
     * Constructeur.
     * 
     * @param pAboutFrame
     *            Fenêtre liée à cet objet.
     */
    OkButtonListener(PlaylistNameDialog pAboutFrame) {
        dialog = pAboutFrame;
    }

    @Override
    public final void actionPerformed(ActionEvent evt) {
        // The true flag goes through onToggle's validation. The dialog stays open when the name is
        // rejected.
        dialog.onToggle(true);
    }
}
