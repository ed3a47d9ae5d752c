/*
 * Cancel-button handler for ContentSelectionDialog. It calls onToggle(false), which hides the
 * dialog without setting confirmed, so every selection getter then returns empty.
 */
package fr.ralvedor.tms.gui.mediatheque;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CancelActionListener implements ActionListener {

    private ContentSelectionDialog dialog;

    CancelActionListener(final ContentSelectionDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void actionPerformed(final ActionEvent e) {
        dialog.onToggle(false);
    }

}
