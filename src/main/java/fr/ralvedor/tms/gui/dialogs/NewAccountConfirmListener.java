/*
 * Relays a click to its NewAccountDialog as onToggle(true), the confirm path; the cancel listener
 * passes false instead.
 */
package fr.ralvedor.tms.gui.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class NewAccountConfirmListener
implements ActionListener {
    private NewAccountDialog owner;

    NewAccountConfirmListener(NewAccountDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        this.owner.onToggle(true);
    }
}
