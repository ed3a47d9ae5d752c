/*
 * Forwards every item-state change it receives to the criteria dialog's static
 * genericPackCheckItemStateChanged handler, together with the owner dialog it was built with.
 */
package fr.ralvedor.tms.gui.playlist;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * Every item change, selecting and deselecting, goes to toggleChoicePanel.
 */
final class ChoiceItemListener implements ItemListener {

    private PlaylistCriteriaDialog owner;

    ChoiceItemListener(PlaylistCriteriaDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void itemStateChanged(ItemEvent event) {
        // The handler is static, so the owner is passed explicitly as its first argument.
        PlaylistCriteriaDialog.genericPackCheckItemStateChanged(this.owner, event);
    }
}
