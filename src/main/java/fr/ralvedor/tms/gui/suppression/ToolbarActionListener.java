package fr.ralvedor.tms.gui.suppression;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The toolbar, menu, dialog, button, export, refresh and playlist listeners all follow the same
 * pattern. Each hands the event unchanged to the panel handler of its widget.
 */
final class ToolbarActionListener implements ActionListener {

    private SuppressionPanel panel;

    ToolbarActionListener(SuppressionPanel panel) {
        this.panel = panel;
    }

    public final void actionPerformed(ActionEvent event) {
        SuppressionPanel.criteriaButtonActionPerformed(panel, event);
    }
}
