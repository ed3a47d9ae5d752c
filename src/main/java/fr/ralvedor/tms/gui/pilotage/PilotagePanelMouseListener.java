package fr.ralvedor.tms.gui.pilotage;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Gestion des clics souris.
 * 
 */
final class PilotagePanelMouseListener extends MouseAdapter {

    private ServerPilotagePanel owner;

    PilotagePanelMouseListener(ServerPilotagePanel parent) {
        owner = parent;
    }

    /**
     * @see java.awt.event.MouseAdapter#mouseReleased(java.awt.event.MouseEvent)
     */
    @Override
    public final void mouseReleased(MouseEvent e) {
        // Each mouse release is passed to the owner, which tells when power switching is unavailable.
        ServerPilotagePanel.handlePowerSwitchClick(owner, e);
    }
}
