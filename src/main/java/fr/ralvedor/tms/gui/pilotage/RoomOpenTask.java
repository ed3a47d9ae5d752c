/*
 * Refreshes one room's server data off the event thread. The owner's parent is told to prepare,
 * ServerDataRefresher reloads data for the server and room, and refreshIfActive updates the owner.
 * Any failure is logged with a message naming the room, its server status and the server label.
 */
package fr.ralvedor.tms.gui.pilotage;

import fr.ralvedor.tms.modele.Salle;
import fr.ralvedor.tms.serveurs.ServerLink;
import fr.ralvedor.tms.util.LogManager;
import fr.ralvedor.tms.util.Messages;

/**
 * Tache de refresh.
 * 
 */
final class RoomOpenTask implements Runnable {

    private ServerPilotagePanel owner;

    RoomOpenTask(ServerPilotagePanel parent) {
        owner = parent;
    }

    @Override
    public final void run() {
        try {
            ServerLink server = owner.server;
            Salle projection = owner.projection;
            owner.parent.prepareRefresh();
            ServerDataRefresher.refresh(server, projection);
            ServerPilotagePanel.refreshIfActive(owner);
        } catch (Exception err) {
            String message = Messages.getCreationDcpMessage("LBL_SALLE") + " "
                    + owner.projection.getName2() + ": " + owner.projection.getServerStatus()
                    + " - " + owner.server.getLabel();
            LogManager.logAutomationError(err, message);
        }
    }
}
