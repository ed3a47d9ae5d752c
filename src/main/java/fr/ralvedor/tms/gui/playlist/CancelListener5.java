package fr.ralvedor.tms.gui.playlist;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Cette classe concrete est le listener du bouton annuler.
 */
final class CancelListener5 implements ActionListener {

    /** La boîte de dialogue qui la contient. */
    private PackSelectionDialog dialog;

    /**
     * Constructeur.
     * 
     * @param box la boîte de dialogue
     */
    CancelListener5(final PackSelectionDialog box) {
        this.dialog = box;
    }

    @Override
    public final void actionPerformed(final ActionEvent event) {
        // Passing false leaves the dialog unvalidated, so getSelectedPack() returns null.
        dialog.onToggle(false);
    }

}
