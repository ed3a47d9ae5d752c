package fr.ralvedor.assistant;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards each action event to the static AssistantActionPanel.output5ModeRadioActionPerformed, passing along
 * the panel given at construction.
 */
final class ActionRelaySeven implements ActionListener {
    private AssistantActionPanel target;

    ActionRelaySeven(AssistantActionPanel target) {
        this.target = target;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        AssistantActionPanel.output5ModeRadioActionPerformed(this.target, e);
    }
}
