/*
 * A JXTable that takes its tooltip from the child of a cell's rendered component under the mouse,
 * so renderers built from several child components can show a different tooltip for each one.
 * Outside any cell, or when the hit child is not a JComponent, the table's own tooltip text is
 * used.
 */
package fr.ralvedor.tms.util;

import java.awt.Component;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableModel;

import org.jdesktop.swingx.JXTable;

public final class TooltipTable extends JXTable {
    public TooltipTable() {
    }

    public TooltipTable(TableModel tm) {
        super(tm);
    }

    // Returns the tooltip of the renderer sub-component under the mouse, if any
    @Override
    public final String getToolTipText(MouseEvent e) {
        java.awt.Point p = e.getPoint();
        int column = this.columnAtPoint(p);
        int row = this.rowAtPoint(p);
        if (column != -1 && row != -1) {
            TableCellRenderer renderer = this.getCellRenderer(row, column);
            // Renderers are shared stamps, so the component is reconfigured for this cell and
            // sized to the cell rectangle. Its children must be laid out before the hit test can
            // find the right one.
            Component component = this.prepareRenderer(renderer, row, column);
            Rectangle cell = this.getCellRect(row, column, false);
            component.setBounds(cell);
            component.validate();
            component.doLayout();
            // Moves the mouse point from table coordinates into the cell component's own
            // coordinates, which is what getComponentAt expects.
            p.translate(-cell.x, -cell.y);
            Component comp;
            if ((comp = component.getComponentAt(p)) instanceof JComponent) {
                return ((JComponent)comp).getToolTipText();
            }
        }

        return this.getToolTipText();
    }
}
