package fr.ralvedor.tms.gui.transfer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Listener for cancel action */
final class CancelListener implements ActionListener
{
	private ScheduleDialog dialog;

	CancelListener(ScheduleDialog dialog)
	{
		this.dialog = dialog;
	}

	@Override
	public final void actionPerformed(ActionEvent ev)
	{
		// Closes the dialog unconfirmed but still records the yes-to-all checkbox.
		dialog.onToggle(false);
	}
}
