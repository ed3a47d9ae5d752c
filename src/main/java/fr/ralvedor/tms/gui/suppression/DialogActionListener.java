/*
 * Forwards each action event to the static SuppressionPanel.refreshButtonActionPerformed, together
 * with the panel given at construction; the listener holds no other state.
 */
package fr.ralvedor.tms.gui.suppression;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DialogActionListener implements ActionListener {

    private SuppressionPanel panel;

    DialogActionListener(SuppressionPanel panel) {
        this.panel = panel;
    }

    public final void actionPerformed(ActionEvent event) {
        SuppressionPanel.refreshButtonActionPerformed(panel, event);
    }
}
