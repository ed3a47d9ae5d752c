package fr.ralvedor.tms.gui.programmationhebdo;

import fr.ralvedor.tms.serveurs.ChannelItem;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * This class is mouse listener for show reschedule system.<br>
 */
final class SeanceDragAdapter extends MouseAdapter {
    private WeeklySchedulePanel panel;

    SeanceDragAdapter(WeeklySchedulePanel panel) {
        super();
        this.panel = panel;
    }

    @Override
    public final void mousePressed(MouseEvent event) {
        // enable dragging on the channel list
        panel.getHebdoPanel().getChannelList().setDragEnabled(true);
        // Autoscroll is off while the button is held and restored on release.
        panel.getHebdoPanel().getChannelList().setAutoscrolls(false);

        // and we specify the selected channel
        int index = panel.getHebdoPanel().getChannelList().locationToIndex(event.getPoint());
        if (index >= 0) {
            panel.getHebdoPanel().setSelectedChannel((ChannelItem) panel.getHebdoPanel().getChannelList().getModel().getElementAt(index));
        }
    }

    /**
     * Release always undoes the press settings, whether or not a drag happened.
     */
    @Override
    public final void mouseReleased(MouseEvent event) {
        // disable dragging on the channel list
        panel.getHebdoPanel().getChannelList().setDragEnabled(false);
        panel.getHebdoPanel().getChannelList().setAutoscrolls(true);
    }
}
