package fr.ralvedor.tms;

import java.util.TimerTask;

final class PlayoutTask extends TimerTask {

    private WeischerScheduler scheduler;

    PlayoutTask(WeischerScheduler i) {
        super();
        this.scheduler = i;
    }

    @Override
    public final void run() {
        // Without item details the run ends here.
        if (scheduler.database == null) {
            return;
        }
    }
}
