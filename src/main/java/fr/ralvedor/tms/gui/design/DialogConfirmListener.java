package fr.ralvedor.tms.gui.design;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener sur le bouton "OK" de la boîte de dialogue
 */
final class DialogConfirmListener implements ActionListener {
    /** Site de la boîte de dialogue */
    private FieldEditorDialog dialog;

    DialogConfirmListener(FieldEditorDialog dialog) { this.dialog = dialog; }

    /**
     * The OK button marks the edit confirmed and hides the dialog through onToggle(true).
     */
    @Override
    public final void actionPerformed(ActionEvent ae) { dialog.onToggle(true); }
}
