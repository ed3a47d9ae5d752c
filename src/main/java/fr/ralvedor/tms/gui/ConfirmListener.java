package fr.ralvedor.tms.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * {@link fr.ralvedor.tms.modele.TicketQuestion question} confirmation handler. Calls
 * {@link QuestionDialog#respond(boolean)} and passes {@code true} to it.
 */
final class ConfirmListener implements ActionListener {

    private QuestionDialog dialog;

    ConfirmListener(final QuestionDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void actionPerformed(final ActionEvent e) {
        // Queues the submission. The dialog closes only if the response passes the checks in
        // AnswerSubmitter.
        dialog.respond(true);
    }
}
