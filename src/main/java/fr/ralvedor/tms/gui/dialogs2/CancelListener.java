/*
 * Forwards the cancel button's action to the reminder dialog as a false toggle, which records a
 * refusal and hides it.
 */
package fr.ralvedor.tms.gui.dialogs2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CancelListener implements ActionListener
{
	private LogReminderDialog dialog;

	CancelListener(LogReminderDialog dialog)
	{
		this.dialog = dialog;
	}

	@Override
	public final void actionPerformed(ActionEvent event)
	{
		dialog.onToggle(false);
	}
}
