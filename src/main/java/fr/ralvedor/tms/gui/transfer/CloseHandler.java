/*
 * Hides the schedule dialog when its window is closed and leaves it unconfirmed, so its getters
 * report a cancel.
 */
package fr.ralvedor.tms.gui.transfer;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class CloseHandler extends WindowAdapter
{
	private ScheduleDialog dialog;

	CloseHandler(ScheduleDialog dialog)
	{
		this.dialog = dialog;
	}

	@Override
	public final void windowClosing(WindowEvent ev)
	{
		dialog.setVisible(false);
	}
}
