package fr.ralvedor.tms.gui.suppression;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

/**
 * Every resize event is forwarded with the owning panel to SuppressionPanel.componentResized. This
 * class keeps no state besides that panel.
 */
final class ComponentResizeAdapter extends ComponentAdapter {

    private SuppressionPanel panel;

    ComponentResizeAdapter(SuppressionPanel panel) {
        super();
        this.panel = panel;
    }

    public final void componentResized(ComponentEvent e) {
        SuppressionPanel.componentResized(panel, e);
    }
}
