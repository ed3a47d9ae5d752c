/*
 * Each start() call starts a new thread that runs WeischerSyncRunnable with this starter's mainTms
 * and PlaybackMonitor.
 */
package fr.ralvedor.tms;

public final class WeischerSyncStarter {

    MainTMS mainTms;
    PlaybackMonitor worker;

    public WeischerSyncStarter(MainTMS a, PlaybackMonitor b) {
        this.mainTms = a;
        this.worker = b;
    }

    public final void start() {
        WeischerSyncRunnable run = new WeischerSyncRunnable(this);
        Thread t = new Thread(run);
        t.start();
    }
}
