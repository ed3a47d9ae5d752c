/*
 * Runs one pass asking each of the owning panel's lighting groups to check its connection.
 */
package fr.ralvedor.tms.gui.pilotage;

import fr.ralvedor.tms.modele.actions.ActionBase;
import fr.ralvedor.tms.util.LogManager;

import java.util.Iterator;

final class LightingRefreshTask implements Runnable {

    private PilotageLightingPanel owner;

    LightingRefreshTask(PilotageLightingPanel panel) {
        owner = panel;
    }

    @Override
    public final void run() {
        // An exception from any group ends the pass, so later groups go unchecked, and it is
        // logged instead of rethrown.
        try {
            for (Iterator i = owner.lightingGroups.iterator(); i.hasNext();) {
                ActionBase group = (ActionBase)i.next();
                group.checkConnection();
            }
        } catch (Exception e) {
            LogManager.logAutomationError(e, null);
        }
    }

}
