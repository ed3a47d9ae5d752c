package fr.ralvedor.tms.clientHypervisor;

import fr.ralvedor.tms.modele.ScreenTarget;
import fr.ralvedor.tms.modele.projector.ProjectorBase;
import fr.ralvedor.tms.util.LogManager;

/**
 * Hypervisor action projectorpowerstatus: "1" powers the screen's projector on, any other value
 * puts it to sleep. Run on the socket client's scheduler, off the websocket thread.
 */
final class ProjectorPowerStatusTask implements Runnable {

    private HypervisorSocketClient client;
    private ScreenTarget screen;
    private String param;
    private ProjectorBase projector;

    ProjectorPowerStatusTask(HypervisorSocketClient client, ScreenTarget screen, String param, ProjectorBase projector) {
        this.client = client;
        this.screen = screen;
        this.param = param;
        this.projector = projector;
    }

    @Override
    public final void run() {
        try {
            LogManager.logHypervisorUserAction("Salle " + screen.getName() + " projectorpowerstatus " + param);
            if ("1".equals(param)) {
                projector.openSocket();
            } else {
                projector.sleep();
            }
        } catch (Exception e) {
            LogManager.logHypervisorUserActionError(e);
        }
    }
}
