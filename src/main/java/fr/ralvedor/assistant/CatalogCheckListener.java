/*
 * Handles each action on the catalog checkbox it is attached to by having FtpSettingsPanel re-run
 * updateVisibility.
 */
package fr.ralvedor.assistant;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CatalogCheckListener implements ActionListener {
    private FtpSettingsPanel panel;

    CatalogCheckListener(final FtpSettingsPanel panel) {
        this.panel = panel;
    }

    public final void actionPerformed(final ActionEvent e) {
        panel.updateVisibility();
    }

}
