package fr.ralvedor.tms.gui.mediatheque;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DialogActionRelayBeta implements ActionListener {

    private MediaImportDialog frame;

    DialogActionRelayBeta(MediaImportDialog frame) {
        this.frame = frame;
    }

    /**
     * {@inheritDoc}
     * 
     */
    @Override
    public final void actionPerformed(ActionEvent e) {
        // Forwards the event unchanged to the import dialog's audio browse button handler.
        MediaImportDialog.browseAudioButtonActionPerformed(frame, e);
    }
}
