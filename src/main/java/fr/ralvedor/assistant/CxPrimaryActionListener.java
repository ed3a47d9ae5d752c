/*
 * Relays each action event, untouched, to the owning CropDialog's nextButtonActionPerformed, so
 * that dialog holds all the handling logic.
 */
package fr.ralvedor.assistant;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the action to nextButtonActionPerformed on the owning CropDialog.
 */
final class CxPrimaryActionListener implements ActionListener {

    /**
     * Set only by the constructor; a null owner fails only when the first event arrives.
     */
    private CropDialog owner;

    CxPrimaryActionListener(final CropDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(final ActionEvent evt) {
        this.owner.nextButtonActionPerformed(evt);
    }

}
