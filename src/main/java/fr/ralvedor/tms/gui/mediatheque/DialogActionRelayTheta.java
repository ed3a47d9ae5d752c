package fr.ralvedor.tms.gui.mediatheque;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DialogActionRelayTheta implements ActionListener {

    private MediaImportDialog frame;

    DialogActionRelayTheta(MediaImportDialog frame) {
        this.frame = frame;
    }

    /**
     * {@inheritDoc}
     * 
     */
    @Override
    public final void actionPerformed(ActionEvent e) {
        // Forwards the event unchanged to the import dialog's film radio button handler.
        MediaImportDialog.filmRadioActionPerformed(frame, e);
    }
}
