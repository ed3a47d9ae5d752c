/*
 * Passes every mouse wheel event, together with the panel given at construction, to the panel's
 * static onMouseWheel handler.
 */
package fr.ralvedor.tms.gui.programmationhebdo;

import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;

final class ScheduleWheelListener implements MouseWheelListener
{
	private ProgrammationHebdoPanel panel;

	ScheduleWheelListener(ProgrammationHebdoPanel panel)
	{
		this.panel = panel;
	}

	public final void mouseWheelMoved(MouseWheelEvent e)
	{
		ProgrammationHebdoPanel.onMouseWheel(this.panel, e);
	}
}
