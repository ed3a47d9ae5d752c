package fr.ralvedor.tms.gui.pilotage;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

/**
 * Gestion du redimensionnement de la fenetre.
 * 
 */
final class PilotagePanelResizeListener extends ComponentAdapter {

    private ServerPilotagePanel owner;

    PilotagePanelResizeListener(ServerPilotagePanel parent) {
        owner = parent;
    }

    /**
     * @see java.awt.event.ComponentAdapter#componentResized(java.awt.event.ComponentEvent)
     */
    @Override
    public final void componentResized(ComponentEvent e) {
        // The overlays are laid out again on every resize of the owner.
        ServerPilotagePanel.handleResize(owner, e);
    }
}
