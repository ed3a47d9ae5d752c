/*
 * Sets the panel's copyMode on every mouse press: true when Ctrl is held or the session's start is
 * already before now, otherwise false, for editTimes to read.
 */
package fr.ralvedor.tms.gui.planning;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Calendar;

final class SessionPressListener extends MouseAdapter {
	private SessionPanel panel;

	SessionPressListener(SessionPanel panel) {
		this.panel = panel;
	}

	public final void mousePressed(MouseEvent e) {
		if (e.isControlDown() || this.panel.model.getStartDate().before(Calendar.getInstance().getTime())) {
			this.panel.copyMode = true;
		} else {
			this.panel.copyMode = false;
		}
	}
}
