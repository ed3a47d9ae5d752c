/*
 * Adapts DuplicateCellPanel's static duplicateBefore to ActionListener, passing the panel given at
 * construction along with each action event.
 */
package fr.ralvedor.tms.util;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DuplicateCellActionForwarder implements ActionListener {
    private DuplicateCellPanel owner;

    DuplicateCellActionForwarder(DuplicateCellPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        DuplicateCellPanel.duplicateBefore(this.owner, event);
    }
}
