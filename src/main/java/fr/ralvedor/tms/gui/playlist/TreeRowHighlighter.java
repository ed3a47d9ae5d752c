package fr.ralvedor.tms.gui.playlist;

import java.awt.Component;
import java.util.Vector;

import javax.swing.event.ChangeListener;
import javax.swing.tree.TreePath;

import org.jdesktop.swingx.decorator.ComponentAdapter;
import org.jdesktop.swingx.decorator.Highlighter;
import org.jdesktop.swingx.treetable.DefaultMutableTreeTableNode;

import fr.ralvedor.inventory.TableStyles;
import fr.ralvedor.tms.modele.MediaInfo;

/**
 * "Highlights" a row of the panel's tree table according to the type of its
 * media.
 *
 *
 */
final class TreeRowHighlighter implements Highlighter {
	private PlaylistPanel pp;

	/**
	 * @param pp the panel holding the target treetable
	 */
	TreeRowHighlighter(PlaylistPanel pp) {
		this.pp = pp;
	}

	/**
	 * An implementation of {@link Highlighter#highlight(Component, ComponentAdapter)}
	 * Styles the component according to the media type of the row's node.
	 * 
	 * @param component the renderered component from the rendererpool
	 * @param adapter adapted JTable component (including the renderer pool
	 *           compnent)
	 * @return the adjusted component. This implementation always returns the passed
	 *         argument.
	 */
	public final Component highlight(Component component, ComponentAdapter adapter) {
		TreePath treePath;
		DefaultMutableTreeTableNode ltc;
		Vector userObject;
		// adapter.row is a view row. The path lookup maps it to the tree node shown on that row.
		treePath = pp.treeTable.getPathForRow(adapter.row);
		ltc = (DefaultMutableTreeTableNode) treePath.getLastPathComponent();
		userObject = (Vector) ltc.getUserObject();
		// A node without a user object gets no styling and is returned as it came.
		if (userObject != null) {
			// Index 1 holds the MediaInfo, the same layout the model returns for column 1.
			MediaInfo media = (MediaInfo) userObject.get(1);
			// styles the cell depending on its media type
			TableStyles.styleCell(component, adapter.isSelected(), media.getMediaType());
		}
		return component;
	}

	// just to implement the interface...
	public final void addChangeListener(ChangeListener l) {
	}

	public final void removeChangeListener(ChangeListener l) {
	}

	/**
	 * Listeners are never stored, so this returns null rather than an empty array.
	 */
	public final ChangeListener[] getChangeListeners() {
		return null;
	}
}
