package fr.ralvedor.tms.clientHypervisor;

import fr.ralvedor.tms.modele.actions.Action;
import fr.ralvedor.tms.modele.actions.ActionBase;
import fr.ralvedor.tms.util.LogManager;

import java.util.ArrayList;

/**
 * Hypervisor action auditoriumlightpowerlevel: sets the auditorium lights to the level given as
 * param (0, 50 or 100) through the outputs of the screen's automation boxes, as the lighting panel
 * does: a pulse on the LBL_LUMIERES_SALLE_&lt;level&gt; output, or the LBL_LUMIERES_SALLE relay
 * switched off for 0 and on for any other level.
 */
final class RoomLightsTask implements Runnable {

    private HypervisorSocketClient client;
    private ArrayList<ActionBase> automationBoxes;
    private String param;

    RoomLightsTask(HypervisorSocketClient client, ArrayList<ActionBase> automationBoxes, String param) {
        this.client = client;
        this.automationBoxes = automationBoxes;
        this.param = param;
    }

    @Override
    public final void run() {
        try {
            for (ActionBase box : automationBoxes) {
                for (Action output : box.openSocket().values()) {
                    if (output.isToggle()) {
                        if (("LBL_LUMIERES_SALLE_" + param).equals(output.getName())) {
                            box.pulse(output.getRank());
                        }
                    } else if ("LBL_LUMIERES_SALLE".equals(output.getName())) {
                        if ("0".equals(param)) {
                            box.switchOff(output.getRank(), true);
                        } else {
                            box.switchOn(output.getRank(), true);
                        }
                    }
                }
            }
        } catch (Exception e) {
            LogManager.logHypervisorUserActionError(e);
        }
    }
}
