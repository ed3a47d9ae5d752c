package fr.ralvedor.tms.gui.planning;

import java.awt.event.ActionEvent;

/**
 * Forwards action events to WeeklyPlanningPanel.forwardActionPerformed.
 */
final class PlanningForwardListener implements
        java.awt.event.ActionListener {

    private WeeklyPlanningPanel adaptee;

    PlanningForwardListener(WeeklyPlanningPanel adaptee) {
        this.adaptee = adaptee;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        adaptee.forwardActionPerformed(e);
    }
}
