/*
 * Renders each tree node as a label showing a summed duration, computed by BrowserPanel over the
 * tree-table model for the node's position under the root and formatted by
 * HypervisorDao.formatHms; styling uses the Integer at index 2 of the node's Vector.
 */
package fr.ralvedor.tms.gui.design;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;

import org.jdesktop.swingx.JXTreeTable;
import org.jdesktop.swingx.treetable.DefaultMutableTreeTableNode;
import org.jdesktop.swingx.treetable.DefaultTreeTableModel;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.gui.mediatheque.MediaRendererFactory;

final class TreeTableCellRenderer extends DefaultTreeCellRenderer {
	TreeTableCellRenderer (JXTreeTable treeTable,
			DefaultTreeTableModel treeTableModel) {
		super();
		this.treeTable = treeTable;
		this.treeModel = treeTableModel;
	}

	private JXTreeTable treeTable;
	private DefaultTreeTableModel treeModel;

	public final Component getTreeCellRendererComponent (JTree tree,
			Object value, boolean selected, boolean expanded, boolean leaf,
			int row, boolean hasFocus) {

		// Le renderer ne doit afficher que le temps total de
		// la playlist.
		JLabel view = new JLabel(" ");

		DefaultMutableTreeTableNode node = (DefaultMutableTreeTableNode) value;
		Vector data = (Vector) node.getUserObject();
		// Nodes whose user object is null keep the blank label, with only the font applied.
		if (data != null) {
			long totalSecs;
			int delta;
			// Position among the root's direct children; a node deeper in the tree gets -1 from
			// getIndexOfChild.
			int index = tree.getModel().getIndexOfChild(tree.getModel().getRoot(), node);
			totalSecs = BrowserPanel.computeTotal(treeTable.getTreeTableModel(), BrowserPanel.getDurationColumn(treeModel), index);
			delta = ((Integer) data.get(2)).intValue();
			view.setText(HypervisorDao.formatHms(totalSecs));
			MediaRendererFactory.styleComponent(
					view,
					delta,
					selected,
					true);
			view.setOpaque(true);

			int height = view.getPreferredSize().height;
			// Height is measured before the 18-point font is set below; width is requested as
			// large as possible.
			view.setPreferredSize(new Dimension(Integer.MAX_VALUE, height));
		}

		view.setFont(new Font("Dialog", Font.PLAIN, 18));

		return view;
	}

}
