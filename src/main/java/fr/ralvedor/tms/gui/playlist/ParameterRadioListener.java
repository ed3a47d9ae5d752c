/*
 * Enables the macro dialog's parameter spinner when the parameter radio button is picked, since
 * the dialog builds that spinner disabled.
 */
package fr.ralvedor.tms.gui.playlist;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ParameterRadioListener implements ActionListener {
    private MacroChoiceDialog dialog;

    ParameterRadioListener(MacroChoiceDialog dialog) {
        this.dialog = dialog;
    }

    @Override // java.awt.event.ActionListener
    public final void actionPerformed(ActionEvent evt) {
        this.dialog.parameterSpinner.setEnabled(true);
    }
}
