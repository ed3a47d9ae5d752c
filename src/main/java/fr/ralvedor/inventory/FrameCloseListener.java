/*
 * Window listener that hides the CriteriaDialog on a window-closing event rather than disposing
 * it, so the same dialog can be shown again.
 */
package fr.ralvedor.inventory;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class FrameCloseListener extends WindowAdapter {
    FrameCloseListener(CriteriaDialog frame) {
        super();

        this.target = frame;
    }

    public final void windowClosing(WindowEvent windowevent) {
        this.target.setVisible(false);
    }

    private CriteriaDialog target;
}
