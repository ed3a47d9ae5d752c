/*
 * Reacts to a new choice in PilotagePanel4's combo box by switching the host context to the
 * matching view and tab. A Salle selects its own tab, and the Room selects the first tab.
 */
package fr.ralvedor.tms.gui.pilotage;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import fr.ralvedor.tms.modele.Room;
import fr.ralvedor.tms.modele.Salle;
import fr.ralvedor.tms.util.Messages;

/**
 * Only SELECTED events act. The matching DESELECTED event from the same change is ignored.
 */
final class PilotageItemListener2 implements ItemListener {
    private PilotagePanel4 panel;

    PilotageItemListener2(PilotagePanel4 panel) {
        this.panel = panel;
    }

    @Override
    public final void itemStateChanged(ItemEvent event) {
        if (event.getStateChange() == ItemEvent.SELECTED) {
            if (event.getItem() instanceof Salle) {
                // Nothing happens while the host has no context.
                if (panel.host.getContext() != null) {
                    int offset = 0;
                    panel.host.getContext().showPanel(panel.comboBox.getSelectedIndex());
                    if (panel.tabbedPane == null) {
                        // The tabbed pane is fetched from the context once and kept on the panel
                        // for later events.
                        panel.tabbedPane = panel.host.getContext().getTabbedPane();
                    }
                    // A cameras tab at index 1 shifts the room tabs by one
                    if (Messages.getTransferMessage("CAMERAS_TAB_TITLE").equals(panel.tabbedPane.getTitleAt(1))) {
                        ++offset;
                    }
                    // Combo index 0 holds the Room, so the second Salle has index 2; with a
                    // cameras tab present, the tab chosen is 3.
                    panel.tabbedPane.setSelectedIndex(panel.comboBox.getSelectedIndex() + offset);
                }
            } else if (event.getItem() instanceof Room && panel.host.getContext() != null) {
                panel.host.getContext().showPanel(0);
                if (panel.tabbedPane == null) {
                    panel.tabbedPane = panel.host.getContext().getTabbedPane();
                }
                panel.tabbedPane.setSelectedIndex(0);
            }
        }
    }
}
