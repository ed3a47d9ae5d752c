/*
 * Poster-radio action handler: it enables the duration panel's components exactly when the poster
 * option is selected, so the hours, minutes and seconds become editable only for that choice.
 */
package fr.ralvedor.tms.gui.design;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import fr.ralvedor.tms.util.GuiUtils;

final class EnableDurationPanelListener implements ActionListener {
    private MacroChoiceDialog dialog;

    EnableDurationPanelListener(MacroChoiceDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        GuiUtils.setComponentsEnabled(this.dialog.durationPanel, this.dialog.posterRadio.isSelected());
    }
}
