/*
 * Runs a single lamp command on a projector, chosen from the param string, and logs any failure
 * instead of throwing it.
 */
package fr.ralvedor.tms.clientHypervisor;

import fr.ralvedor.tms.modele.projector.ProjectorBase;
import fr.ralvedor.tms.util.LogManager;

/**
 * Hypervisor action projectorlamppowerstatus: "1" turns the projector's lamp on, any other value
 * turns it off.
 */
final class DeviceToggleTask implements Runnable {

    private HypervisorSocketClient client;
    private String param;
    private ProjectorBase projector;

    DeviceToggleTask(HypervisorSocketClient client, String param, ProjectorBase projector) {
        this.client = client;
        this.param = param;
        this.projector = projector;
    }

    @Override
    public final void run() {
        try {
            // Calling equals on the literal makes a null param count as not "1", so the lamp is
            // turned off.
            if ("1".equals(param)) {
                projector.turnLampOn();
            } else {
                projector.turnLampOff();
            }
        } catch (Exception e) {
            LogManager.logHypervisorUserActionError(e);
        }
    }
}
