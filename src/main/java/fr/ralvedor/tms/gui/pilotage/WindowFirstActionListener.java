/*
 * Lets an action source run the macro time dialog's validate handler, using only the dialog
 * reference given at construction.
 */
package fr.ralvedor.tms.gui.pilotage;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes the action event unchanged to the dialog's validateActionPerformed.
 */
final class WindowFirstActionListener implements ActionListener {

    /**
     * Not checked for null, so a null dialog throws only when an event arrives.
     */
    private MacroTimeDialog window;

    WindowFirstActionListener(MacroTimeDialog dialog) {
        window = dialog;
    }

    @Override
    public final void actionPerformed(ActionEvent evt) {
        window.validateActionPerformed(evt);
    }

}
