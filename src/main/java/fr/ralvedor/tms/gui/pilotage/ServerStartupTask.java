/*
 * Starts the server and waits for it. With closing raised, reset is called, then the progress
 * display is restarted every 1.5 s until the room status becomes 1 or a cancel is requested.
 * Closing is cleared and the progress reset whether the wait ends, fails or is interrupted.
 */
package fr.ralvedor.tms.gui.pilotage;

import fr.ralvedor.tms.util.LogManager;
import fr.ralvedor.tms.util.Messages;

final class ServerStartupTask implements Runnable {

    private ServerPilotagePanel owner;

    ServerStartupTask(ServerPilotagePanel parent) {
        owner = parent;
    }

    @Override
    public final void run() {
        try {
            owner.closing = true;
            owner.server.reset();
            while (owner.projection.getStatus() != 1
                    && !owner.controlPanel.isCancelRequested()) {
                owner.controlPanel.startTask(500, true, 100, Messages
                        .getCreationDcpMessage("MSG_ACTION_EN_COURS"));
                owner.controlPanel.setWorker(null, true);
                Thread.sleep(1500);
            }
        } catch (Exception err) {
            LogManager.logAutomationError(err, null);
        } finally {
            owner.closing = false;
            owner.controlPanel.resetTask();
        }
    }
}
