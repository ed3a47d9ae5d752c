/*
 * Passes any mouse click on the caption it is attached to into the panel's toggleSessionEnd, which
 * ignores non-interactive panels.
 */
package fr.ralvedor.tms.gui.countdown;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class ToggleClickListener extends MouseAdapter {
    // Fields
    private CountdownPanel panel;

    // Constructor
    ToggleClickListener(CountdownPanel panel) {
        super();
        this.panel = panel;
    }

    // Public methods
    @Override
    public final void mouseClicked(MouseEvent event) {
        this.panel.toggleSessionEnd();
    }
}
