package fr.ralvedor.tms.gui.transportDCP;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Routes key-release events to TransportPanel.onKeyReleased for its panel.
 */
final class KeyReleaseForwarder extends KeyAdapter
{
	private TransportPanel panel;

	KeyReleaseForwarder(TransportPanel panel)
	{
		this.panel = panel;
	}

	@Override
	public final void keyReleased(KeyEvent event)
	{
		TransportPanel.onKeyReleased(this.panel, event);
	}
}
