package fr.ralvedor.tms.gui.playlist;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Action exécutée lorsque l'utilisateur ferme une dialogue d'envoi de
 * playlistes à l'aide du bouton de la fenêtre
 *
 */
final class DialogCloseListener4 extends WindowAdapter {

    /**
     * Boite de dialogue gérée
     */
    private PlaylistSendDialog dialog;

    /**
     * Constructeur
     *
     * @param dialog
     *            Boite de dialogue à gérer
     */
    DialogCloseListener4(PlaylistSendDialog dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    public void windowClosing(WindowEvent e) {
        // Hides without touching confirmed. Unless onToggle(true) ran earlier, getSelectedEntries
        // then returns null, as for cancel.
        dialog.setVisible(false);
    }
}
