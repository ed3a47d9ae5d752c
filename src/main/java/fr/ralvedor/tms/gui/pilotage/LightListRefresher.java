/*
 * Runs checkConnection on every light box in the owner's list, one after another, on the scheduler
 * thread, so the panel constructor does not wait for these checks.
 */
package fr.ralvedor.tms.gui.pilotage;

import fr.ralvedor.tms.modele.actions.ActionBase;

import java.util.Iterator;

final class LightListRefresher implements Runnable {

    private PilotageLightPanel owner;

    LightListRefresher(PilotageLightPanel caller) {
        owner = caller;
    }

    /**
     * @see java.lang.Runnable#run()
     */
    @Override
    public final void run() {
        for (Iterator<ActionBase> iterator = owner.lights.iterator(); iterator.hasNext();) {
            ActionBase bo = iterator.next();
            bo.checkConnection();
        }
    }
}
