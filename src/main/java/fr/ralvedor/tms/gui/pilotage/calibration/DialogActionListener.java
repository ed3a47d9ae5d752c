package fr.ralvedor.tms.gui.pilotage.calibration;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Action listener forwarding the event to the calibration dialog
 *
 */
final class DialogActionListener implements ActionListener {

    private CalibrationDialog2 dialog;


    DialogActionListener(CalibrationDialog2 dialog) {
        this.dialog = dialog;
    }

    /**
     * Every action event goes straight to the dialog's cancel handler; this listener keeps no
     * state of its own.
     */
    @Override
    public final void actionPerformed(ActionEvent e) {
        CalibrationDialog2.handleCancelAction(dialog, e);
    }

}
