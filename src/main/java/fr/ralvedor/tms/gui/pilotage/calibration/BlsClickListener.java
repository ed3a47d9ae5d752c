/*
 * Opens the calibration dialog's measure view for the BLs channel when its indicator is clicked,
 * passing the stored measurement.
 */
package fr.ralvedor.tms.gui.pilotage.calibration;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import fr.ralvedor.tms.modele.calibration.Measurement;

/**
 * Mouse listener for the BLs channel
 *
 */
final class BlsClickListener extends MouseAdapter {

    private CalibrationView view;
    private Measurement measure;


    BlsClickListener(CalibrationView v, Measurement current) {
        view = v;
        measure = current;
    }

    @Override
    public final void mouseClicked(MouseEvent e) {
        // BLs has one reading, so only the first label is given and the other two are null.
        view.dialog.openMeasureDialog("BLs", null, null, measure);
    }

}
