/*
 * While the mouse is dragged, moves the drag panel so it follows the pointer. When the given
 * target is a JXTreeTable and the pointer is over it, also selects the row under the pointer. The
 * tree-table selection runs first; then the panel's offset is set in its own coordinates and the
 * panel is shown and repainted.
 */
package fr.ralvedor.tms.gui.playlist;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

import javax.swing.SwingUtilities;

import org.jdesktop.swingx.JXTreeTable;

import fr.ralvedor.tms.util.dnd.ActionQueue;

public final class DragMotionHandler extends MouseMotionAdapter {

    private ActionQueue panel;

    private Component table = null;

    public DragMotionHandler(final ActionQueue panel, final Component table) {
        this.panel = panel;
        this.table = table;
    }

    @Override
    public final void mouseDragged(final MouseEvent e) {

        Component component = e.getComponent();

        // Copied because the conversions below change the point in place.
        Point mousePointOnComponent = (Point) e.getPoint().clone();
        Point mousePointOnScreen = e.getLocationOnScreen();

        if (this.table != null && this.table instanceof JXTreeTable) {
            Point pBc = this.table.getLocationOnScreen();

            Rectangle bcR = new Rectangle(pBc, new Dimension(this.table.getWidth(), this.table.getHeight()));

            JXTreeTable tb = (JXTreeTable) this.table;

            // The bounds test uses screen coordinates, so it must run before the point is
            // converted to table coordinates.
            if (bcR.contains(mousePointOnScreen)) {

                SwingUtilities.convertPointFromScreen(mousePointOnScreen, table);

                if (tb.getRowCount() > 0) {
                    tb.getRowHeight();

                    int row = tb.rowAtPoint(mousePointOnScreen);

                    if (row >= tb.getRowCount()) {
                        row = tb.getRowCount() - 1;
                    }
                    // rowAtPoint gives -1 below the last row, so dragging past the end selects the
                    // last row; with 5 rows, -1 becomes 4.
                    if (row < 0) {
                        row = tb.getRowCount() - 1;
                    }

                    // Clearing first leaves exactly one row selected.
                    tb.clearSelection();

                    tb.addRowSelectionInterval(row, row);
                }
            }
        }

        // Converts the mouse point from the source component to panel coordinates.
        SwingUtilities.convertPointToScreen(mousePointOnComponent, component);
        SwingUtilities.convertPointFromScreen(mousePointOnComponent, this.panel);

        this.panel.setOffset(mousePointOnComponent);

        this.panel.setVisible(true);
        this.panel.repaint();
    }
}
