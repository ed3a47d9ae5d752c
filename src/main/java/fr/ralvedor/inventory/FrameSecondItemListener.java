package fr.ralvedor.inventory;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * Routes item state changes to CriteriaDialog.archivedBoxItemStateChanged for the dialog given at
 * construction.
 */
final class FrameSecondItemListener implements ItemListener {
    FrameSecondItemListener(CriteriaDialog frame) {
        this.target = frame;
    }

    public final void itemStateChanged(ItemEvent e) {
        this.target.archivedBoxItemStateChanged(e);
    }

    private CriteriaDialog target;
}
