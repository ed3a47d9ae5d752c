package fr.ralvedor.tms.gui.mediatheque;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DialogActionRelayKappa implements ActionListener {

    private MediaImportDialog frame;

    DialogActionRelayKappa(MediaImportDialog frame) {
        this.frame = frame;
    }

    /**
     * {@inheritDoc}
     * 
     */
    @Override
    public final void actionPerformed(ActionEvent e) {
        // Forwards the event unchanged to the import dialog's audio radio button handler.
        MediaImportDialog.audioRadioActionPerformed(frame, e);
    }
}
