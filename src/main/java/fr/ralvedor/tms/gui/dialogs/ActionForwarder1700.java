/*
 * Relays each action event it receives to the owning ActionDialog's handleAction1700 method, so
 * that dialog method can act as a listener.
 */
package fr.ralvedor.tms.gui.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ActionForwarder1700 implements ActionListener {
    private ActionDialog owner;

    ActionForwarder1700(ActionDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        owner.handleAction1700(e);
    }
}
