package fr.ralvedor.tms.gui.playlist;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards every action event it receives to MacroChoiceDialog.onPrimaryAction, together with the
 * dialog instance it was built with.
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
        MacroChoiceDialog.onPrimaryAction(this.dialog, e);
    }
}
