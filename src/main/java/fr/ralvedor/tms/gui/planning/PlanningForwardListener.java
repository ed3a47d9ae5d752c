/*
 * Gives one SchedulePanel2 an action listener whose events reach its static forward-period handler
 * with that panel attached.
 */
package fr.ralvedor.tms.gui.planning;

import java.awt.event.ActionEvent;

/**
 * Forwards action events to SchedulePanel2.nextPeriod.
 */
final class PlanningForwardListener implements
        java.awt.event.ActionListener {

    /**
     * Assigned only by the constructor, so each listener serves a single panel.
     */
    private SchedulePanel2 adaptee;

    PlanningForwardListener(SchedulePanel2 adaptee) {
        this.adaptee = adaptee;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        SchedulePanel2.nextPeriod(adaptee, e);
    }
}
