package fr.ralvedor.tms.gui.mediatheque;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DialogActionRelayIota implements ActionListener {

    private MediaImportDialog frame;

    DialogActionRelayIota(MediaImportDialog frame) {
        this.frame = frame;
    }

    /**
     * {@inheritDoc}
     * 
     */
    @Override
    public final void actionPerformed(ActionEvent e) {
        // Forwards the event unchanged to the import dialog's video radio button handler.
        MediaImportDialog.videoRadioActionPerformed(frame, e);
    }
}
