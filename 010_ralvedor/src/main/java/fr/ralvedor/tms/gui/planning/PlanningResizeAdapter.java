package fr.ralvedor.tms.gui.planning;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

/**
 * Forwards component resize events to WeeklyPlanningPanel.panelResized.
 */
final class PlanningResizeAdapter extends ComponentAdapter {
	private WeeklyPlanningPanel adaptee;

	PlanningResizeAdapter(WeeklyPlanningPanel adaptee) {
		this.adaptee = adaptee;
	}

	@Override
	public final void componentResized(ComponentEvent e) {
		adaptee.panelResized(e);
	}
}
