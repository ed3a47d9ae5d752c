/*
 * Routes mouse wheel input to the static wheel handler of the single SchedulePanel2 captured at
 * construction.
 */
package fr.ralvedor.tms.gui.planning;

import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;

/**
 * Forwards every mouse wheel event to SchedulePanel2.wheelMoved.
 */
final class PlanningWheelListener implements MouseWheelListener {

	private SchedulePanel2 adaptee;

	PlanningWheelListener(SchedulePanel2 adaptee) {
		this.adaptee = adaptee;
	}

	@Override
	public final void mouseWheelMoved(MouseWheelEvent e) {
		// No rotation amount or modifier check happens here; the handler gets the raw event.
		SchedulePanel2.wheelMoved(adaptee, e);
	}
}
