/*
 * Forwards every item event from the calibration dialog to CalibrationDialog2.handleFlUnitChanged,
 * keeping no state of its own.
 */
package fr.ralvedor.tms.gui.pilotage.calibration;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * ItemListener forwarding the event to the calibration dialog
 *
 */
final class DialogItemListener implements ItemListener {

    private CalibrationDialog2 dialog;


    DialogItemListener(CalibrationDialog2 dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void itemStateChanged(ItemEvent e) {
        // The static handler gets the dialog instance along with the event.
        CalibrationDialog2.handleFlUnitChanged(dialog, e);
    }

}
