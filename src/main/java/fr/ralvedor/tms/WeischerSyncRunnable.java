/*
 * Runs on the thread started by WeischerSyncStarter: calls startAmbiance then stopAmbiance on the
 * shared PlaybackMonitor, and passes any exception to HypervisorDao.handleException.
 */
package fr.ralvedor.tms;

import fr.ralvedor.database.HypervisorDao;

final class WeischerSyncRunnable implements Runnable {

    private WeischerSyncStarter starter;

    WeischerSyncRunnable(WeischerSyncStarter m) {
        this.starter = m;
    }

    @Override
    public final void run() {
        try {
            starter.worker.startAmbiance();
            starter.worker.stopAmbiance();
        } catch (Exception e) {
            HypervisorDao.handleException(e, starter.mainTms);
        }
    }
}
