package fr.ralvedor.tms.gui.transportDCP;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Routes action events to TransportPanel.onAction for its panel.
 */
final class ActionForwarder implements ActionListener
{
	private TransportPanel panel;

	ActionForwarder(TransportPanel panel)
	{
		this.panel = panel;
	}

	@Override
	public final void actionPerformed(ActionEvent event)
	{
		TransportPanel.onAction(this.panel, event);
	}
}
