package fr.ralvedor.tms.gui.dialogs2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * forwards every action event to the owning LogsPanel through logFilterButtonActionPerformed
 */
final class ActionForwarder5 implements ActionListener
{
    private LogsPanel panel;
    ActionForwarder5(final LogsPanel panel){
        this.panel = panel;
    }
	@Override
	public final void actionPerformed(final ActionEvent actionEvent) {
		this.panel.logFilterButtonActionPerformed(actionEvent);
	}
}
