package fr.ralvedor.tms.clientHypervisor;

import fr.ralvedor.tms.modele.projector.ProjectorBase;
import fr.ralvedor.tms.util.LogManager;

/**
 * Hypervisor action setchannelprojector: selects the projector channel given as param (a number;
 * anything else is logged as an error).
 */
final class DeviceIntSetTask implements Runnable {

    private HypervisorSocketClient client;
    private ProjectorBase projector;
    private String param;

    DeviceIntSetTask(HypervisorSocketClient client, ProjectorBase projector, String param) {
        this.client = client;
        this.projector = projector;
        this.param = param;
    }

    @Override
    public final void run() {
        try {
            projector.setChannel(Integer.parseInt(param));
        } catch (Exception e) {
            LogManager.logHypervisorUserActionError(e);
        }
    }
}
