package fr.ralvedor.tms.gui.planning;

import java.awt.event.ActionEvent;

/**
 * Forwards action events to WeeklyPlanningPanel.zoomOutActionPerformed.
 */
final class PlanningZoomOutListener implements
        java.awt.event.ActionListener {
    private WeeklyPlanningPanel adaptee;

    PlanningZoomOutListener(WeeklyPlanningPanel adaptee) {
        this.adaptee = adaptee;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        adaptee.zoomOutActionPerformed(e);
    }
}
