/*
 * Forwards every action event, together with the owning panel, to
 * SuppressionPanel.archiveCheckBoxActionPerformed. It keeps no state besides that panel.
 */
package fr.ralvedor.tms.gui.suppression;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PlaylistActionListener implements ActionListener {

    private SuppressionPanel panel;

    PlaylistActionListener(SuppressionPanel panel) {
        this.panel = panel;
    }

    public final void actionPerformed(ActionEvent event) {
        SuppressionPanel.archiveCheckBoxActionPerformed(panel, event);
    }
}
