/*
 * Adapts a SchedulePanel2 to ActionListener by calling its static zoomIn with the held panel.
 */
package fr.ralvedor.tms.gui.planning;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards button actions to the panel's zoomIn.
 */
final class ZoomInAction implements ActionListener {
	private SchedulePanel2 owner;
	
	ZoomInAction(SchedulePanel2 s) {
		owner = s;
	}

	@Override
	public final void actionPerformed(ActionEvent event) {
		// Static call, so the target panel is passed as an argument.
		SchedulePanel2.zoomIn(owner, event);
	}

}
