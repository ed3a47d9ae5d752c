package fr.ralvedor.tms.gui.playlist;

import java.util.Vector;

import org.jdesktop.swingx.treetable.DefaultMutableTreeTableNode;
import org.jdesktop.swingx.treetable.DefaultTreeTableModel;

import fr.ralvedor.tms.modele.MediaInfo;

/**
 * Treetable model for playlists
 */
final class PlaylistTreeTableModel extends DefaultTreeTableModel {
	/**
	 * The panel argument is not stored.
	 */
	PlaylistTreeTableModel(PlaylistPanel pp) {
	}

	/**
	 * Each node holds a Vector: column 0 is a Long, column 1 the media info. Other
	 * columns return null.
	 */
	public final Object getValueAt(Object row, int column) {
		DefaultMutableTreeTableNode node;
		node = (DefaultMutableTreeTableNode) row;
		// Only indexes 0 and 1 of the Vector are read, so every node's Vector must hold at least
		// two elements.
		Vector userObject = (Vector) node.getUserObject();
		if (column == 0) {
			return (Long) userObject.get(column);
		} else {
			if (1 == column) {
				return (MediaInfo) userObject.get(column);
			} else {
				return null;
			}
		}
	}
}
