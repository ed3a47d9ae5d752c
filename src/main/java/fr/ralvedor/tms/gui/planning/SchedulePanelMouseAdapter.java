/*
 * Sends each click on a SchedulePanel either to its popup menu, at the click point, for the right
 * button, or straight to editSelection for any other button.
 */
package fr.ralvedor.tms.gui.planning;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class SchedulePanelMouseAdapter extends MouseAdapter {
	private SchedulePanel adaptee;

	SchedulePanelMouseAdapter(SchedulePanel adaptee) {
		this.adaptee = adaptee;
	}

	@Override
    public final void mouseClicked(MouseEvent e) {

        // handle click on planning entry.
        if (e.getButton() == MouseEvent.BUTTON3) {
            this.adaptee.popupMenu.show(e.getComponent(), e.getX(), e.getY());

		} else {
            this.adaptee.editSelection();
		}
	}
}
