package fr.ralvedor.tms.gui.mediatheque;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener pour le bouton confirmer de la fenetre de dialogue.
 * 
 */
final class TicketDialogConfirmListener implements ActionListener {

    private TicketQuestionDialog dialog;

    TicketDialogConfirmListener(TicketQuestionDialog dialog) {

        this.dialog = dialog;
    }

    /**
     * {@inheritDoc}
     * 
     */
    @Override
    public final void actionPerformed(ActionEvent e) {

        // Confirm: getResult will then apply the typed text to the media.
        dialog.onToggle(true);
    }
}
