package fr.ralvedor.assistant;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes every action event, together with its step, to CaisseConfigPanel.typeComboActionPerformed.
 */
final class ExistingCinemasStepListener implements ActionListener {
    private CaisseConfigPanel step;

    ExistingCinemasStepListener(CaisseConfigPanel step) {
        this.step = step;
    }

    @Override public final void actionPerformed(ActionEvent e) {
        CaisseConfigPanel.typeComboActionPerformed(this.step, e);
    }
}
