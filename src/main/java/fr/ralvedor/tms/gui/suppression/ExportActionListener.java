/*
 * Forwards each action event, with the stored panel, to the static
 * SuppressionPanel.uncheckAllButtonActionPerformed; no other state or logic lives here.
 */
package fr.ralvedor.tms.gui.suppression;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ExportActionListener implements ActionListener {

    private SuppressionPanel panel;

    ExportActionListener(SuppressionPanel panel) {
        this.panel = panel;
    }

    public final void actionPerformed(ActionEvent event) {
        SuppressionPanel.uncheckAllButtonActionPerformed(panel, event);
    }
}
