/*
 * Sends the on command for the hall lights from a scheduler thread. It logs a user action with the
 * panel title and then drives a box; failures are logged instead of thrown.
 */
package fr.ralvedor.tms.gui.pilotage;

import fr.ralvedor.tms.util.LogManager;

import javax.swing.border.TitledBorder;

final class LightOnTask implements Runnable {

    private PilotageLightPanel owner;

    LightOnTask(PilotageLightPanel parent) {
        owner = parent;
    }

    @Override
    public final void run() {
        try {
            // The cast holds because lightsPanel only receives titled borders, from initComponents
            // and setTitle.
            String light = ((TitledBorder)owner.lightsPanel.getBorder()).getTitle();
            owner.app.getModel().notifyUserLogin("Local", owner.app.getCurrentAccount(), "TMS",
                    "Global automation", light + " " + "On");
            if (owner.hasStatus) {
                owner.lights.get(owner.offIndex - 1).pulse(owner.offLevel);
            } else {
                owner.lights.get(owner.offIndex - 1).switchOn(owner.offLevel, true);
            }
        } catch (Exception err) {
            LogManager.logAutomationError(err, null);
        }
    }
}
