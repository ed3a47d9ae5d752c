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
        // Forwards the event unchanged to delete all import jobs in progress.
        frame.deleteAllImportJobsInProgress(e);
    }
}
