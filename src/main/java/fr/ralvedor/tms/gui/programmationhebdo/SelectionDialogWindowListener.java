package fr.ralvedor.tms.gui.programmationhebdo;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Hides the selection dialog on window close without calling onToggle, so the confirmed flag and
 * the selection keep their values.
 */
final class SelectionDialogWindowListener extends WindowAdapter {
    private AuditoriumSelectionDialog dialog;

    /**
     * Constructeur de la classe.
     * @param selectionDialog L'instance de la classe AuditoriumSelectionDialog
     */
    SelectionDialogWindowListener(AuditoriumSelectionDialog selectionDialog) {
        this.dialog = selectionDialog;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void windowClosing(WindowEvent evt) {
        this.dialog.setVisible(false);
    }
}
