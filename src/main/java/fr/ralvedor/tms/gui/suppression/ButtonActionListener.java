/*
 * Forwards each action event to the static SuppressionPanel.deleteButtonActionPerformed, passing
 * the panel stored at construction along with the event.
 */
package fr.ralvedor.tms.gui.suppression;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ButtonActionListener implements ActionListener {

    private SuppressionPanel panel;

    ButtonActionListener(SuppressionPanel panel) {
        this.panel = panel;
    }

    public final void actionPerformed(ActionEvent event) {
        SuppressionPanel.deleteButtonActionPerformed(panel, event);
    }
}
