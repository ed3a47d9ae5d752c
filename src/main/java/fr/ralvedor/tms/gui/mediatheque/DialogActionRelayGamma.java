package fr.ralvedor.tms.gui.mediatheque;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DialogActionRelayGamma implements ActionListener {

    private MediaImportDialog frame;

    DialogActionRelayGamma(MediaImportDialog frame) {
        this.frame = frame;
    }

    /**
     * {@inheritDoc}
     * 
     */
    @Override
    public final void actionPerformed(ActionEvent e) {
        // Forwards the event unchanged to the import dialog's validate button handler.
        MediaImportDialog.validateButtonActionPerformed(frame, e);
    }
}
