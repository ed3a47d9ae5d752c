package fr.ralvedor.tms.gui.planning;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Mouse adapter that shows the slot panel's "Create" popup menu
 * ({@code BTN_CREER}) on a right-click ({@code BUTTON3}).
 */
final class SlotClickListener extends MouseAdapter {
    private SlotPanel panel;

    SlotClickListener(SlotPanel panel) {
        super();
        this.panel = panel;
    }

    @Override
    public final void mouseClicked(MouseEvent evt) {
        // Button 3 is MouseEvent.BUTTON3; the menu appears at the click point within the clicked
        // component.
        if (evt.getButton() == 3) {
            this.panel.popupMenu.show(evt.getComponent(), evt.getX(), evt.getY());
        }
    }
}
