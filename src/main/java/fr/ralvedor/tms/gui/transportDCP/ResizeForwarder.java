package fr.ralvedor.tms.gui.transportDCP;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

/**
 * Routes resize events to the resize handler of its panel.
 */
final class ResizeForwarder extends ComponentAdapter
{
	private TransportPanel panel;

	ResizeForwarder(TransportPanel panel)
	{
		this.panel = panel;
	}

	@Override
	public final void componentResized(ComponentEvent event)
	{
		this.panel.formComponentResized(event);
	}
}
