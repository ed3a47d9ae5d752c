/*
 * Asks the owning panel to refresh its access fields each time an item becomes selected in
 * whatever control this listener is registered on.
 */
package fr.ralvedor.assistant;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class ProtocolChangeListener implements ItemListener {

    private ProjectorPanel panel;

    ProtocolChangeListener(final ProjectorPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void itemStateChanged(final ItemEvent evt) {
        // Skipping the deselect event updates the fields once per change.
        if (evt.getStateChange() == ItemEvent.SELECTED) {
            // Runs directly on the thread delivering the item event, so the refresh finishes
            // before this listener returns.
            this.panel.updateAccessFields();
        }
    }
}
