/*
 * Relays a click to its NewAccountDialog as onToggle(false), the cancel path; the confirm listener
 * passes true instead.
 */
package fr.ralvedor.tms.gui.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class NewAccountCancelListener implements ActionListener {
    private NewAccountDialog owner;

    NewAccountCancelListener(NewAccountDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        this.owner.onToggle(false);
    }
}
