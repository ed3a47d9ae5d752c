/*
 * Opens the measure dialog for the left channel when its indicator is clicked, choosing labels
 * that match the view's current mode.
 */
package fr.ralvedor.tms.gui.pilotage.calibration;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import fr.ralvedor.tms.modele.calibration.Measurement;

/**
 * Mouse listener for the left channel
 *
 */
final class LeftChannelClickListener extends MouseAdapter {

    private CalibrationView view;
    private Measurement measure;


    LeftChannelClickListener(CalibrationView v, Measurement current) {
        view = v;
        measure = current;
    }

    @Override
    public final void mouseClicked(MouseEvent e) {
        // The simplified flag is read at click time. Full mode passes three labels for the low,
        // mid and high readings, while simplified mode passes one label and two nulls.
        if(!view.simplified) {
            view.dialog.openMeasureDialog("L LOW", "L MID", "L HIGH", measure);
        } else {
            view.dialog.openMeasureDialog("L", null, null, measure);
        }
    }

}
