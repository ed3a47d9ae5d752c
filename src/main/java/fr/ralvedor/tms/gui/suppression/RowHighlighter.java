/*
 * Styles a tree-table row by reading the Vector held as the row node's user object and handing its
 * state byte, ready flag and the selection state to KdmCellRenderer.styleCell.
 */
package fr.ralvedor.tms.gui.suppression;

import fr.ralvedor.inventory.KdmCellRenderer;

import java.awt.Component;
import java.util.Vector;

import javax.swing.event.ChangeListener;

import org.jdesktop.swingx.decorator.ComponentAdapter;
import org.jdesktop.swingx.decorator.Highlighter;
import org.jdesktop.swingx.treetable.DefaultMutableTreeTableNode;

final class RowHighlighter implements Highlighter {

    private SuppressionPanel panel;

    RowHighlighter(SuppressionPanel panel) {
        this.panel = panel;
    }

    public final Component highlight(Component component, ComponentAdapter adapter) {
        DefaultMutableTreeTableNode node = (DefaultMutableTreeTableNode) this.panel.treeTable.getPathForRow(adapter.row).getLastPathComponent();
        Vector vector = (Vector) node.getUserObject();
        // Rows whose node has no user object are returned unstyled.
        if (vector != null) {
            // Index 2 must hold a Byte and index 7 a Boolean; unboxing fails on null, and get
            // throws when the vector has fewer than eight elements.
            byte playlistState = (Byte) vector.get(2);
            boolean isReady = (Boolean) vector.get(7);
            KdmCellRenderer.styleCell(component, adapter.isSelected(), playlistState, true, isReady);
        }
        return component;
    }

    public final void addChangeListener(ChangeListener listener) {
    }

    public final void removeChangeListener(ChangeListener listener) {
    }

    public final ChangeListener[] getChangeListeners() {
        return null;
    }
}
