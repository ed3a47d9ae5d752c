/*
 * Switches the server off and waits for it. With the closing flag raised it calls close, then
 * every 1.5 s restarts the progress display while the room status stays 1 and no cancel is
 * requested. Afterwards the progress is reset, and closing is held for another 10 s before being
 * cleared, even if that wait is interrupted.
 */
package fr.ralvedor.tms.gui.pilotage;

import fr.ralvedor.tms.util.LogManager;
import fr.ralvedor.tms.util.Messages;

final class ServerShutdownTask implements Runnable {

    private ServerPilotagePanel owner;

    ServerShutdownTask(ServerPilotagePanel parent) {
        owner = parent;
    }

    @Override
    public final void run() {
        try {
            owner.closing = true;
            owner.server.close();
            while (owner.projection.getStatus() == 1 && !owner.controlPanel.isCancelRequested()) {
                owner.controlPanel.startTask(500, true, 100, Messages
                        .getCreationDcpMessage("MSG_ACTION_EN_COURS"));
                owner.controlPanel.setWorker(null, true);
                Thread.sleep(1500);
            }
        } catch (Exception err) {
            LogManager.logAutomationError(err, null);
        } finally {
            owner.controlPanel.resetTask();
            try {
                Thread.sleep(10000);
            } catch (InterruptedException err) {
                LogManager.logAutomationError(err, null);
            } finally {
                owner.closing = false;
            }
        }
    }
}
