/*
 * Forwards every action event, with its owning panel, to
 * SuppressionPanel.filterButtonActionPerformed. It keeps no state besides that panel.
 */
package fr.ralvedor.tms.gui.suppression;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class MenuActionListener implements ActionListener {

    private SuppressionPanel panel;

    MenuActionListener(SuppressionPanel panel) {
        this.panel = panel;
    }

    public final void actionPerformed(ActionEvent event) {
        SuppressionPanel.filterButtonActionPerformed(panel, event);
    }
}
