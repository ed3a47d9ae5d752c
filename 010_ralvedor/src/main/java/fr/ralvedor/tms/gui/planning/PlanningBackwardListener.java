package fr.ralvedor.tms.gui.planning;

import java.awt.event.ActionEvent;

/**
 * Forwards action events to WeeklyPlanningPanel.backwardActionPerformed.
 */
final class PlanningBackwardListener implements
        java.awt.event.ActionListener {

    private WeeklyPlanningPanel adaptee;

    PlanningBackwardListener(WeeklyPlanningPanel adaptee) {
        this.adaptee = adaptee;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        adaptee.backwardActionPerformed(e);
    }
}
