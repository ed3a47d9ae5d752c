package fr.ralvedor.tms.gui.transportDCP;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Routes action events to the last-page handler of its panel.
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
		this.panel.lastButtonActionPerformed(event);
	}
}
