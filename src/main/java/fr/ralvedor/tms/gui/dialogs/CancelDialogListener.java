/*
 * Closes its CancelableDialog on a click by calling onToggle(false), which refreshes the schedule
 * or menus, then disposes it.
 */
package fr.ralvedor.tms.gui.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CancelDialogListener implements ActionListener {
    private CancelableDialog owner;

    CancelDialogListener(CancelableDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        this.owner.onToggle(false);
    }
}
