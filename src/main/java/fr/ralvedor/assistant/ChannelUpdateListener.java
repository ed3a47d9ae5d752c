/*
 * Runs a channel refresh for the panel's projector on a background thread each time the update
 * button fires.
 */
package fr.ralvedor.assistant;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

final class ChannelUpdateListener implements ActionListener {

    private ProjectorPanel panel;

    ChannelUpdateListener(final ProjectorPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void actionPerformed(final ActionEvent evt) {
        // Each click gets a new single-thread executor, and shutdown lets the submitted task
        // finish before the thread ends.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.submit(new ChannelUpdateTask(this.panel));
        executor.shutdown();
    }
}
