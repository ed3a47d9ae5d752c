package fr.ralvedor.tms.gui.playlist;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * Forwards every item state change it receives to PlaylistCriteriaDialog.weekCheckItemStateChanged, together with the
 * dialog it was built with.
 */
final class RItemRelay
        implements ItemListener {

    /**
     * The outer object.
     */
    private PlaylistCriteriaDialog dialog;

    /**
     * @param dialog
     *            The outer object.
     */
    RItemRelay(
            PlaylistCriteriaDialog dialog) {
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
        PlaylistCriteriaDialog.weekCheckItemStateChanged(this.dialog, e);
    }
}
