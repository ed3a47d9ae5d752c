/*
 * Mouse listener for the channel list of a WeeklyScheduleView: a press turns dragging on, turns
 * autoscroll off and selects the channel under the pointer; the release restores both settings.
 */
package fr.ralvedor.tms.gui.programmationhebdo;

import fr.ralvedor.tms.serveurs.ChannelItem;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * This class is mouse listener for show reschedule system.<br>
 */
final class SemaineDragAdapter extends MouseAdapter {
    private WeeklyScheduleView panel;

    SemaineDragAdapter(WeeklyScheduleView panel) {
        super();
        this.panel = panel;
    }

    @Override
 	public final void mousePressed(MouseEvent event) {
    	panel.getHebdoPanel().getChannelList().setDragEnabled(true);
        panel.getHebdoPanel().getChannelList().setAutoscrolls(false);
        int index = panel.getHebdoPanel().getChannelList().locationToIndex(event.getPoint());
        // locationToIndex returns -1 when the list is empty, so no channel is selected then.
        if (index >= 0) {
            panel.getHebdoPanel().setSelectedChannel((ChannelItem) panel.getHebdoPanel().getChannelList().getModel().getElementAt(index));
        }
 	}

    @Override
 	public final void mouseReleased(MouseEvent event) {
    	panel.getHebdoPanel().getChannelList().setDragEnabled(false);
    	panel.getHebdoPanel().getChannelList().setAutoscrolls(true);
 	}
}
