/*
 * Base for drop targets bound to one component: converts screen points to that component's
 * coordinates and tests points against its bounds; dispatch does nothing unless overridden.
 */
package fr.ralvedor.tms.util.dnd;

import java.awt.Point;
import java.awt.Rectangle;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

public abstract class DropListenerBase implements ActionBinder {
	private JComponent component;

	public DropListenerBase(JComponent component) {
		this.component = component;
	}

	// translate the given point in drop component coordinates
	protected final Point toComponentPoint(Point screen) {
		// Works on a clone so the caller's point is not modified.
		Point result = (Point) screen.clone();
		SwingUtilities.convertPointFromScreen(result, component);
		return result;
	}

	protected final boolean isOver(Point p) {
		// getBounds is expressed in the parent's coordinate space, not the component's own.
		Rectangle r = component.getBounds();
		return r.contains(p);
	}

	@Override
	public void dispatch(DragEvent event) {
		
	}
}
