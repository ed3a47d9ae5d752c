/*
 * Passes every action event it receives to the filter dialog's onToggle with false and ignores the
 * event's contents.
 */
package fr.ralvedor.tms.gui.dialogs2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SecondaryActionListener implements ActionListener
{
	private FilterDialog dialog;

	SecondaryActionListener(FilterDialog dialog)
	{
		this.dialog = dialog;
	}

	@Override
	public final void actionPerformed(ActionEvent event)
	{
		dialog.onToggle(false);
	}
}
