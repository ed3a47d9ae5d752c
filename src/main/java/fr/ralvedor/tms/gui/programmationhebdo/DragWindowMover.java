/*
 * Keeps the drag window's offset on the pointer during a drag by converting the event point to
 * screen coordinates, then into the drag window's coordinates, then showing and repainting it.
 */
package fr.ralvedor.tms.gui.programmationhebdo;

import fr.ralvedor.tms.util.dnd.ActionQueue;

import java.awt.Component;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

import javax.swing.SwingUtilities;

public final class DragWindowMover extends MouseMotionAdapter
{
	private ActionQueue dragWindow;

	public DragWindowMover(ActionQueue dragWindow)
	{
		this.dragWindow = dragWindow;
	}

	@Override
	public final void mouseDragged(MouseEvent e)
	{
		Component cp = e.getComponent();

		Point p = (Point) e.getPoint().clone();

		SwingUtilities.convertPointToScreen(p, cp);
		SwingUtilities.convertPointFromScreen(p, dragWindow);

		dragWindow.setOffset(p);
		dragWindow.setVisible(true);

		dragWindow.repaint();
	}
}
