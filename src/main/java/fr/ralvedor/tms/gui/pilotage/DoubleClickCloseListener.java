/*
 * Mouse listener that calls the owner's addActions(false) on a double click; single clicks do
 * nothing.
 */
package fr.ralvedor.tms.gui.pilotage;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class DoubleClickCloseListener extends MouseAdapter {
    private AutomationTaskPanel owner;

    DoubleClickCloseListener(AutomationTaskPanel panel) {
        owner = panel;
    }

    @Override
    public final void mouseClicked(MouseEvent e) {
        if (e.getClickCount() == 2) {
            owner.addActions(false);
        }
    }
}
