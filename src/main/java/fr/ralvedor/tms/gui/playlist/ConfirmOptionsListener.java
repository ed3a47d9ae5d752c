package fr.ralvedor.tms.gui.playlist;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Action transmise à {@link PlaylistPropertiesDialog#validateButtonActionPerformed}
 * lors d'un clic sur le bouton associé
 *
 */
final class ConfirmOptionsListener implements ActionListener {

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
    ConfirmOptionsListener(PlaylistPropertiesDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // Forwards the click event unchanged; the validation logic lives in validateButtonActionPerformed of the
        // dialog.
        dialog.validateButtonActionPerformed(e);
    }
}
