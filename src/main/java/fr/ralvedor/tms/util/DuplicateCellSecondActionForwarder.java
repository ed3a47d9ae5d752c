/*
 * Adapts DuplicateCellPanel's static duplicateAfter to ActionListener, passing the panel given at
 * construction along with each action event it receives.
 */
package fr.ralvedor.tms.util;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DuplicateCellSecondActionForwarder implements ActionListener {
    private DuplicateCellPanel owner;

    DuplicateCellSecondActionForwarder(DuplicateCellPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        DuplicateCellPanel.duplicateAfter(this.owner, event);
    }
}
