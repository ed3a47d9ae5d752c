/*
 * Lets a button or menu action reach the static zoom-out handler of one captured SchedulePanel2.
 */
package fr.ralvedor.tms.gui.planning;

import java.awt.event.ActionEvent;

/**
 * Forwards action events to SchedulePanel2.zoomOut.
 */
final class PlanningZoomOutListener implements
        java.awt.event.ActionListener {
    /**
     * Assigned only by the constructor, so each listener serves a single panel.
     */
    private SchedulePanel2 adaptee;

    PlanningZoomOutListener(SchedulePanel2 adaptee) {
        this.adaptee = adaptee;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        SchedulePanel2.zoomOut(adaptee, e);
    }
}
