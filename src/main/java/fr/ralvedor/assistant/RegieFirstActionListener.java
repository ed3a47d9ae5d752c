/*
 * Forwards each action event, with the AssistantRegiePanel it was built for, to that class's
 * static removeSelectedDestination method.
 */
package fr.ralvedor.assistant;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class RegieFirstActionListener implements ActionListener {
    private AssistantRegiePanel panel;

    RegieFirstActionListener(AssistantRegiePanel panel) {
        this.panel = panel;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        AssistantRegiePanel.removeSelectedDestination(this.panel, e);
    }
}
