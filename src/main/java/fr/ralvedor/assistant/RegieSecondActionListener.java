/*
 * Forwards each action event, with the AssistantRegiePanel it was built for, to that class's
 * static clearLogs method.
 */
package fr.ralvedor.assistant;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class RegieSecondActionListener implements ActionListener {
    private AssistantRegiePanel panel;

    RegieSecondActionListener(AssistantRegiePanel panel) {
        this.panel = panel;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        AssistantRegiePanel.clearLogs(this.panel, e);
    }
}
