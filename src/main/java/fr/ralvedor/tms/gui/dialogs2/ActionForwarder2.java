package fr.ralvedor.tms.gui.dialogs2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * forwards every action event to the owning LogsPanel through propertiesButtonActionPerformed
 */
final class ActionForwarder2 implements ActionListener
{
    private LogsPanel panel;
    ActionForwarder2(final LogsPanel panel){
        this.panel = panel;
    }
	@Override
	public final void actionPerformed(final ActionEvent actionEvent) {
		this.panel.propertiesButtonActionPerformed(actionEvent);
	}
}
