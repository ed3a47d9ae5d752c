package fr.ralvedor.tms.gui.planning;

import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;

/**
 * Forwards every mouse wheel event to WeeklyPlanningPanel.measureActionPerformed.
 */
final class PlanningWheelListener implements MouseWheelListener {

	private WeeklyPlanningPanel adaptee;

	PlanningWheelListener(WeeklyPlanningPanel adaptee) {
		this.adaptee = adaptee;
	}

	@Override
	public final void mouseWheelMoved(MouseWheelEvent e) {
		adaptee.measureActionPerformed(e);
	}
}
