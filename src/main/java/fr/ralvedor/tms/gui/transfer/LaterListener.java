/*
 * When "later" is picked, turns on the date and time inputs and, where the destination panel
 * applies, turns off its choice, since both follow laterButton's state.
 */
package fr.ralvedor.tms.gui.transfer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Listener for later action */
final class LaterListener implements ActionListener
{
	private ScheduleDialog dialog;

	LaterListener(ScheduleDialog dialog)
	{
		this.dialog = dialog;
	}

	@Override
	public final void actionPerformed(ActionEvent ev)
	{
		dialog.updateDatePanel();
		dialog.updateDestinationPanel();
	}
}
