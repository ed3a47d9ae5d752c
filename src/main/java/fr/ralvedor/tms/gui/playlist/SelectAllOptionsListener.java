package fr.ralvedor.tms.gui.playlist;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Action transmise à {@link PlaylistPropertiesDialog#cancelButtonActionPerformed}
 * lors d'un clic sur le bouton associé
 *
 */
final class SelectAllOptionsListener implements ActionListener {

    /**
     * Boite de dialogue gérée
     */
    private PlaylistPropertiesDialog dialog;

    /**
     * Constructeur
     *
     * @param dialog
     *            Boite de dialogue à gérer
     */
    SelectAllOptionsListener(PlaylistPropertiesDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // Forwards the click event unchanged; the cancel logic lives in cancelButtonActionPerformed of the
        // dialog.
        dialog.cancelButtonActionPerformed(e);
    }
}
