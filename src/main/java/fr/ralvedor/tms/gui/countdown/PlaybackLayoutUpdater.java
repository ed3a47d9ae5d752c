/*
 * Repaints the layered pane, then gives the main panel and the player view the pane's own bounds
 * so the two overlap exactly, and revalidates each of them.
 */
package fr.ralvedor.tms.gui.countdown;

final class PlaybackLayoutUpdater implements Runnable {

    private PlaybackPanel panel;

    PlaybackLayoutUpdater(PlaybackPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void run() {
        panel.layeredPane.repaint();
        panel.mainPanel.setBounds(panel.layeredPane.getBounds());
        panel.playerView.setBounds(panel.layeredPane.getBounds());
        panel.mainPanel.validate();
        panel.playerView.validate();
    }

}
