package fr.ralvedor.tms.gui.dialogs2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * forwards every action event to the owning LogsPanel through access$2700
 */
final class ActionForwarder implements ActionListener
{
    private LogsPanel panel;
    ActionForwarder(final LogsPanel panel){
        this.panel = panel;
    }
	@Override
	public final void actionPerformed(final ActionEvent actionEvent) {
		LogsPanel.access$2700(this.panel, actionEvent);
	}
}
