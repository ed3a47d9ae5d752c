/*
 * Turns an OK click into onToggle(true), which queues the confirmation checks instead of closing
 * the dialog at once.
 */
package fr.ralvedor.tms.gui.transfer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Listener for ok action */
final class OkListener implements ActionListener
{
	private ScheduleDialog dialog;

	OkListener(ScheduleDialog dialog)
	{
		this.dialog = dialog;
	}

	@Override
	public final void actionPerformed(ActionEvent ev)
	{
		dialog.onToggle(true);
	}
}
