/*
 * Brings the power switch and controls in line with the room status, where status 1 means the
 * server is running. For any server outside the two kinds tested first, setEnabledNonGrise(false)
 * is applied to the switch. The switch position and the controls' enabled state then follow the
 * status before the panel is repainted and validated.
 */
package fr.ralvedor.tms.gui.pilotage;

import fr.ralvedor.tms.serveurs.cache.TabletWebServiceClient;
import fr.ralvedor.tms.serveurs.doremi.DoremiServer;

final class ServerStateTask implements Runnable {

    private ServerPilotagePanel owner;

    ServerStateTask(ServerPilotagePanel parent) {
        owner = parent;
    }

    @Override
    public final void run() {
        if (!(owner.server instanceof DoremiServer)
                && !(owner.server instanceof TabletWebServiceClient && 
                        ((TabletWebServiceClient)owner.server).getRoomName().equals(
                                "Doremi"))) {
            owner.powerSwitch.setEnabledNonGrise(false);
        }
        
        // statut 1 : serveur en marche
        owner.powerSwitch.setOn(owner.projection.getStatus() == 1);
        owner.setControlsEnabled(owner.projection.getStatus() == 1);
        owner.repaint();
        owner.validate();
    }
}
