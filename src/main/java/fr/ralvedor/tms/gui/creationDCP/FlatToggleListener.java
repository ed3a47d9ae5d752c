/*
 * Keeps the controller's rating flag equal to the Flat radio on each toggle, refreshes the
 * preview, and sets the panel's flatChanged so its constructor skips its own refresh.
 */
package fr.ralvedor.tms.gui.creationDCP;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class FlatToggleListener implements ItemListener
{
    private DcpFormatPanel panel;
    
    FlatToggleListener(final DcpFormatPanel panel) {
        this.panel = panel;
    }
    
    @Override
    public final void itemStateChanged(final ItemEvent e) {
        this.panel.controller.getDcpParams().setRatingEnabled(this.panel.radioFlat.isSelected());
        this.panel.controller.refreshPreview();
        this.panel.flatChanged = true;
    }
}
