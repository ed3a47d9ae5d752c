/*
 * Shows each tree-table node's user-object Vector as a row: column n returns element n, and a node
 * without a user object gives null in every column.
 */
package fr.ralvedor.tms.gui.suppression;

import java.util.Vector;

import org.jdesktop.swingx.treetable.DefaultMutableTreeTableNode;
import org.jdesktop.swingx.treetable.DefaultTreeTableModel;

final class TreeNodeValueModel extends DefaultTreeTableModel {

    TreeNodeValueModel(SuppressionPanel panel) {
    }

    public final Object getValueAt(Object node, int column) {
        DefaultMutableTreeTableNode treeNode = (DefaultMutableTreeTableNode) node;
        Vector vector;
        return (vector = (Vector) treeNode.getUserObject()) == null ? null : vector.get(column);
    }
}
