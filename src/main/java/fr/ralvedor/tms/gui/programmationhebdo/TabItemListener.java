package fr.ralvedor.tms.gui.programmationhebdo;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * Forwards the all-day check box's selections and deselections to the dialog's handler.
 */
final class TabItemListener implements ItemListener
{
	private ProgrammationHebdoDialog dialog;

	TabItemListener(ProgrammationHebdoDialog dialog)
	{
		this.dialog = dialog;
	}

	public final void itemStateChanged(ItemEvent e)
	{
		this.dialog.allDayCheckItemStateChanged(e);
	}
}
