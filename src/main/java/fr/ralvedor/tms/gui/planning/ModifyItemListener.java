/*
 * Copies the panel's session start and end dates into fresh Calendar objects and passes them to
 * editTimes, the same call a non-right click on the panel makes.
 */
package fr.ralvedor.tms.gui.planning;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Calendar;

final class ModifyItemListener implements ActionListener {
	private SessionPanel panel;

	ModifyItemListener(SessionPanel panel) {
		this.panel = panel;
	}

	public final void actionPerformed(ActionEvent e) {
		Calendar c1 = Calendar.getInstance();
		c1.setTime(this.panel.model.getStartDate());
		Calendar c2 = Calendar.getInstance();
		c2.setTime(this.panel.model.getEndDate());
		this.panel.editTimes(c1, c2);
	}
}
