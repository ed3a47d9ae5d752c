/*
 * Forwards every item event from the calibration dialog to CalibrationDialog2.handleCdUnitChanged,
 * keeping no state of its own.
 */
package fr.ralvedor.tms.gui.pilotage.calibration;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * Second ItemListener forwarding the event to the calibration dialog
 *
 */
final class DialogSecondItemListener implements ItemListener {

    private CalibrationDialog2 dialog;


    DialogSecondItemListener(CalibrationDialog2 dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void itemStateChanged(ItemEvent e) {
        // The static handler gets the dialog instance along with the event.
        CalibrationDialog2.handleCdUnitChanged(dialog, e);
    }

}
