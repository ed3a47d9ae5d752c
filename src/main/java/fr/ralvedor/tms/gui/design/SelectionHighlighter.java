/*
 * Styles each tree table row from an integer state held in its node's user object, handing the
 * component, the state and the row's selected flag to MediaRendererFactory.styleComponent.
 * Registering change listeners does nothing, and getChangeListeners returns null.
 */
package fr.ralvedor.tms.gui.design;

import java.awt.Component;
import java.util.Vector;

import javax.swing.event.ChangeListener;
import javax.swing.tree.TreePath;

import org.jdesktop.swingx.decorator.ComponentAdapter;
import org.jdesktop.swingx.decorator.Highlighter;
import org.jdesktop.swingx.treetable.DefaultMutableTreeTableNode;

import fr.ralvedor.tms.gui.mediatheque.MediaRendererFactory;

/**
 * Highlighter styling tree table rows by the state held in the
 * third element of the row's data.
 */
final class SelectionHighlighter implements Highlighter {

	private BrowserPanel owner;

	SelectionHighlighter(BrowserPanel owner) {
		this.owner = owner;
	}

	public final Component highlight(Component component, ComponentAdapter adapter) {
		// The view row is resolved through the owner's treeTable to its node; the user object must
		// be a Vector with an Integer at index 2, or the casts throw.
		TreePath path = owner.treeTable.getPathForRow(adapter.row);
		DefaultMutableTreeTableNode node = (DefaultMutableTreeTableNode) path.getLastPathComponent();
		Vector<?> data = (Vector<?>) node.getUserObject();
		if (data != null) {
			int state = ((Integer) data.get(2)).intValue();
			MediaRendererFactory.styleComponent(component, state, adapter.isSelected(), true);
		}
		// A row whose node has no user object is returned without styling.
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
