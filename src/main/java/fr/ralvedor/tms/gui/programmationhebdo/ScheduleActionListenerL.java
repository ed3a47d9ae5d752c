/*
 * Action listener that passes each event, with the panel given at construction, to the panel's
 * static onActionL handler.
 */
package fr.ralvedor.tms.gui.programmationhebdo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ScheduleActionListenerL implements ActionListener
{
	private ProgrammationHebdoPanel panel;

	ScheduleActionListenerL(ProgrammationHebdoPanel panel)
	{
		this.panel = panel;
	}

	public final void actionPerformed(ActionEvent e)
	{
		ProgrammationHebdoPanel.onActionL(this.panel, e);
	}
}
