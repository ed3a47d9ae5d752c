package fr.ralvedor.tms.gui.playlist;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Écoute du bouton d'annulation.
 */
final class CancelActionListener2
        implements ActionListener {

    /**
     * L'objet.
     */
    private DurationDialog dialog;

    /**
     * Constructeur.
     *
     * @param dialog
     *            La boîte de dialogue.
     */
    CancelActionListener2(
            DurationDialog dialog) {
        this.dialog = dialog;
    }

    /*
     * (non-Javadoc)
     *
     * @see
     * java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
     */
    @Override
    public final void actionPerformed(ActionEvent e) {
        // onToggle(false) hides the dialog at once without setting confirmed, so
        // getDurationSeconds then reports -1 to the caller.
        this.dialog.onToggle(false);
    }
}
