package fr.ralvedor.tms.gui.transfer;

import fr.ralvedor.tms.util.dnd.ActionQueue;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

import javax.swing.SwingUtilities;

import org.jdesktop.swingx.JXTable;

/**
 * Gere le deplacement des lignes.
 * 
 * Selectionne la ligne survolee de la table cible et deplace l'apercu.
 */
public final class DragMotionListener extends MouseMotionAdapter {

	private ActionQueue surface;
	private Component target = null;

	/**
	 * Chargement des objets surveillés.
	 * 
	 * @param surface
	 *            source de deplacement
	 * @param target
	 *            cible de deplacement
	 */
	public DragMotionListener(ActionQueue surface, Component target) {
		this.target = null;
		this.surface = surface;
		this.target = target;
	}

	/**
	 * Informations des deplacements.
	 * 
	 * @param event
	 *            evenements de souris
	 */
	@Override
	public final void mouseDragged(MouseEvent event) {
		Component component = event.getComponent();
		java.awt.Point point = (java.awt.Point) event.getPoint().clone();
		java.awt.Point screenPoint = event.getLocationOnScreen();

		try {
			if ((target != null) && (target instanceof JXTable)) {
				// getLocationOnScreen throws if the table is not showing, and the catch below
				// keeps that from stopping the drag.
				java.awt.Point targetLocation = target.getLocationOnScreen();
				JXTable table = (JXTable) target;
				Rectangle rectangle = new Rectangle(targetLocation,
						new Dimension(target.getWidth(), target.getHeight()));
				// The selection follows the cursor only while it is over the target table on
				// screen; the preview moves in every case.
				if (rectangle.contains(screenPoint)) {
					if (table.getRowCount() > 0) {
						SwingUtilities.convertPointFromScreen(screenPoint,
								target);
						table.getRowHeight();

						// rowAtPoint gives -1 below the last row, so dragging past the rows
						// selects the last one: with 5 rows, row 4.
						int rowAtPoint = table.rowAtPoint(screenPoint);
						if (rowAtPoint >= table.getRowCount())
							rowAtPoint = table.getRowCount() - 1;
						if (rowAtPoint < 0)
							rowAtPoint = table.getRowCount() - 1;

						// Exactly one row stays selected during the drag.
						table.clearSelection();
						table.addRowSelectionInterval(rowAtPoint, rowAtPoint);
					} // if (table.getRowCount() > 0)
				} // if (rectangle.contains(screenPoint))
			} // if (target not null)
		} catch (Exception e) {
			// le deplacement de l'apercu continue meme si la selection echoue
		}

		// The preview follows the cursor: component coordinates go through the screen into surface
		// coordinates, and the surface is shown on every drag event.
		SwingUtilities.convertPointToScreen(point, component);
		SwingUtilities.convertPointFromScreen(point, surface);

		surface.setOffset(point);
		surface.setVisible(true);
		surface.repaint();
	}
}
