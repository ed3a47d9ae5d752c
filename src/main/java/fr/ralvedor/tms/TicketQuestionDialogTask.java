/*
 * Runnable that builds a QuestionDialog for MainTMS from a ticket question, passing true as the
 * second constructor argument, then calls getAnswered on it.
 */
package fr.ralvedor.tms;

import fr.ralvedor.tms.gui.QuestionDialog;
import fr.ralvedor.tms.modele.TicketQuestion;

final class TicketQuestionDialogTask implements Runnable {

    private TicketQuestion question;
    private MainTMS mainTms;

    TicketQuestionDialogTask(MainTMS tms, TicketQuestion ticketQuestion) {
        mainTms = tms;
        question = ticketQuestion;
    }

    @Override
    public final void run() {
        QuestionDialog dialog = new QuestionDialog(mainTms, true, question);
        dialog.getAnswered();
    }
}
