/*
 * Runs on the event thread after the Linux delay. It turns the VLC control bar back on, then
 * shrinks the decorator's second child panel to zero size, so the bar is enabled but takes no
 * room.
 */
package fr.ralvedor.assistant;

import chrriis.dj.nativeswing.swtimpl.components.DefaultVLCPlayerDecorator;

import java.awt.Dimension;

import javax.swing.JPanel;

final class VlcControlBarHider implements Runnable {

    private DelayedRepaintTask task;

    VlcControlBarHider(final DelayedRepaintTask task) {
        super();
        this.task = task;
    }

    @Override
    public final void run() {
        this.task.task.owner.player.setControlBarVisible(true);
        final DefaultVLCPlayerDecorator vlcdd = (DefaultVLCPlayerDecorator) this.task.task.owner.player
                .getComponent(0);

        // Assumes the decorator is child 0 of the player and that child 1 of the decorator is a
        // JPanel; otherwise these casts throw ClassCastException.
        final JPanel pan = (JPanel) vlcdd.getComponent(1);
        pan.setPreferredSize(new Dimension(0, 0));
        pan.setMinimumSize(new Dimension(0, 0));
        pan.setMaximumSize(new Dimension(0, 0));
        pan.setSize(new Dimension(0, 0));
        vlcdd.repaint();
        vlcdd.validate();
    }

}
