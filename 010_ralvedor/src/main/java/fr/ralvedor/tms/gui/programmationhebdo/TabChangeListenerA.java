package fr.ralvedor.tms.gui.programmationhebdo;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Forwards tab changes to the dialog's static handler for the dialog given at construction.
 */
final class TabChangeListenerA implements ChangeListener
{
	private ProgrammationHebdoDialog dialog;

	TabChangeListenerA(ProgrammationHebdoDialog dialog)
	{
		this.dialog = dialog;
	}

	public final void stateChanged(ChangeEvent e)
	{
		ProgrammationHebdoDialog.onTabChangeA(this.dialog, e);
	}
}
