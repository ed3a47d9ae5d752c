/*
 * Passes every action event it receives to the filter dialog's onToggle with true and ignores the
 * event's contents.
 */
package fr.ralvedor.tms.gui.dialogs2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PrimaryActionListener implements ActionListener
{
	private FilterDialog dialog;

	PrimaryActionListener(FilterDialog dialog)
	{
		this.dialog = dialog;
	}

	@Override
	public final void actionPerformed(ActionEvent event)
	{
		dialog.onToggle(true);
	}
}
