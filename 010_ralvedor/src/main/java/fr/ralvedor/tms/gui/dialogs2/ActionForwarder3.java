package fr.ralvedor.tms.gui.dialogs2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * forwards every action event to the owning LogsPanel through access$2900
 */
final class ActionForwarder3 implements ActionListener
{
    private LogsPanel panel;
    ActionForwarder3(final LogsPanel panel){
        this.panel = panel;
    }
	@Override
	public final void actionPerformed(final ActionEvent actionEvent) {
		LogsPanel.access$2900(this.panel, actionEvent);
	}
}
