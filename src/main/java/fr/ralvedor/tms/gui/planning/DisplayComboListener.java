package fr.ralvedor.tms.gui.planning;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the action events of a display chosen in the combo box to SchedulePanel2.displaySelected.
 */
final class DisplayComboListener implements ActionListener {
	private SchedulePanel2 owner;

	DisplayComboListener(SchedulePanel2 owner) {
		this.owner = owner;
	}

	@Override
	public final void actionPerformed(ActionEvent event) {
		SchedulePanel2.displaySelected(this.owner, event);
	}
}
