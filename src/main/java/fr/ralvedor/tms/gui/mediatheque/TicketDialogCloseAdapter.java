package fr.ralvedor.tms.gui.mediatheque;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Listnener pour la fermeture de la fenetre.
 * 
 */
final class TicketDialogCloseAdapter extends WindowAdapter {

    private TicketQuestionDialog dialog;

    TicketDialogCloseAdapter(TicketQuestionDialog dialog) {

        super();
        // Kept so that closing the window goes through the dialog.
        this.dialog = dialog;
    }

    /**
     * {@inheritDoc}
     * 
     * On cache notre fenetre au lieu de la fermer.
     */
    @Override
    public final void windowClosing(WindowEvent e) {

        // Closing the window only hides the dialog and leaves confirmed as it was. This ends the
        // modal wait like cancel does.
        dialog.setVisible(false);
    }
}
