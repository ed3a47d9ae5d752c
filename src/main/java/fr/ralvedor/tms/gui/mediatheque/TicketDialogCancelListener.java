package fr.ralvedor.tms.gui.mediatheque;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener pour le bouton annuler de la fenetre de dialogue.
 * 
 */
final class TicketDialogCancelListener implements ActionListener {

    private TicketQuestionDialog dialog;

    TicketDialogCancelListener(TicketQuestionDialog dialog) {

        this.dialog = dialog;
    }

    /**
     * {@inheritDoc}
     * 
     */
    @Override
    public final void actionPerformed(ActionEvent e) {

        // Cancel: hides the dialog without marking it confirmed, so the media keeps its name.
        dialog.onToggle(false);
    }
}
