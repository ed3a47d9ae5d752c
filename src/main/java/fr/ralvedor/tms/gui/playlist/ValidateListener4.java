package fr.ralvedor.tms.gui.playlist;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Cette classe concrete est le listener du bouton valider.
 */
final class ValidateListener4 implements ActionListener {

    /** La boîte de dialogue qui la contient. */
    private PackSelectionDialog dialog;

    /**
     * Constructeur.
     * 
     * @param box la boîte de dialogue
     */
    ValidateListener4(final PackSelectionDialog box) {
        this.dialog = box;
    }

    @Override
    public final void actionPerformed(final ActionEvent event) {
        // Passing true marks the choice as validated, so getSelectedPack() returns the selection.
        dialog.onToggle(true);
    }

}
