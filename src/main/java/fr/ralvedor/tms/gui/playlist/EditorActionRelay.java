package fr.ralvedor.tms.gui.playlist;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Cancels the dialog on every action event it receives: the dialog it was built with is hidden
 * unconfirmed.
 */
final class EditorActionRelay
        implements ActionListener {

    /**
     * The outer object.
     */
    private MacroChoiceDialog dialog;

    /**
     * @param dialog
     *            The outer object.
     */
    EditorActionRelay(MacroChoiceDialog dialog) {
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
        this.dialog.onToggle(false);
    }
}
