/*
 * Turns an on-button click into a LightOnTask run 10 ms later on the panel's scheduler, so the
 * click handler returns without waiting for the light box.
 */
package fr.ralvedor.tms.gui.pilotage;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.concurrent.TimeUnit;

final class OnButtonListener2 implements ActionListener {

    private PilotageLightPanel owner;

    OnButtonListener2(PilotageLightPanel parent) {
        owner = parent;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        LightOnTask light = new LightOnTask(owner);
        owner.scheduler.schedule(light, 10, TimeUnit.MILLISECONDS);
    }
}
