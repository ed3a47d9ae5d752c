package fr.ralvedor.tms.gui.planning;

import java.awt.event.ActionEvent;

/**
 * Forwards action events to WeeklyPlanningPanel.zoomInActionPerformed.
 */
final class PlanningZoomInListener implements
        java.awt.event.ActionListener {

    private WeeklyPlanningPanel adaptee;

    PlanningZoomInListener(WeeklyPlanningPanel adaptee) {
        this.adaptee = adaptee;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        adaptee.zoomInActionPerformed(e);
    }
}
