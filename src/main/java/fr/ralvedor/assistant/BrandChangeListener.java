/*
 * Reacts to a change of projector brand. It reloads the model list for the new brand, and it
 * enables the IP address field only when a real brand is picked.
 */
package fr.ralvedor.assistant;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class BrandChangeListener implements ActionListener {

    private ProjectorPanel panel;

    BrandChangeListener(final ProjectorPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void actionPerformed(final ActionEvent evt) {
        // Index 0 is the blank entry, which means no brand.
        if (this.panel.brandCombo.getSelectedIndex() != 0) {
            this.panel.loadModels(this.panel.modelCombo);
            this.panel.setIpAddressEnabled(true);
        } else {
            this.panel.loadModels(this.panel.modelCombo);
            this.panel.setIpAddressEnabled(false);
        }
    }
}
