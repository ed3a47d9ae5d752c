package fr.ralvedor.tms.gui.playlist;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener ajouté au bouton "Annuler".
 * 
 *
 */
final class CancelButtonListener2 implements ActionListener {
    /**
     * Fenêtre liée à cet objet.
     */
    private PlaylistNameDialog dialog;

    /**
     * Constructeur.
     * 
     * @param pDialog
     *            Fenêtre liée à cet objet.
     */
    CancelButtonListener2(PlaylistNameDialog pDialog) {
        dialog = pDialog;
    }

    @Override
    public final void actionPerformed(ActionEvent evt) {
        // The false flag hides the dialog with no validation and leaves accepted unchanged, so the
        // getters return null.
        dialog.onToggle(false);
    }
}
