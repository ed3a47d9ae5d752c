/*
 * Passes each resize event, with the panel it was built with, to the panel's static
 * onComponentResized handler. ComponentAdapter leaves moved, shown and hidden events empty.
 */
package fr.ralvedor.tms.gui.programmationhebdo;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

final class ScheduleResizeAdapter extends ComponentAdapter
{
	private ProgrammationHebdoPanel panel;

	ScheduleResizeAdapter(ProgrammationHebdoPanel panel)
	{
		super();
		this.panel = panel;
	}

	public final void componentResized(ComponentEvent e)
	{
		ProgrammationHebdoPanel.onComponentResized(this.panel, e);
	}
}
