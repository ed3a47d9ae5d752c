/*
 * Keeps MediavisionPanel's library controls in step with its Globecast checkbox. On each toggle
 * the library label text is set for the new state, and the label, server combo, folder label and
 * folder field are shown only while the box is unchecked. loadData repeats this rule for the
 * initial state.
 */
package fr.ralvedor.assistant;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import fr.ralvedor.tms.util.Messages;

final class GlobecastToggleListener implements ActionListener {
    GlobecastToggleListener(MediavisionPanel panel) {
        this.panel = panel;
    }

    private MediavisionPanel panel;

    @Override
    public final void actionPerformed(ActionEvent e) {
        if (this.panel.globecastBox.isSelected()) {
            this.panel.librairieLabel.setText(
                Messages.getVersionLiteMessage("LBL_ASSISTANT_LIBRAIRIE_GLOBECAST"));
        } else {
            this.panel.librairieLabel.setText(
                Messages.getVersionLiteMessage("LBL_ASSISTANT_LIBRAIRIE"));
        }

        this.panel.librairieLabel.setVisible(!this.panel.globecastBox.isSelected());
        this.panel.choiceCombo.setVisible(!this.panel.globecastBox.isSelected());
        this.panel.folderLabel.setVisible(!this.panel.globecastBox.isSelected());
        this.panel.librairieField.setVisible(!this.panel.globecastBox.isSelected());
    }
}
