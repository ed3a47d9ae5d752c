package fr.ralvedor.tms.gui.programmationhebdo;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Forwards time spinner changes to the dialog's handler for the dialog given at construction.
 */
final class TabChangeListenerB implements ChangeListener
{
	private ProgrammationHebdoDialog dialog;

	TabChangeListenerB(ProgrammationHebdoDialog dialog)
	{
		this.dialog = dialog;
	}

	public final void stateChanged(ChangeEvent e)
	{
		this.dialog.timeSpinnerStateChanged(e);
	}
}
