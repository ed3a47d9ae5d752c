/*
 * Forwards every item state change to the static
 * PlaylistCriteriaDialog.film3DCheckItemStateChanged, passing the owning dialog along with the
 * event so that handler can act on it.
 */
package fr.ralvedor.tms.gui.playlist;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class DefaultItemListener implements ItemListener {

    private PlaylistCriteriaDialog owner;

    DefaultItemListener(PlaylistCriteriaDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void itemStateChanged(ItemEvent event) {
        PlaylistCriteriaDialog.film3DCheckItemStateChanged(this.owner, event);
    }
}
