/*
 * Drag source for a JTable. On press it paints the pressed row's cell for the configured column
 * into an image and places it in the drag window at the pointer. On release it hides the window,
 * drops the image and fires a DragEvent carrying this source's name and the release point in
 * screen coordinates. Release fires even when no press painted an image.
 */
package fr.ralvedor.tms.gui.playlist;

import java.awt.Component;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

import javax.swing.JTable;
import javax.swing.SwingUtilities;

import fr.ralvedor.tms.util.dnd.ActionQueue;
import fr.ralvedor.tms.util.dnd.DragEvent;
import fr.ralvedor.tms.util.dnd.DragSource;

public final class TableDragPressHandler extends DragSource {

    private int column;

    public TableDragPressHandler(final ActionQueue dh, final String panel, final int column) {
        super(dh, panel);

        this.column = column;
    }

    @Override
    public final void mousePressed(final MouseEvent evt) {

        // Runs on every press, even one that falls below the last row.
        this.dragWindow.reset();
        Component component = evt.getComponent();

        if (component instanceof JTable) {
            int row = -1;
            JTable table = (JTable) component;
            int y = evt.getY();

            if (table.getRowCount() > 0) {
                int rowheight = table.getRowHeight();

                // A press below the last row leaves row at -1, so nothing is painted: with 8 rows
                // of 20 pixels, y = 170 gives 8 and is skipped.
                if (y / rowheight < table.getRowCount()) {
                    // The model index is used to read the data, while the view index realRow is
                    // passed to the renderer; in a sorted table the two can differ.
                    row = table.convertRowIndexToModel(y / rowheight);
                }
                if (row != -1) {
                    int realRow = y / rowheight;

                    Object o = table.getModel().getValueAt(row, this.column);
                    Component r = table.getCellRenderer(0, 0).getTableCellRendererComponent(table, o, false, true,
                            realRow, this.column);

                    // The image spans the whole table width and the height of that one row.
                    r.setSize(table.getSize().width, table.getRowHeight(realRow));

                    BufferedImage i = new BufferedImage(r.getWidth(), r.getHeight(), BufferedImage.TYPE_INT_ARGB);

                    r.paint(i.getGraphics());

                    Point p;

                    // Going through screen coordinates puts the press point in the drag window's
                    // own space.
                    SwingUtilities.convertPointToScreen(p = (Point) evt.getPoint().clone(), table);
                    SwingUtilities.convertPointFromScreen(p, this.dragWindow);

                    this.dragWindow.setOffset(p);

                    this.dragWindow.setImage(i);

                    this.dragWindow.repaint();
                }
            }
        }
    }

    @Override
    public final void mouseReleased(final MouseEvent evt) {
        Component source = evt.getComponent();

        Point p;
        SwingUtilities.convertPointToScreen(p = (Point) evt.getPoint().clone(), source);

        // This copy keeps screen coordinates before the next line converts p in place, and it is
        // the point the DragEvent carries.
        Point init = (Point) p.clone();

        SwingUtilities.convertPointFromScreen(p, this.dragWindow);

        this.dragWindow.setOffset(p);
        this.dragWindow.setVisible(false);
        this.dragWindow.setImage((BufferedImage) null);

        fire(new DragEvent(this.name, init));
    }
}
