/*
 * Waits for the configured IP camera delay on its own thread, then posts a PlaybackLoadRefresher
 * to the event dispatch thread to refresh the panel's view. If the sleep is interrupted, nothing
 * is posted.
 */
package fr.ralvedor.tms.gui.countdown;

import fr.ralvedor.tms.modele.ConfigSettings;

import javax.swing.SwingUtilities;

final class PlaybackLoadTask implements Runnable {

    final PlaybackPanel panel;

    PlaybackLoadTask(final PlaybackPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void run() {
        try {
            Thread.sleep(ConfigSettings.getIpCameraSleep());
            // Appliquer les changements a la vue
            SwingUtilities.invokeLater(new PlaybackLoadRefresher(this));
        } catch (InterruptedException ignore) {
        }
    }

}
