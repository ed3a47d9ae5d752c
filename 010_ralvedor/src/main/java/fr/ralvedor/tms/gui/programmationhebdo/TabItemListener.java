package fr.ralvedor.tms.gui.programmationhebdo;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * Forwards item selections and deselections to the dialog's static handler.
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
		ProgrammationHebdoDialog.onTabItem(this.dialog, e);
	}
}
