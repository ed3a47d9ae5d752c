/*
 * Trailer-radio action handler: it enables the duration panel only while the trailer option is not
 * selected, so clicking trailer in the two-button group disables the hours, minutes and seconds
 * inputs.
 */
package fr.ralvedor.tms.gui.design;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import fr.ralvedor.tms.util.GuiUtils;

final class DisableDurationPanelListener implements ActionListener {
    private MacroChoiceDialog dialog;

    DisableDurationPanelListener(MacroChoiceDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        GuiUtils.setComponentsEnabled(this.dialog.durationPanel, !this.dialog.trailerRadio.isSelected());
    }
}
