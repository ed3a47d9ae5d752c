package fr.ralvedor.tms.gui.mediatheque;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DialogActionRelayAlpha implements ActionListener {

    private MediaImportDialog frame;

    DialogActionRelayAlpha(MediaImportDialog frame) {
        this.frame = frame;
    }

    /**
     * {@inheritDoc}
     * 
     */
    @Override
    public final void actionPerformed(ActionEvent e) {
        // Forwards the event unchanged to the import dialog's audio stream radio button handler.
        MediaImportDialog.audioStreamRadioActionPerformed(frame, e);
    }
}
