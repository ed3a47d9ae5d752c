package fr.ralvedor.tms.gui.design;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener sur le bouton "Annuler" de la boîte de dialogue
 */
final class DialogCancelListener implements ActionListener {
    /** Site de la boîte de dialogue */
    private FieldEditorDialog dialog;

    DialogCancelListener(FieldEditorDialog dialog) { this.dialog = dialog; }

    /**
     * Hides the dialog without setting confirmed, so getResult returns null unless OK was pressed.
     */
    @Override
    public final void actionPerformed(ActionEvent ae) { dialog.onToggle(false); }
}
