/*
 * Forwards every item state change, both selection and deselection, with the owning panel to
 * SuppressionPanel.filterComboItemStateChanged.
 */
package fr.ralvedor.tms.gui.suppression;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class SelectionItemListener implements ItemListener {

    private SuppressionPanel panel;

    SelectionItemListener(SuppressionPanel panel) {
        this.panel = panel;
    }

    public final void itemStateChanged(ItemEvent e) {
        SuppressionPanel.filterComboItemStateChanged(panel, e);
    }
}
