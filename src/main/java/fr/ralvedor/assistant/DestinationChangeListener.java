/*
 * Swaps the body of a DestinationPanel whenever its destination combo fires: the old child is
 * removed and a settings panel chosen from the selected entry takes its place. Each child is built
 * on first use and kept in the DestinationPanel's fields. Switching back to a destination
 * therefore reuses the same instance and its edits, and apply or validateSelection later find that
 * instance there.
 */
package fr.ralvedor.assistant;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPanel;

import fr.ralvedor.tms.modele.Regie;

final class DestinationChangeListener implements ActionListener {
    DestinationChangeListener(DestinationPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        this.panel.contentPanel.removeAll();

        // The empty string is tested before the Regie casts below, so a plain "" entry never
        // reaches them.
        if ("".equals(this.panel.destinationCombo.getSelectedItem())) {
            if (this.panel.emptyPanel == null) {
                this.panel.emptyPanel = new JPanel();
            }
            this.panel.contentPanel.add(this.panel.emptyPanel);
        }
        else if ("Médiavision".equals(((Regie)this.panel.destinationCombo.getSelectedItem()).getName())) {
            if (this.panel.mediavisionPanel == null) {
                this.panel.mediavisionPanel = new MediavisionPanel(this.panel.assistant, this.panel.settings, this.panel.choices);
            }
            this.panel.contentPanel.add(this.panel.mediavisionPanel);
        }
        else if ("Weischer".equals(((Regie)this.panel.destinationCombo.getSelectedItem()).getName())) {
            if (this.panel.weischerPanel == null) {
                this.panel.weischerPanel = new CinemaSettingsPanel(this.panel.assistant, this.panel.settings, this.panel.choices);
            }
            this.panel.contentPanel.add(this.panel.weischerPanel);
        }
        else {
            if (this.panel.defaultPanel == null) {
                this.panel.defaultPanel = new FtpSettingsPanel(this.panel.assistant, this.panel.settings, this.panel.choices);
            }
            this.panel.contentPanel.add(this.panel.defaultPanel);
            // Runs every time this panel is shown, not only when it is created.
            this.panel.defaultPanel.updateVisibility();
        }
    }

    private DestinationPanel panel;
}
