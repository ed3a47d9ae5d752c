/*
 * Repeats a media fetch forever: marks the owning ScheduleRunner as running, calls
 * MediaResource.recupererMedias with its fields, clears the flag, then sleeps owner.timeout
 * milliseconds.
 */
package fr.ralvedor.webservice.tablettes.Resources;

import fr.ralvedor.database.HypervisorDao;

final class MediaFetchLoop implements java.lang.Runnable {
    private ScheduleRunner owner;

    MediaFetchLoop(ScheduleRunner owner)
    {
        this.owner = owner;
    }

    @Override
    public final void run() {
        while (true) {
            this.owner.running = true;
            MediaResource.recupererMedias(this.owner.mainTMS, this.owner.name, this.owner.schedules, this.owner.repeating);
            this.owner.running = false;
            // Only the sleep is guarded; an exception from recupererMedias leaves the loop with
            // running still true.
            try {
                Thread.sleep(this.owner.timeout);
            }
            catch (java.lang.Exception e) {
                HypervisorDao.showError(e, this.owner.mainTMS);
            }
        }
    }
}
