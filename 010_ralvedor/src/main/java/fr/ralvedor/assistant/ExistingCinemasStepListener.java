package fr.ralvedor.assistant;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes every action event, together with its step, to ExistingCinemasStep.access$2000.
 */
final class ExistingCinemasStepListener implements ActionListener {
    private ExistingCinemasStep step;

    ExistingCinemasStepListener(ExistingCinemasStep step) {
        this.step = step;
    }

    @Override public final void actionPerformed(ActionEvent e) {
        ExistingCinemasStep.access$2000(this.step, e);
    }
}
