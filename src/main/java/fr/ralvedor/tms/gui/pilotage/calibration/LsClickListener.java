/*
 * Opens the calibration dialog's measure view for the Ls channel when its indicator is clicked,
 * passing the stored measurement.
 */
package fr.ralvedor.tms.gui.pilotage.calibration;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import fr.ralvedor.tms.modele.calibration.Measurement;

/**
 * Mouse listener for the Ls channel
 *
 */
final class LsClickListener extends MouseAdapter {

    private CalibrationView view;
    private Measurement measure;


    LsClickListener(CalibrationView v, Measurement current) {
        view = v;
        measure = current;
    }

    @Override
    public final void mouseClicked(MouseEvent e) {
        // Ls has one reading, so only the first label is given and the other two are null.
        view.dialog.openMeasureDialog("Ls", null, null, measure);
    }

}
