/*
 * Opens the measure dialog for the colour indicator when clicked, choosing labels that match the
 * view's current mode.
 */
package fr.ralvedor.tms.gui.pilotage.calibration;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import fr.ralvedor.tms.modele.calibration.Measurement;

/**
 * Mouse listener for the color indicator
 *
 */
final class ColorDeltaClickListener extends MouseAdapter {

    private CalibrationView view;
    private Measurement measure;


    ColorDeltaClickListener(CalibrationView v, Measurement current) {
        view = v;
        measure = current;
    }

    @Override
    public final void mouseClicked(MouseEvent e) {
        // The simplified flag is read at click time. Full mode labels the two values as colour X
        // and Y, and simplified mode uses "Ecart" and "Unif", with the third label null in both
        // modes.
        if(!view.simplified) {
            view.dialog.openMeasureDialog("COL X", "COL Y", null, measure);
        } else {
            view.dialog.openMeasureDialog("Ecart", "Unif", null, measure);
        }
    }

}
