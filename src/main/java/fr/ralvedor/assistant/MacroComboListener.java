/*
 * Switches the panel's edited Salle when the macro combo reports a new selection.
 */
package fr.ralvedor.assistant;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import fr.ralvedor.tms.modele.Salle;

final class MacroComboListener implements ItemListener {

    private MacroTriggerPanel panel;

    MacroComboListener(MacroTriggerPanel parentPanel) {
        panel = parentPanel;
    }

    @Override
    public final void itemStateChanged(ItemEvent event) {
        if (event.getStateChange() == ItemEvent.SELECTED) {
            // Saving before the reassignment keeps pending table edits in the outgoing entry;
            // deselection events are ignored.
            panel.save();
            panel.currentMacro = (Salle) panel.macroCombo.getSelectedItem();
            panel.refresh();
        }
    }
}
