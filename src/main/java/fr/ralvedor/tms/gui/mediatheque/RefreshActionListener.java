/*
 * Refresh-button handler. It sets refreshRequested first, then hides the dialog through
 * onToggle(false), so the caller sees a refresh request with no confirmed selection.
 */
package fr.ralvedor.tms.gui.mediatheque;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class RefreshActionListener implements ActionListener {

    private ContentSelectionDialog dialog;

    RefreshActionListener(final ContentSelectionDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void actionPerformed(final ActionEvent e) {
        dialog.refreshRequested = true;
        dialog.onToggle(false);
    }

}
