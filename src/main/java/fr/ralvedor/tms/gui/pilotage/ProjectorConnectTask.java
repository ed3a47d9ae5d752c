/*
 * Refreshes a projector's status through ProjectorStatusRefresher, reloads the owning panel's
 * projector data, then sets the panel's lampCommandPending flag, logging any failure instead of
 * throwing it.
 */
package fr.ralvedor.tms.gui.pilotage;

import fr.ralvedor.tms.util.LogManager;
import fr.ralvedor.tms.util.Messages;

final class ProjectorConnectTask implements Runnable {

    private ProjectorPanel owner;

    ProjectorConnectTask(ProjectorPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        try {
            ProjectorStatusRefresher.refresh(owner.projector, owner.screen, owner.controller.getMainTMS());
            owner.refreshProjectorData();
            // The pending flag follows the connection state after a successful refresh, and is
            // false on any exception.
            owner.lampCommandPending = owner.projector.getProjectorData().isConnected();
        } catch (Exception e) {
            owner.lampCommandPending = false;
            // The log context is the localized room label, the room number and name, and the
            // projector's second host, so each failure can be traced to one room.
            LogManager.logAutomationError(e,
                    Messages.getCreationDcpMessage("LBL_SALLE") + " " + owner.projector.getRoomNumber() + ": "
                            + owner.projector.getRoomName() + " - " + owner.projector.getHost2());
        }
    }
}
