/*
 * Forwards the validate button's action to the reminder dialog as a true toggle, which records
 * acceptance and hides it.
 */
package fr.ralvedor.tms.gui.dialogs2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ValidateListener implements ActionListener
{
	private LogReminderDialog dialog;

	ValidateListener(LogReminderDialog dialog)
	{
		this.dialog = dialog;
	}

	@Override
	public final void actionPerformed(ActionEvent event)
	{
		dialog.onToggle(true);
	}
}
