/*
 * Starts DailyExpiryWatcher on a new thread and shares mainTms and the logSendTriggered flag with
 * it; stop halts that thread if one was started.
 */
package fr.ralvedor.tms;

public final class ThreadController {
    MainTMS mainTms;
    boolean logSendTriggered = false;
    private Thread thread;

    public ThreadController(MainTMS mainTms) {
        this.mainTms = mainTms;
    }

    public final void start() {
        DailyExpiryWatcher watcher = new DailyExpiryWatcher(this);
        this.thread = new Thread(watcher);
        this.thread.start();
    }

    public final void stop() {
        if (this.thread != null) {
            this.thread.stop();
        }

    }
}
