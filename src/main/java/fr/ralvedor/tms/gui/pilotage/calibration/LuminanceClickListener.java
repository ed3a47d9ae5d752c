/*
 * Opens the calibration dialog's measure view for the luminance indicator when it is clicked,
 * passing the stored measurement.
 */
package fr.ralvedor.tms.gui.pilotage.calibration;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import fr.ralvedor.tms.modele.calibration.Measurement;

/**
 * Mouse listener for the luminance
 *
 */
final class LuminanceClickListener extends MouseAdapter {

    private CalibrationView view;
    private Measurement measure;


    LuminanceClickListener(CalibrationView v, Measurement current) {
        view = v;
        measure = current;
    }

    @Override
    public final void mouseClicked(MouseEvent e) {
        // Luminance has one value, so only the first label is given and the other two are null.
        view.dialog.openMeasureDialog("LUM", null, null, measure);
    }

}
