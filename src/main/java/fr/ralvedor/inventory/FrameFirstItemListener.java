/*
 * Adapts ItemListener to a single CriteriaDialog handler, keeping the dialog the constructor gives
 * for every later event.
 */
package fr.ralvedor.inventory;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * Routes item state changes to CriteriaDialog.notReadRadioItemStateChanged for this dialog.
 */
final class FrameFirstItemListener implements ItemListener {
    FrameFirstItemListener(CriteriaDialog frame) {
        this.target = frame;
    }

    public final void itemStateChanged(ItemEvent e) {
        this.target.notReadRadioItemStateChanged(e);
    }

    /**
     * The constructor does no null check, so a null dialog fails only when the first event
     * arrives.
     */
    private CriteriaDialog target;
}
