package fr.ralvedor.tms.gui;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Ecouteur de la fermeture de la fenêtre.
 */
final class DialogCloseAdapter extends WindowAdapter {

    /**
     * Constructeur.
     * @param window Fenêtre associée.
     */
    DialogCloseAdapter(final LicenseExpiredDialog window) {
        this.dialog = window;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void windowClosing(final WindowEvent e) {
        // Hiding ends the modal wait in the constructor and leaves accepted as it was, false
        // unless accept already ran.
        this.dialog.setVisible(false);
    }

    /**
     * Fenêtre à écouter.
     */
    private LicenseExpiredDialog dialog;

}
