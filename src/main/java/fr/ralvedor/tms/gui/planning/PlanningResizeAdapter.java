/*
 * Sends resize notifications of a component to one SchedulePanel2's static handler, with the panel
 * given at construction.
 */
package fr.ralvedor.tms.gui.planning;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

/**
 * Forwards component resize events to SchedulePanel2.panelResized.
 */
final class PlanningResizeAdapter extends ComponentAdapter {
	private SchedulePanel2 adaptee;

	PlanningResizeAdapter(SchedulePanel2 adaptee) {
		this.adaptee = adaptee;
	}

	/**
	 * Moved, shown and hidden events keep ComponentAdapter's empty bodies and reach nothing.
	 */
	@Override
	public final void componentResized(ComponentEvent e) {
		SchedulePanel2.panelResized(adaptee, e);
	}
}
