package fr.ralvedor.tms.gui.transportDCP;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Routes key-release events to the search field handler of its panel.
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
		this.panel.searchFieldKeyReleased(event);
	}
}
