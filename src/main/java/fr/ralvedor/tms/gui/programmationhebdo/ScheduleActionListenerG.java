/*
 * Action listener that passes each event, with the panel given at construction, to the panel's
 * static onActionG handler.
 */
package fr.ralvedor.tms.gui.programmationhebdo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ScheduleActionListenerG implements ActionListener
{
	private ProgrammationHebdoPanel panel;

	ScheduleActionListenerG(ProgrammationHebdoPanel panel)
	{
		this.panel = panel;
	}

	public final void actionPerformed(ActionEvent e)
	{
		ProgrammationHebdoPanel.onActionG(this.panel, e);
	}
}
