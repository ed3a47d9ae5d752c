/*
 * On a window closing request the dialog is only hidden; it is not disposed here.
 */
package fr.ralvedor.tms.gui.planning;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class WindowCloseListener extends WindowAdapter {
	private ScheduleDialog owner;
	
	WindowCloseListener(ScheduleDialog d) {
		owner = d;
	}
	
	@Override
    public final void windowClosing(WindowEvent e) {
    	owner.setVisible(false);
    }

}
