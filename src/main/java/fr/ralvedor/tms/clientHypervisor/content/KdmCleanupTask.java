/*
 * On each timer tick, passes its stored scheduler to the static
 * DeletionScheduler.runDeletionProcess.
 */
package fr.ralvedor.tms.clientHypervisor.content;

import java.util.TimerTask;

final class KdmCleanupTask extends TimerTask {

    private DeletionScheduler deleter;

    KdmCleanupTask(DeletionScheduler d) {
        deleter = d;
    }

    @Override
    public final void run() {
        DeletionScheduler.runDeletionProcess(deleter);
    }
}
