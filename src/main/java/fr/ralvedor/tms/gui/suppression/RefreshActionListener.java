/*
 * Routes every action event to the panel's check-all handler, which does all the work.
 */
package fr.ralvedor.tms.gui.suppression;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class RefreshActionListener implements ActionListener {

    private SuppressionPanel panel;

    RefreshActionListener(SuppressionPanel panel) {
        this.panel = panel;
    }

    public final void actionPerformed(ActionEvent event) {
        // The handler is static, so the panel is passed in as an argument.
        SuppressionPanel.checkAllButtonActionPerformed(panel, event);
    }
}
