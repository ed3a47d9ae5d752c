/*
 * Turns an off-button click into a LightOffTask scheduled 10 ms later on the panel's scheduler,
 * keeping the light command off the event thread.
 */
package fr.ralvedor.tms.gui.pilotage;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.concurrent.TimeUnit;

final class OffButtonListener2 implements ActionListener {

    private PilotageLightPanel owner;

    OffButtonListener2(PilotageLightPanel parent) {
        owner = parent;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        LightOffTask light = new LightOffTask(owner);
        // Only the latest future is kept, so shutdown can cancel only the most recent off command.
        owner.pendingTask = owner.scheduler.schedule(light, 10, TimeUnit.MILLISECONDS);
    }
}
