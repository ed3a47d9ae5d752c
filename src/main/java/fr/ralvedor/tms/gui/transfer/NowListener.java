/*
 * When "now" is picked, turns off the date and time inputs and turns the destination choice back
 * on where that panel applies.
 */
package fr.ralvedor.tms.gui.transfer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Listener for now action */
final class NowListener implements ActionListener
{
	private ScheduleDialog dialog;

	NowListener(ScheduleDialog dialog)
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
