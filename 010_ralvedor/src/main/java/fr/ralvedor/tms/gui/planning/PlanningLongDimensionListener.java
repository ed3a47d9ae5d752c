package fr.ralvedor.tms.gui.planning;

import java.awt.event.ActionEvent;

/**
 * Forwards action events to WeeklyPlanningPanel.longDimensionActionPerformed.
 */
final class PlanningLongDimensionListener implements
        java.awt.event.ActionListener {
    private WeeklyPlanningPanel adaptee;

    PlanningLongDimensionListener(WeeklyPlanningPanel adaptee) {
        this.adaptee = adaptee;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        adaptee.longDimensionActionPerformed(e);
    }
}
