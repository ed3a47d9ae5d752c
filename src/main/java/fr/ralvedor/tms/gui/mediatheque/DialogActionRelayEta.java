package fr.ralvedor.tms.gui.mediatheque;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DialogActionRelayEta implements ActionListener {

    private MediaImportDialog frame;

    DialogActionRelayEta(MediaImportDialog frame) {
        this.frame = frame;
    }

    /**
     * {@inheritDoc}
     * 
     */
    @Override
    public final void actionPerformed(ActionEvent e) {
        // Forwards the event unchanged to the import dialog's video browse button handler.
        MediaImportDialog.browseVideoButtonActionPerformed(frame, e);
    }
}
