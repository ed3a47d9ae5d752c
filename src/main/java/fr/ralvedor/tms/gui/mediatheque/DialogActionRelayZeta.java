package fr.ralvedor.tms.gui.mediatheque;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DialogActionRelayZeta implements ActionListener {

    private MediaImportDialog frame;

    DialogActionRelayZeta(MediaImportDialog frame) {
        this.frame = frame;
    }

    /**
     * {@inheritDoc}
     * 
     */
    @Override
    public final void actionPerformed(ActionEvent e) {
        // Forwards the event unchanged to the import dialog's carton browse button handler.
        MediaImportDialog.browseCartonButtonActionPerformed(frame, e);
    }
}
