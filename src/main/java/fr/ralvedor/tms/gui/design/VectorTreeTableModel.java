/*
 * Table model that fills each cell from the node's user object Vector, using the column number as
 * the vector index.
 */
package fr.ralvedor.tms.gui.design;

import java.util.Vector;

import org.jdesktop.swingx.treetable.DefaultMutableTreeTableNode;
import org.jdesktop.swingx.treetable.DefaultTreeTableModel;

/**
 * Model deriving values from DefaultMutableTreeTableNode.getUserObject().
 */
final class VectorTreeTableModel extends DefaultTreeTableModel {

	/**
	 * The panel argument is not stored, and the implicit super() call leaves the model without a
	 * root.
	 */
	VectorTreeTableModel(BrowserPanel browserPanel) {
	}

	public final Object getValueAt(Object row, int column) {
		DefaultMutableTreeTableNode node = (DefaultMutableTreeTableNode) row;
		Vector<?> data = (Vector<?>) node.getUserObject();
		// A node without a user object shows every cell as empty.
		if (data == null) {
			return null;
		}
		return data.get(column);
	}
}
