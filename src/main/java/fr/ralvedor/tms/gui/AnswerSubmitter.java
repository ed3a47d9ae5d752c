package fr.ralvedor.tms.gui;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.modele.TicketQuestion;
import fr.ralvedor.tms.util.GuiUtils;
import fr.ralvedor.tms.util.Messages;

import javax.swing.JOptionPane;

/**
 * Submits the answer typed in a {@link QuestionDialog} for its {@link TicketQuestion question}.
 * <p>
 * If {@link TicketQuestion#getYesNoQuestion()} returns {@code true}, the YES/NO choice is stored as well, and the
 * user is asked for confirmation when choosing to close the ticket.
 */
final class AnswerSubmitter implements Runnable {

    private QuestionDialog dialog;

    /**
     * Creates a new instance, associating the dialog box it is to run for.
     *
     * @param dialog the dialog whose answer is submitted
     */
    AnswerSubmitter(final QuestionDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * Runs on the event thread. Only an exactly empty response is rejected; whitespace-only text
     * passes. answered is set before closeTicket() disposes the dialog, so the constructor's
     * caller sees true once the modal wait ends.
     */
    @Override
    public final void run() {
        // make sure we're submitting data when there is data
        if (dialog.responseArea.getText() == null || "".equals(dialog.responseArea.getText())) {
            // data is missing, warn the user, and let them correct
            GuiUtils.showMessageDialog(dialog, Messages.getMessage("LBL_QUESTION_REPONSE_VIDE"),
                    dialog.parent.getTitle(), JOptionPane.WARNING_MESSAGE);
        } else if (dialog.question.getYesNoQuestion() && dialog.yesButton.isSelected()
                && JOptionPane.NO_OPTION == GuiUtils.showConfirmDialog(dialog,
                Messages.getMessage("MSG_QUESTION_TICKET_CONFIRMATION"), dialog.parent.getTitle(),
                JOptionPane.YES_NO_OPTION)) {
            // the user chose to close the ticket but declined the confirmation:
            // return to the dialog for possible correction
            return;
        } else {
            // set the answer description and/or yes or no
            dialog.question.setAnswerComment(dialog.responseArea.getText());
            // For other questions the hidden radio buttons are ignored and no yes/no value is set.
            if (dialog.question.getYesNoQuestion()) {
                dialog.question.setAnswerYesNo(dialog.yesButton.isSelected());
            }
            // store the answer
            HypervisorDao.answerTicketQuestion(dialog.parent.getDatabase(), dialog.question);
            // reset the main frame's question flag
            dialog.parent.setPendingFlag(false);
            // update the reference so that we know the question was answered
            dialog.answered = true;
            // and finally close the ticket
            dialog.closeTicket();
        }
    }
}
