package fr.ralvedor.tms.gui.planning;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener for the "Create" ({@code BTN_CREER}) popup menu item. On action it
 * opens the appointment-creation dialog of the slot panel.
 *
 * @see SlotPanel
 */
final class CreateItemListener implements ActionListener {
    private SlotPanel panel;

    CreateItemListener(SlotPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void actionPerformed(ActionEvent evt) {
        // Passing nulls opens the dialog from the slot's own range rather than from an existing
        // entry.
        this.panel.createAppointment(null, null, null);
    }
}
