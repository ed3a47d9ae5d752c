/*
 * Relays each action event, untouched, to the owning CropDialog's previewButtonActionPerformed;
 * the listener keeps no state beyond that reference.
 */
package fr.ralvedor.assistant;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the action to previewButtonActionPerformed on the owning CropDialog.
 */
final class CxSecondaryActionListener implements ActionListener {

    private CropDialog owner;

    CxSecondaryActionListener(final CropDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(final ActionEvent evt) {
        // A null owner given to the constructor surfaces here as a NullPointerException.
        this.owner.previewButtonActionPerformed(evt);
    }

}
