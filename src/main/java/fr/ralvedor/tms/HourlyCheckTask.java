/*
 * Each hour, checks that every hidden room maps exactly the macro items and assignment types of a
 * reference room. The reference is the last visible room in mainTms's list. A hidden room passes
 * only if its item and type maps have the same sizes as the reference's allowed lists and contain
 * every one of their entries as keys. The result goes into HourlyScheduler.enabled, which is true
 * only when all hidden rooms pass, and then setTmsInfos is called.
 */
package fr.ralvedor.tms;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.modele.Salle;
import fr.ralvedor.tms.serveurs.Assignment;
import fr.ralvedor.tms.serveurs.MacroBinding;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.TimerTask;
import java.util.Vector;

final class HourlyCheckTask extends TimerTask {
    private HourlyScheduler scheduler;

    HourlyCheckTask(HourlyScheduler scheduler) {
        this.scheduler = scheduler;
    }

    @Override
    public final void run() {
        ArrayList screens = this.scheduler.mainTms.getRooms();
        Salle reference = null;

        try {
            Iterator iterator = screens.iterator();

            Salle salle;
            while(iterator.hasNext()) {
                // The loop does not stop at a match, so with several visible rooms the last one
                // becomes the reference.
                if ((salle = (Salle)iterator.next()).isVisible()) {
                    reference = salle;
                }
            }

            // With no visible room, neither the flag nor the TMS info is updated.
            if (reference != null) {
                // Every other screen must map all items and types of the reference screen
                boolean mismatch = false;
                iterator = screens.iterator();

                while(iterator.hasNext()) {
                    if ((salle = (Salle)iterator.next()).isVisible()) {
                        continue;
                    }

                    // Equal sizes plus every reference entry present means the key sets are equal;
                    // for example, 4 allowed items against an item map of 4 whose keys include all
                    // 4.
                    if (salle.getItemMap().size() == reference.getAllowedItems().size() && salle.getTypeMap().size() == reference.getAllowedTypes().size()) {
                        Vector<MacroBinding> allowedItems = reference.getAllowedItems();
                        for (MacroBinding binding : allowedItems) {
                            if (salle.getItemMap().get(binding) == null) {
                                mismatch = true;
                                break;
                            }
                        }

                        Vector<Assignment> allowedTypes = reference.getAllowedTypes();
                        for (Assignment assignment : allowedTypes) {
                            if (salle.getTypeMap().get(assignment) == null) {
                                mismatch = true;
                                break;
                            }
                        }

                        // Only a room that passes moves on to the next room; the first failure
                        // ends the scan.
                        if (!mismatch) {
                            continue;
                        }
                        break;
                    }

                    // Reached when a size differs, so no key lookups are needed.
                    mismatch = true;
                    break;
                }

                this.scheduler.enabled = !mismatch;
                HypervisorDao.setTmsInfos(this.scheduler.mainTms.getDatabase(), null, false);
            }
        } catch (Exception e) {
            HypervisorDao.handleException(e, this.scheduler.mainTms, false, null);
        }

    }
}
