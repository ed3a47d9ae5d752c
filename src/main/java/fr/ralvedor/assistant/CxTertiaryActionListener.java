/*
 * Relays each action event, untouched, to the owning CropDialog's finishButtonActionPerformed,
 * keeping only the owner reference set at construction.
 */
package fr.ralvedor.assistant;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the action to finishButtonActionPerformed on the owning CropDialog.
 */
final class CxTertiaryActionListener implements ActionListener {

    private CropDialog owner;

    CxTertiaryActionListener(final CropDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(final ActionEvent evt) {
        // Nothing is checked or caught here, so any exception from the handler propagates to the
        // caller that fired the event.
        this.owner.finishButtonActionPerformed(evt);
    }

}
