/*
 * Routes the popup menu's edit item to SchedulePanel.editSelection, the same action as a click
 * with any non-right button.
 */
package fr.ralvedor.tms.gui.planning;

import java.awt.event.ActionEvent;

final class SchedulePanelActionListener implements java.awt.event.ActionListener {

	private SchedulePanel adaptee;

	SchedulePanelActionListener(SchedulePanel adaptee) {
		this.adaptee = adaptee;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {

		adaptee.editSelection();
	}
}
