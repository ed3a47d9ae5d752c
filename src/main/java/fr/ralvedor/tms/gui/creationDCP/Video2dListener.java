/*
 * Handles a click on the 2D video button: stores type 2 on the owning panel, applies it to the
 * controller's parameters, then shows the audio source step.
 */
package fr.ralvedor.tms.gui.creationDCP;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class Video2dListener implements ActionListener {
    private DcpTypeSelectionPanel owner = null;
    
    Video2dListener(DcpTypeSelectionPanel owner) {
        this.owner = owner;
    }
    
    @Override
    public final void actionPerformed(final ActionEvent evt) {
        owner.dcpType = 2;
        owner.applySelection();
        owner.controller.showAssistantPage(new AudioSourcePanel(owner.controller));
    }
}
