/*
 * Drives a drag with the mouse. On a left-button press over a DuplicateCellPanel or
 * SalleCopyPanel, it paints a snapshot of that component into an image and shows it on the
 * inherited drag window, together with the press offset and the panel. On any release, it hides
 * that window, clears its image and fires a DragEvent carrying the release point in screen
 * coordinates.
 */
package fr.ralvedor.tms.gui.programmationhebdo;

import fr.ralvedor.tms.util.DuplicateCellPanel;
import fr.ralvedor.tms.util.SalleCopyPanel;
import fr.ralvedor.tms.util.dnd.ActionQueue;
import fr.ralvedor.tms.util.dnd.DragEvent;
import fr.ralvedor.tms.util.dnd.DragSource;

import java.awt.Component;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

import javax.swing.SwingUtilities;

public final class SeanceDragListener extends DragSource {
	
	/**
	 * Replaced by the component of each accepted press.
	 */
	private Component dragged;

	public SeanceDragListener(final ActionQueue queue, final String methodName, final Component dragged) {
		super(queue, methodName);
		this.dragged = dragged;
	}
	
	@Override
	public final void mousePressed(final MouseEvent e) {
		// Runs before the button and type check, so even an ignored press resets the drag window.
		this.dragWindow.reset();

		final Component c = e.getComponent();
		if (e.getButton() != 1 || !(c instanceof DuplicateCellPanel || c instanceof SalleCopyPanel)) {
			return;
		}

		dragged = c;
		dragged.setBounds(c.getBounds());
		// Sized to the component; BufferedImage rejects a zero width or height.
		final BufferedImage image = new BufferedImage(dragged.getWidth(), dragged.getHeight(), BufferedImage.TYPE_INT_ARGB);
		final Graphics2D graphics = image.createGraphics();

		// snapshot of the dragged component, drawn on the drag layer
		dragged.paintAll(graphics);

		// Cloned because both conversions change the point in place. The result is the press point
		// in drag-window coordinates, used as the offset.
		Point p = (Point) e.getPoint().clone();
		SwingUtilities.convertPointToScreen(p, dragged);
		SwingUtilities.convertPointFromScreen(p, this.dragWindow);

		this.dragWindow.setOffset(p);
		this.dragWindow.setImage(image);
		
		if (c instanceof DuplicateCellPanel) {
			this.dragWindow.setCellPanel((DuplicateCellPanel) dragged);
		} else {
			this.dragWindow.setCopyPanel((SalleCopyPanel) dragged);
		}

		this.dragWindow.setVisible(true);
		this.dragWindow.repaint();
	}

	@Override
	public final void mouseReleased(final MouseEvent e) {
		final Component component = e.getComponent();

		Point p = (Point) e.getPoint().clone();
		SwingUtilities.convertPointToScreen(p, component);
		// Keeps a screen-space copy before p is converted again; that copy, not the drag-window
		// point, goes into the fired DragEvent.
		final Point screenPoint = (Point) p.clone();
		SwingUtilities.convertPointFromScreen(p, this.dragWindow);

		this.dragWindow.setOffset(p);
		this.dragWindow.setVisible(false);
		this.dragWindow.setImage((BufferedImage) null);
		this.fire(new DragEvent(name, screenPoint));
	}
	
}
