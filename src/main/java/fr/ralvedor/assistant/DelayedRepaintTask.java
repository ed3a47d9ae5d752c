package fr.ralvedor.assistant;

import javax.swing.SwingUtilities;

/**
 * Waits 100 ms off the event thread, then runs VlcControlBarHider on it.
 */
final class DelayedRepaintTask implements Runnable {

    final VlcPlayerInitTask task;

    DelayedRepaintTask(final VlcPlayerInitTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        try {
            Thread.sleep(100);
        } catch (final Exception e) {
            // Si l'exception est déclenchée on va quand même faire la tache
        }
        // This runs even if the sleep was interrupted.
        SwingUtilities.invokeLater(new VlcControlBarHider(this));
    }

}
