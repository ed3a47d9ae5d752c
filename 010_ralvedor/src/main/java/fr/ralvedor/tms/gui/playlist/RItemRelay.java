package fr.ralvedor.tms.gui.playlist;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * Forwards every item state change it receives to CriteriaDialog.onItemChanged, together with the
 * dialog it was built with.
 */
final class RItemRelay
        implements ItemListener {

    /**
     * The outer object.
     */
    private CriteriaDialog dialog;

    /**
     * @param dialog
     *            The outer object.
     */
    RItemRelay(
            CriteriaDialog dialog) {
        this.dialog = dialog;
    }

    /*
     * (non-Javadoc)
     *
     * @see
     * java.awt.event.ItemListener#itemStateChanged(java.awt.event.ItemEvent)
     */
    @Override
    public final void itemStateChanged(ItemEvent e) {
        CriteriaDialog.onItemChanged(this.dialog, e);
    }
}
