/*
 * Handles a power request from the lamp switch. Switching on schedules the panel's statusTask
 * after 500 ms and logs the action. Switching off first asks for confirmation. A yes schedules
 * positionTask after 500 ms; any other answer puts the switch back.
 */
package fr.ralvedor.tms.gui.pilotage;

import fr.ralvedor.tms.util.GuiUtils;
import fr.ralvedor.tms.util.Messages;

import java.util.concurrent.TimeUnit;

import javax.swing.JOptionPane;

final class ProjectorPowerTask implements Runnable {

    /**
     * The requested power state: true for on, false for off.
     */
    private boolean switchOn;
    private ProjectorPanel owner;

    ProjectorPowerTask(ProjectorPanel owner, boolean switchOn) {
        this.owner = owner;
        this.switchOn = switchOn;
    }

    @Override
    public final void run() {
        owner.userEdited = true;
        if (switchOn) {
            // The work runs on the panel's scheduler after a 500 ms delay, not on this thread.
            owner.scheduler.schedule(owner.statusTask, 500L, TimeUnit.MILLISECONDS);
            owner.logAction("Switch On projector");
        } else if (!switchOn) {
            // Only a yes answer powers off; any other answer resets the switch and sends
            // nothing.
            if (JOptionPane.YES_OPTION == GuiUtils.showWarningDialog(owner.controller.getMainTMS(),
                    Messages.getCreationDcpMessage("MSG_CONFIRMATION_ETEINDRE_PROJECTEUR"),
                    Messages.getMessage("TITRE_APPLI_TMS"), JOptionPane.YES_NO_OPTION)) {
                owner.scheduler.schedule(owner.positionTask, 500L, TimeUnit.MILLISECONDS);
                owner.logAction("Switch Off projector");
            } else {
                // switchOn is false here, so the switch is set back to on and repainted.
                owner.lampSwitch.setOn(!switchOn);
                owner.repaint();
            }
        }
    }
}
