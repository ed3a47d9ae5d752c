/*
 * Drag source for a JXTreeTable that works like the plain-table handler but sizes its image to one
 * column. A press renders the model value at the configured column for the pressed row into an
 * image and places it in the drag window at the pointer. A release hides the window, clears the
 * image and fires a DragEvent with the release point in screen coordinates.
 */
package fr.ralvedor.tms.gui.playlist;

import java.awt.Component;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

import javax.swing.SwingUtilities;

import org.jdesktop.swingx.JXTreeTable;

import fr.ralvedor.tms.util.dnd.ActionQueue;
import fr.ralvedor.tms.util.dnd.DragEvent;
import fr.ralvedor.tms.util.dnd.DragSource;

public final class TreeTableDragPressHandler extends DragSource {

    private int column;

    public TreeTableDragPressHandler(final ActionQueue dh, final String panel, final int column) {
        super(dh, panel);
        this.column = column;
    }

    @Override
    public final void mousePressed(final MouseEvent evt) {
        // Runs on every press, before the checks that can return without painting.
        this.dragWindow.reset();

        Component source;

        if ((source = evt.getComponent()) instanceof JXTreeTable) {

            JXTreeTable t = (JXTreeTable) source;

            if (t.getRowCount() > 0) {

                int y = evt.getY();
                int rowHeight = t.getRowHeight();
                // Assumes uniform row heights: y = 130 with 25-pixel rows gives view row 5; a row
                // at or past the row count returns without painting.
                int row = y / rowHeight;
                if (row >= t.getRowCount()) {
                    return;
                }
                // Sorting or filtering can make view and model rows differ, so the value is read
                // through the model index.
                int objectRow = t.convertRowIndexToModel(row);

                Object o;

                // A null cell value paints nothing, so the drag shows no image for that row.
                if ((o = t.getModel().getValueAt(objectRow, this.column)) != null) {
                    // The renderer is looked up at row 0 of the column but is given the real view
                    // row.
                    Component renderedComponent = t.getCellRenderer(0, this.column).
                            getTableCellRendererComponent(t, o, false, true, row, this.column);

                    // Sized to the column's width and one row height, so the image matches a
                    // single cell.
                    renderedComponent.setSize(t.getColumnModel().getColumn(this.column).getWidth(), rowHeight);

                    // Paint the rendered cell into an image.
                    BufferedImage image = new BufferedImage(renderedComponent.getWidth(),
                            renderedComponent.getHeight(),
                            BufferedImage.TYPE_INT_ARGB);

                    renderedComponent.paint(image.getGraphics());

                    // Convert the mouse point to panel coordinates.
                    Point p = (Point) evt.getPoint().clone();

                    SwingUtilities.convertPointToScreen(p, t);
                    SwingUtilities.convertPointFromScreen(p, this.dragWindow);

                    this.dragWindow.setOffset(p);

                    this.dragWindow.setImage(image);

                    this.dragWindow.repaint();
                }
            }
        }
    }

    @Override
    public final void mouseReleased(final MouseEvent evt) {
        Component source = evt.getComponent();

        Point p = (Point) evt.getPoint().clone();

        SwingUtilities.convertPointToScreen(p, source);

        // Copy kept in screen coordinates, since the next call rewrites p in place for the drag
        // window.
        Point init = (Point) p.clone();

        SwingUtilities.convertPointFromScreen(p, this.dragWindow);

        this.dragWindow.setOffset(p);
        this.dragWindow.setVisible(false);
        this.dragWindow.setImage((BufferedImage) null);

        fire(new DragEvent(this.name, init));
    }
}
