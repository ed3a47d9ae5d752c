/*
 * Drop listener that calls onToggle(true) on a StateListener whenever a drag ends over the wrapped
 * JXTreeTable, whatever its row count or selection.
 */
package fr.ralvedor.tms.gui.playlist;

import java.awt.Point;
import java.awt.Rectangle;

import javax.swing.JComponent;

import org.jdesktop.swingx.JXTreeTable;

import fr.ralvedor.tms.util.StateListener;
import fr.ralvedor.tms.util.dnd.DragEvent;
import fr.ralvedor.tms.util.dnd.DropListenerBase;

public final class TreeTableVisibilityHandler extends DropListenerBase {

    private JComponent component;
    private StateListener target;

    public TreeTableVisibilityHandler(final JComponent component, final StateListener listener) {
        super(component);

        this.component = component;
        this.target = listener;
    }

    @Override
    public final void dispatch(final DragEvent evt) {
        toComponentPoint(evt.getPoint());

        if (this.component instanceof JXTreeTable) {
            JXTreeTable t = ((JXTreeTable) this.component);

            Point loc = t.getLocationOnScreen();

            // The tested rectangle is the table's on-screen area; drops outside it, or on a
            // component that is not a JXTreeTable, are ignored.
            Rectangle r = new Rectangle(loc.x, loc.y, t.getWidth(), t.getHeight());

            if (r.contains(evt.getPoint())) {
                this.target.onToggle(true);
            }
        }
    }
}
