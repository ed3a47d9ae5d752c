/*
 * Runs ConditionalTriggerTask at once and then every eight hours (28,800,000 ms) on its own Timer;
 * the enabled flag marks the first run.
 */
package fr.ralvedor.tms;

import java.util.Timer;

public final class EightHourScheduler {
    MainTMS mainTms;
    private long intervalMillis = 28800000L;
    boolean enabled = true;

    public EightHourScheduler(MainTMS mainTms) {
        this.mainTms = mainTms;
    }

    public final void start() {
        (new Timer()).scheduleAtFixedRate(new ConditionalTriggerTask(this), 0L, this.intervalMillis);
    }
}
