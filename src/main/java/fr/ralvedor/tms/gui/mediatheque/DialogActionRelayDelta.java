package fr.ralvedor.tms.gui.mediatheque;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DialogActionRelayDelta implements ActionListener {

    private MediaImportDialog frame;

    DialogActionRelayDelta(MediaImportDialog frame) {
        this.frame = frame;
    }

    /**
     * {@inheritDoc}
     * 
     */
    @Override
    public final void actionPerformed(ActionEvent e) {
        // Forwards the event unchanged to the import dialog's cancel button handler.
        MediaImportDialog.cancelButtonActionPerformed(frame, e);
    }
}
