package fr.ralvedor.tms.gui.programmationhebdo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the event combo's action events to the dialog's handler for the dialog given at construction.
 */
final class TabActionListener implements ActionListener
{
	private ProgrammationHebdoDialog dialog;

	TabActionListener(ProgrammationHebdoDialog dialog)
	{
		this.dialog = dialog;
	}

	public final void actionPerformed(ActionEvent e)
	{
		this.dialog.eventComboActionPerformed(e);
	}
}
