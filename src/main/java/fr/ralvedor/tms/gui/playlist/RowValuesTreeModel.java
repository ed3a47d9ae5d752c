/*
 * Tree-table model that reads each cell from its node's user object, a Vector indexed by column
 * number; a node without a user object yields null for every column.
 */
package fr.ralvedor.tms.gui.playlist;

import java.util.Vector;

import org.jdesktop.swingx.treetable.DefaultMutableTreeTableNode;
import org.jdesktop.swingx.treetable.DefaultTreeTableModel;

final class RowValuesTreeModel
  extends DefaultTreeTableModel
{
  RowValuesTreeModel(final PlaylistPanel playlistPanel) {}
  
  @Override
  public Object getValueAt(final Object node, final int column) {
    final DefaultMutableTreeTableNode treeNode = (DefaultMutableTreeTableNode)node;
    final Vector userObject = (Vector)treeNode.getUserObject();
    if (userObject == null) {
      return null;
    }
    // The column index must be below the vector's size, or Vector.get throws.
    return userObject.get(column);
  }
}
