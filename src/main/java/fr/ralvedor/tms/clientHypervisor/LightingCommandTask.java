package fr.ralvedor.tms.clientHypervisor;

import fr.ralvedor.tms.modele.ScreenTarget;
import fr.ralvedor.tms.modele.actions.Action;
import fr.ralvedor.tms.util.LogManager;

import java.util.Map;

/**
 * Hypervisor action execautomationboxmacro: runs the automation box output named macroName, as
 * the automation panel does. Status "1" pulses a pulse output or switches a relay on; any other
 * status switches the relay off. An unknown name does nothing.
 */
final class LightingCommandTask implements Runnable {

    private HypervisorSocketClient client;
    private Map<String, Action> actionsByName;
    private String macroName;
    private String macroStatus;
    private ScreenTarget screen;

    LightingCommandTask(HypervisorSocketClient client, Map<String, Action> actionsByName, String macroName, String macroStatus, ScreenTarget screen) {
        this.client = client;
        this.actionsByName = actionsByName;
        this.macroName = macroName;
        this.macroStatus = macroStatus;
        this.screen = screen;
    }

    @Override
    public final void run() {
        try {
            Action action = actionsByName.get(macroName);
            if (action == null) {
                LogManager.logHypervisorUserAction("Salle " + screen.getName() + " execautomationboxmacro " + macroName + " unknown");
                return;
            }
            if ("1".equals(macroStatus)) {
                if (action.isToggle()) {
                    action.getOwner().pulse(action.getRank());
                } else {
                    action.getOwner().switchOn(action.getRank(), true);
                }
            } else {
                action.getOwner().switchOff(action.getRank(), true);
            }
        } catch (Exception e) {
            LogManager.logHypervisorUserActionError(e);
        }
    }
}
