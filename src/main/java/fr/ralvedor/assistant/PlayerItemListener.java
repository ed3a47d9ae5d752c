package fr.ralvedor.assistant;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * Forwards every item event, both selection and deselection, to showHiddenBoxItemStateChanged.
 */
final class PlayerItemListener implements ItemListener {

    private CropDialog owner;

    PlayerItemListener(final CropDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void itemStateChanged(final ItemEvent evt) {
        this.owner.showHiddenBoxItemStateChanged(evt);
    }

}
