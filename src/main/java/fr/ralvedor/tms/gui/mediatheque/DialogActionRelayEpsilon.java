package fr.ralvedor.tms.gui.mediatheque;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DialogActionRelayEpsilon implements ActionListener {

    private MediaImportDialog frame;

    DialogActionRelayEpsilon(MediaImportDialog frame) {
        this.frame = frame;
    }

    /**
     * {@inheritDoc}
     * 
     */
    @Override
    public final void actionPerformed(ActionEvent e) {
        // Forwards the event unchanged to the import dialog's carton radio button handler.
        MediaImportDialog.cartonRadioActionPerformed(frame, e);
    }
}
