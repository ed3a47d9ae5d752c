/*
 * Handles a click on the calibration button. It refuses to open the dialog when no reference
 * measurement exists, unless the calibration is in "Qalif" mode. Otherwise it builds a
 * CalibrationDialog2 from the panel's shared room and context.
 */
package fr.ralvedor.tms.gui.pilotage.calibration;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

import fr.ralvedor.tms.util.GuiUtils;
import fr.ralvedor.tms.util.Messages;

/**
 * Simple action listener for the Calibration button
 *
 */
final class CalibrationButtonListener implements ActionListener {

    private CalibrationButtonPanel panel;


    CalibrationButtonListener(CalibrationButtonPanel p) {
        panel = p;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {

        // The mode check is written as "Qalif".equals(...), so a null mode counts as not Qalif. In
        // that case a missing current measure shows a warning and returns before any dialog is
        // built.
        if(!"Qalif".equals(panel.room.getCalibration().getMode())
           && panel.room.getCalibration().getCurrentMeasure() == null) {

            String message = Messages.getCreationDcpMessage("MSG_AVERTISSEMENT_MESURE_REF_ASSISTANT_ABSENTE");
            GuiUtils.showMessageDialog(panel.screenContext.getContext(),
                                       message,
                                       Messages.getAssistantMessage("TITRE_APPLI"),
                                       JOptionPane.WARNING_MESSAGE);
            return;
        }

        // The dialog gets the room, its calibration object and the panel's manual flag, and is
        // passed true as its second argument.
        new CalibrationDialog2(panel.screenContext.getMainTMS(),
                               true, panel.screenContext, panel.room,
                               panel.room.getCalibration(), panel.manual);

    }

}
