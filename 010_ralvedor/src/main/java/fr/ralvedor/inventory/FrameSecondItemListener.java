package fr.ralvedor.inventory;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * Routes item state changes to CriteriaDialog.handleSecondItemChange for the dialog given at
 * construction.
 */
final class FrameSecondItemListener implements ItemListener {
    FrameSecondItemListener(CriteriaDialog frame) {
        this.target = frame;
    }

    public final void itemStateChanged(ItemEvent e) {
        CriteriaDialog.handleSecondItemChange(this.target, e);
    }

    private CriteriaDialog target;
}
