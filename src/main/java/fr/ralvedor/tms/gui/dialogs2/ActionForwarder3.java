package fr.ralvedor.tms.gui.dialogs2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * forwards every action event to the owning LogsPanel through refreshButtonActionPerformed
 */
final class ActionForwarder3 implements ActionListener
{
    private LogsPanel panel;
    ActionForwarder3(final LogsPanel panel){
        this.panel = panel;
    }
	@Override
	public final void actionPerformed(final ActionEvent actionEvent) {
		this.panel.refreshButtonActionPerformed(actionEvent);
	}
}
