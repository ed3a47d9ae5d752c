/*
 * Scheduled daily by DailyTaskScheduler; each run logs the user out of mainTms and then shows the
 * login screen again.
 */
package fr.ralvedor.tms;

final class DailyTaskRunnable implements Runnable {

    private DailyTaskScheduler scheduler;

    DailyTaskRunnable(DailyTaskScheduler i) {
        super();
        this.scheduler = i;
    }

    @Override
    public final void run() {
        scheduler.mainTms.logout();
        scheduler.mainTms.showLogin();
    }
}
