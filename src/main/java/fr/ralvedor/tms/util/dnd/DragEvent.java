/*
 * Holds a drop point and, when given, the mouse event behind it; getMouseEvent returns null for
 * events built without one.
 */
package fr.ralvedor.tms.util.dnd;

import java.awt.Point;
import java.awt.event.MouseEvent;

public final class DragEvent {

	private Point point;
	private MouseEvent mouseEvent;

	public DragEvent(String sourceName, Point point) {
		this.point = point;
	}

	public DragEvent(String sourceName, Point point, MouseEvent mouseEvent) {
		this.point = point;
		this.mouseEvent = mouseEvent;
	}

	public final Point getPoint() {
		return point;
	}

	public final MouseEvent getMouseEvent() {
		return mouseEvent;
	}
}
