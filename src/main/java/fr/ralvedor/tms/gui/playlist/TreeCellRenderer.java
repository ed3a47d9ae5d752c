package fr.ralvedor.tms.gui.playlist;

import java.awt.Component;
import java.awt.Font;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;

import org.jdesktop.swingx.JXTreeTable;
import org.jdesktop.swingx.treetable.DefaultMutableTreeTableNode;
import org.jdesktop.swingx.treetable.DefaultTreeTableModel;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.inventory.TableStyles;
import fr.ralvedor.tms.modele.MediaInfo;

/**
 * Renders a node of the tree column as the formatted duration summed up to its
 * index below the root, styled by its media type.
 *
 *
 */
final class TreeCellRenderer extends DefaultTreeCellRenderer {
	private JXTreeTable treeTable;
	private DefaultTreeTableModel model;

	/**
	 * Constructor.
	 * 
	 * @param treeTable the associated treet table. This is necessary to react on
	 *           (or refer to) children indexes.
	 * @param model the underlying model.
	 */
	TreeCellRenderer(JXTreeTable treeTable, DefaultTreeTableModel model) {
		this.treeTable = treeTable;
		this.model = model;
	}

	/**
	 * implementation of
	 * {@link DefaultTreeCellRenderer#getTreeCellRendererComponent(JTree, Object, boolean, boolean, boolean, int, boolean)}
	 * 
	 * @return a JLabel showing the formatted duration
	 */
	@Override
	public final Component getTreeCellRendererComponent(JTree tree, Object value, boolean isSelected, boolean expanded,
			boolean leaf, int row, boolean hasFocus) {
		DefaultMutableTreeTableNode firstLevelChild;
		Vector node;
		JLabel label;
		firstLevelChild = (DefaultMutableTreeTableNode) value;
		// get the user object
		node = (Vector) firstLevelChild.getUserObject();
		// A node without a user object renders as an empty label with the same font.
		if (node != null) {
			int mediaType = ((MediaInfo) node.get(1)).getMediaType();
			// This is the position among the root's direct children. For a node that is not a
			// direct child, TreeModel returns -1.
			int relativeRowIndex = tree.getModel().getIndexOfChild(tree.getModel().getRoot(), firstLevelChild);
			// Durations are summed up to that index, so the label shows a running total rather
			// than this item's own length.
			long msTotalDuration = PlaylistPanel.sumDurations(treeTable.getTreeTableModel(), PlaylistPanel.getRootNode(model),
					relativeRowIndex);
			label = new JLabel(HypervisorDao.formatHms(msTotalDuration));
			TableStyles.styleCell(label, isSelected, mediaType);
		} else {
			label = new JLabel();
		}
		// A new label is built on every call, so the font has to be set each time.
		label.setFont(new Font("Dialog", Font.PLAIN, 18));
		return label;
	}
}
