package fr.ralvedor.tms.gui.transfer;

import fr.ralvedor.tms.util.dnd.ActionQueue;
import fr.ralvedor.tms.util.dnd.DragEvent;
import fr.ralvedor.tms.util.dnd.DragSource;

import java.awt.Component;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.TableCellRenderer;

/**
 * Source de glisser-deposer pour une table.
 * 
 * Affiche l'apercu de la ligne deplacee et notifie le depot au relachement.
 */
public final class DragPreviewListener extends DragSource {

	private int column;

	/**
	 * Chargement de la source de deplacement et de la cible.
	 * 
	 * @param source
	 *            source de deplacement
	 * @param column
	 *            colonne dont proviennent les éléments
	 */
	public DragPreviewListener(ActionQueue source, String column, int column2) {
		super(source, column);
		this.column = column2;
	}

	/**
	 * Detection du deplacement.
	 * 
	 * @param mouseEvent
	 *            deplacement detecte
	 */
	@Override
	public final void mousePressed(MouseEvent mouseEvent) {
		// The preview is prepared on every press, even when no row image is produced below.
		dragWindow.reset();

		Component component = mouseEvent.getComponent();
		if (component instanceof JTable) {
			JTable table = (JTable) component;
			int value = mouseEvent.getY();

			if (table.getRowCount() > 0) {
				int rowHeight = table.getRowHeight();
				// This assumes every row has the same height: y = 47 with rows of 20 pixels gives
				// view row 2.
				value = value / rowHeight;
				// A press below the last row gives -1. Valid view rows are mapped to the model
				// because sorting or filtering may reorder them.
				if (value < table.getRowCount())
					value = table.convertRowIndexToModel(value);
				else
					value = -1;

				if (value != -1) {
					int tabRowIndex = mouseEvent.getY() / rowHeight;
					// The text is read from the model row, while the renderer gets the view row so
					// it paints as the row appears in the table.
					String textValue = (String) table.getModel().getValueAt(
							value, column);
					TableCellRenderer renderer = table.getCellRenderer(0, 0);
					Component rendererComponent = renderer
							.getTableCellRendererComponent(table, textValue,
									false, true, tabRowIndex, column);
					rendererComponent.setSize(table.getSize().width, table
							.getRowHeight(table.getSelectedRow()));
					BufferedImage image = new BufferedImage(rendererComponent
							.getWidth(), rendererComponent.getHeight(),
							BufferedImage.TYPE_INT_ARGB);
					rendererComponent.paint(image.getGraphics());
					// The point is cloned so the event keeps its own coordinates, then taken from
					// table to preview coordinates through the screen.
					java.awt.Point convertedPoint = (java.awt.Point) mouseEvent
							.getPoint().clone();
					SwingUtilities.convertPointToScreen(convertedPoint, table);
					SwingUtilities.convertPointFromScreen(convertedPoint,
							dragWindow);
					dragWindow.setOffset(convertedPoint);
					dragWindow.setImage(image);
					dragWindow.repaint();
				}// if (value != -1)
			}// if (table.getRowCount() > 0)
		}// if (component instanceof JTable)

	}

	/**
	 * Interprétation du deplacement.
	 * 
	 * @param mouseEvent
	 *            deplacement detecte
	 */
	@Override
	public final void mouseReleased(MouseEvent mouseEvent) {
		Component component = mouseEvent.getComponent();

		java.awt.Point convertedPoint = (java.awt.Point) mouseEvent.getPoint()
				.clone();
		SwingUtilities.convertPointToScreen(convertedPoint, component);
		// Screen coordinates are kept for the drop event before the point is converted to preview
		// coordinates.
		java.awt.Point point1 = (java.awt.Point) convertedPoint.clone();
		SwingUtilities.convertPointFromScreen(convertedPoint, dragWindow);

		dragWindow.setOffset(convertedPoint);
		// The preview is hidden and its image dropped before listeners are told of the drop.
		dragWindow.setVisible(false);
		dragWindow.setImage((BufferedImage) null);

		fire(new DragEvent(name, point1));
	}

}
