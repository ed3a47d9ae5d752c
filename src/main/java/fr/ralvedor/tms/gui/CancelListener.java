package fr.ralvedor.tms.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Closes the {@link QuestionDialog} without answering its question. Calls
 * {@link QuestionDialog#respond(boolean)} and passes {@code false} to it.
 */
final class CancelListener implements ActionListener {

    private QuestionDialog dialog;

    CancelListener(final QuestionDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void actionPerformed(final ActionEvent e) {
        // Closes at once through closeTicket(). No answer is stored and answered stays false.
        dialog.respond(false);
    }
}
