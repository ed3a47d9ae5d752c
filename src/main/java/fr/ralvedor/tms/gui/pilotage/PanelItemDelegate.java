package fr.ralvedor.tms.gui.pilotage;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * Forwards each item state change to the panel's filter combo handler.
 */
final class PanelItemDelegate implements ItemListener {

    private AutomationTaskPanel owner;

    PanelItemDelegate(AutomationTaskPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void itemStateChanged(ItemEvent evt) {
        owner.filterComboBoxItemStateChanged(evt);
    }
}
