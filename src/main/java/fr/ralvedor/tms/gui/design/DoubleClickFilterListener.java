/*
 * Collapses the browser panel given at construction whenever the component it listens on is
 * double-clicked.
 */
package fr.ralvedor.tms.gui.design;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class DoubleClickFilterListener extends MouseAdapter {
    private BrowserPanel panel;

    DoubleClickFilterListener(final BrowserPanel panel) {
        super();
        this.panel = panel;
    }

    @Override
    public final void mouseClicked(final MouseEvent mouseEvent) {
        // Only a click count of exactly 2 acts; single and triple clicks are ignored.
        if (mouseEvent.getClickCount() == 2) {
            panel.setExpanded(false);
        }
    }
}
