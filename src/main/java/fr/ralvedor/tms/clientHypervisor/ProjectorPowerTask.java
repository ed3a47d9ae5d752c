/*
 * Runnable that turns one hypervisor parameter into a douser command on a projector. run opens or
 * closes the shutter, and any exception it throws is logged through logHypervisorUserActionError
 * rather than rethrown.
 */
package fr.ralvedor.tms.clientHypervisor;

import fr.ralvedor.tms.modele.projector.ProjectorBase;
import fr.ralvedor.tms.util.LogManager;

/**
 * Hypervisor action projectordouser: "1" opens the projector's douser (shutter), any other value
 * closes it.
 */
final class ProjectorPowerTask implements Runnable {

    private HypervisorSocketClient client;
    private String param;
    private ProjectorBase projector;

    ProjectorPowerTask(HypervisorSocketClient client, String param, ProjectorBase projector) {
        this.client = client;
        this.param = param;
        this.projector = projector;
    }

    @Override
    public final void run() {
        try {
            // The match is exact, so only "1" opens the shutter; "0", "true", "01" and null all
            // close it.
            if ("1".equals(param)) {
                projector.openShutter();
            } else {
                projector.closeShutter();
            }
        } catch (Exception e) {
            LogManager.logHypervisorUserActionError(e);
        }
    }
}
