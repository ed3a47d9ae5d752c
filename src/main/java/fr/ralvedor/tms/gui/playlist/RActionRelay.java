package fr.ralvedor.tms.gui.playlist;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards every action event it receives to PlaylistCriteriaDialog.propertiesButtonActionPerformed, together with the dialog
 * instance it was built with.
 */
final class RActionRelay
        implements ActionListener {

    /**
     * The outer object.
     */
    private PlaylistCriteriaDialog dialog;

    /**
     * @param dialog
     *            The outer object.
     */
    RActionRelay(
            PlaylistCriteriaDialog dialog) {
        this.dialog = dialog;
    }

    /*
     * (non-Javadoc)
     *
     * @see
     * java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
     */
    @Override
    public final void actionPerformed(ActionEvent e) {
        PlaylistCriteriaDialog.propertiesButtonActionPerformed(this.dialog, e);
    }

}
