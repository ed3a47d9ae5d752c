package fr.ralvedor.tms.clientHypervisor;

import fr.ralvedor.tms.modele.ScreenTarget;
import fr.ralvedor.tms.modele.actions.Action;
import fr.ralvedor.tms.modele.actions.ActionBase;
import fr.ralvedor.tms.util.LogManager;

import java.util.ArrayList;

/**
 * Hypervisor action screenlightpower: "1" switches the screen lights on, any other value off,
 * through the outputs of the screen's automation boxes, as the lighting panel does: a pulse on the
 * LBL_LUMIERES_ECRAN_ON / LBL_LUMIERES_ECRAN_OFF output, or the LBL_LUMIERES_ECRAN relay switched
 * on or off.
 */
final class ScreenLightPowerTask implements Runnable {

    private HypervisorSocketClient client;
    private ScreenTarget screen;
    private String param;
    private ArrayList<ActionBase> automationBoxes;

    ScreenLightPowerTask(HypervisorSocketClient client, ScreenTarget screen, String param, ArrayList<ActionBase> automationBoxes) {
        this.client = client;
        this.screen = screen;
        this.param = param;
        this.automationBoxes = automationBoxes;
    }

    @Override
    public final void run() {
        try {
            LogManager.logHypervisorUserAction("Salle " + screen.getName() + " screenlightpower " + param);
            boolean on = "1".equals(param);
            for (ActionBase box : automationBoxes) {
                for (Action output : box.openSocket().values()) {
                    if (output.isToggle()) {
                        if (on ? "LBL_LUMIERES_ECRAN_ON".equals(output.getName()) : "LBL_LUMIERES_ECRAN_OFF".equals(output.getName())) {
                            box.pulse(output.getRank());
                        }
                    } else if ("LBL_LUMIERES_ECRAN".equals(output.getName())) {
                        if (on) {
                            box.switchOn(output.getRank(), true);
                        } else {
                            box.switchOff(output.getRank(), true);
                        }
                    }
                }
            }
        } catch (Exception e) {
            LogManager.logHypervisorUserActionError(e);
        }
    }
}
