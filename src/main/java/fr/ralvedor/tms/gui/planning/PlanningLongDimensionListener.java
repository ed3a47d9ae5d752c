/*
 * Lets an action event trigger the static schedule-copy handler of the one SchedulePanel2 captured
 * at construction.
 */
package fr.ralvedor.tms.gui.planning;

import java.awt.event.ActionEvent;

/**
 * Forwards action events to SchedulePanel2.copySchedule.
 */
final class PlanningLongDimensionListener implements
        java.awt.event.ActionListener {
    private SchedulePanel2 adaptee;

    PlanningLongDimensionListener(SchedulePanel2 adaptee) {
        this.adaptee = adaptee;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        // The handler is static, so the captured panel is supplied as its first argument.
        SchedulePanel2.copySchedule(adaptee, e);
    }
}
