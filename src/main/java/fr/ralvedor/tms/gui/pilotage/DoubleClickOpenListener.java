/*
 * Mouse listener that calls the owner's modifyAction on a double click and ignores other click
 * counts.
 */
package fr.ralvedor.tms.gui.pilotage;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class DoubleClickOpenListener extends MouseAdapter {
    private AutomationTaskPanel owner;

    DoubleClickOpenListener(AutomationTaskPanel panel) {
        owner = panel;
    }

    @Override
    public final void mouseClicked(MouseEvent e) {
        if (e.getClickCount() == 2) {
            owner.modifyAction();
        }
    }
}
