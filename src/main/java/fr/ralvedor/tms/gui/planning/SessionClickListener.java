/*
 * Handles clicks on a single-session panel: ignored once the panel is past; button 3, the right
 * button, shows the delete and modify popup at the click point, and any other button calls
 * editTimes with copies of the session's start and end.
 */
package fr.ralvedor.tms.gui.planning;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Calendar;

final class SessionClickListener extends MouseAdapter {
	private SessionPanel panel;

	SessionClickListener(SessionPanel panel) {
		this.panel = panel;
	}

	public final void mouseClicked(MouseEvent e) {
		if (!this.panel.isPast) {
			if (e.getButton() == 3) {
				this.panel.popupMenu.show(e.getComponent(), e.getX(), e.getY());
			} else {
				Calendar c1 = Calendar.getInstance();
				c1.setTime(this.panel.model.getStartDate());
				Calendar c2 = Calendar.getInstance();
				c2.setTime(this.panel.model.getEndDate());
				this.panel.editTimes(c1, c2);
			}
		}
	}
}
