/*
 * Reacts to each resize of the light panel by queuing a LayoutRefresher2 on the Swing event
 * thread, which fits the layered pane's overlays to its new bounds.
 */
package fr.ralvedor.tms.gui.pilotage;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.SwingUtilities;

final class LightPanelResizeListener extends ComponentAdapter {

    private PilotageLightPanel owner;

    LightPanelResizeListener(PilotageLightPanel parent) {
        owner = parent;
    }

    /**
     * @see java.awt.event.ComponentAdapter#componentResized(java.awt.event.ComponentEvent)
     */
    @Override
    public final void componentResized(ComponentEvent e) {
        SwingUtilities.invokeLater(new LayoutRefresher2(owner));
    }
}
