/*
 * Runs HourlyCheckTask at once and then every hour (3,600,000 ms) on its own Timer; enabled holds
 * the last check's result and is true until a check sets it.
 */
package fr.ralvedor.tms;

import java.util.Timer;

public final class HourlyScheduler {
    MainTMS mainTms;
    private long intervalMillis = 3600000L;
    boolean enabled = true;

    public HourlyScheduler(MainTMS mainTms) {
        this.mainTms = mainTms;
    }

    public final void start() {
        (new Timer()).scheduleAtFixedRate(new HourlyCheckTask(this), 0L, this.intervalMillis);
    }

    public final boolean isEnabled() {
        return this.enabled;
    }
}
