/*
 * Carries out a power-switch request for the owner's server. Switching on marks the panel as
 * closing, schedules the owner's showAction 100 ms later and logs it. Switching off first asks for
 * confirmation in a yes/no warning dialog, and only on yes schedules hideAction and logs.
 */
package fr.ralvedor.tms.gui.pilotage;

import java.util.concurrent.TimeUnit;

import javax.swing.JOptionPane;

import fr.ralvedor.tms.util.GuiUtils;
import fr.ralvedor.tms.util.Messages;

final class ServerPowerTask implements Runnable {

    private ServerPilotagePanel owner;
    private boolean powerOn;

    /**
     * @param power
     */
    ServerPowerTask(ServerPilotagePanel parent, boolean power) {
        owner = parent;
        powerOn = power;
    }

    @Override
    public final void run() {
        boolean confirm = true;
        if (powerOn) {
            owner.closing = true;
            owner.executor.schedule(owner.showAction, 100, TimeUnit.MILLISECONDS);
            ServerPilotagePanel.logAction(owner, "Switch On server");
        } else {
            if (!powerOn) {
                final String title = Messages.getMessage("TITRE_APPLI_TMS");
                final String closeWarning = Messages
                        .getCreationDcpMessage("MSG_CONFIRMATION_ETEINDRE_SERVEUR");
                // Any answer other than yes leaves the server untouched and writes no log entry.
                confirm = GuiUtils.showWarningDialog(owner.parent.getMainTMS(), closeWarning, title,
                        JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION;
                if (confirm) {
                    owner.executor.schedule(owner.hideAction, 100, TimeUnit.MILLISECONDS);
                    ServerPilotagePanel.logAction(owner, "Switch Off server");
                }
            }
        }
    }
}
