/*
 * Validate-button handler. It calls onToggle(true), so the hide task sets confirmed before hiding
 * and the getSelected methods then return the ticked items.
 */
package fr.ralvedor.tms.gui.mediatheque;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ValidateActionListener implements ActionListener {

    private ContentSelectionDialog dialog;

    ValidateActionListener(final ContentSelectionDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void actionPerformed(final ActionEvent e) {
        dialog.onToggle(true);
    }

}
