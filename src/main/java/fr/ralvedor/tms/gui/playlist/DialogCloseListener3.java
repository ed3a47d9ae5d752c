package fr.ralvedor.tms.gui.playlist;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Écoute la fermeture de la fenêtre.
 */
final class DialogCloseListener3
        extends WindowAdapter {

    /** La boîte de dialogue. */
    private DurationDialog dialog;

    /**
     * Constructeur.
     *
     * @param dialog
     *            La boîte de dialogue.
     */
    DialogCloseListener3(
            DurationDialog dialog) {
        super();
        this.dialog = dialog;
    }

    /*
     * (non-Javadoc)
     *
     * @see
     * java.awt.event.WindowListener#windowClosing(java.awt.event.WindowEvent)
     */
    @Override
    public final void windowClosing(WindowEvent e) {
        // Only hides the dialog, leaving confirmed false, so getDurationSeconds returns -1 once
        // the blocked constructor returns.
        this.dialog.setVisible(false);
    }
}
