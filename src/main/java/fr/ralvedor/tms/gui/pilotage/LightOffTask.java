/*
 * Sends the off command for the hall lights from a scheduler thread. It logs a user action
 * labelled with the light panel's title, then drives the matching box; any exception is logged
 * rather than thrown.
 */
package fr.ralvedor.tms.gui.pilotage;

import fr.ralvedor.tms.util.LogManager;

import javax.swing.border.TitledBorder;

final class LightOffTask implements Runnable {

    private PilotageLightPanel owner;

    LightOffTask(PilotageLightPanel parent) {
        owner = parent;
    }

    @Override
    public final void run() {
        try {
            String light = ((TitledBorder)owner.lightsPanel.getBorder()).getTitle();
            owner.app.getModel().notifyUserLogin("Local", owner.app.getCurrentAccount(), "TMS",
                    "Global automation", light + " " + "Off");

            if (owner.hasStatus) {
                // Stored box numbers start at 1, so onIndex 1 means lights.get(0); toggle-style
                // outputs are pulsed instead of switched.
                owner.lights.get(owner.onIndex - 1).pulse(owner.onLevel);
            } else {
                owner.lights.get(owner.offIndex - 1).switchOff(owner.offLevel, true);
            }
        } catch (Exception err) {
            LogManager.logAutomationError(err, null);
        }
    }
}
