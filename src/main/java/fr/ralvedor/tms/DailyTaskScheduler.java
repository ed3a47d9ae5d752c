/*
 * Runs DailyTaskRunnable once a day at 06:00 local time on a single-thread scheduled executor;
 * start() arms it and stop() shuts the executor down.
 */
package fr.ralvedor.tms;

import java.time.Duration;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public final class DailyTaskScheduler {

    MainTMS mainTms;
    private ScheduledExecutorService executor = null;
    /**
     * Static, so the flag is shared by every instance: a second start() while one is running does
     * nothing, even from another instance, and stop() must run before start() can arm it again.
     */
    private static AtomicBoolean running = new AtomicBoolean(false);

    public DailyTaskScheduler(MainTMS tms) {
        super();
        this.mainTms = tms;
    }

    public final void start() {
        if (running.compareAndSet(false, true)) {
            executor = Executors.newScheduledThreadPool(1);
            LocalTime targetTime = LocalTime.of(6, 0);
            LocalDateTime now = LocalDateTime.now();
            // Today's 06:00 is used unless it is already past. For example, at 07:30 the next run
            // is tomorrow's 06:00 and the delay is 22.5 hours; at exactly 06:00 isBefore is false
            // and the delay is 0.
            LocalDateTime nextRun = now.with(targetTime);
            if (nextRun.isBefore(now)) {
                nextRun = nextRun.plusDays(1);
            }
            long initialDelay = Duration.between(now, nextRun).toMillis();
            DailyTaskRunnable worker = new DailyTaskRunnable(this);
            // The period is 24 hours of elapsed milliseconds, counted from the first run rather
            // than re-read from the wall clock.
            executor.scheduleAtFixedRate(worker, initialDelay, TimeUnit.DAYS.toMillis(1), TimeUnit.MILLISECONDS);
        }
    }

    public final void stop() {
        if (running.compareAndSet(true, false)) {
            if (executor != null) {
                executor.shutdown();
                try {
                    // Queued work gets 5 seconds to finish before it is cancelled; an interrupt
                    // while waiting cancels it at once.
                    if (!executor.awaitTermination(5, TimeUnit.SECONDS)) {
                        executor.shutdownNow();
                    }
                } catch (InterruptedException e) {
                    executor.shutdownNow();
                }
            }
        }
    }
}
