package fr.ralvedor.tms.gui;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Listener for the QuestionDialog class' main window. Hides the window when the user clicks on the close button at the
 * top right.
 */
final class DialogCloser extends WindowAdapter {

    private QuestionDialog dialog;

    /**
     * Associates the new instance with the {@link QuestionDialog dialog} it listens to.
     *
     * @param dialog the dialog to hide on closing
     */
    DialogCloser(final QuestionDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * Called when the user clicks on the close button at the top right.
     * <p>
     * Hides the window.
     */
    @Override
    public final void windowClosing(final WindowEvent e) {
        // Only hides the dialog. This ends the modal wait in the QuestionDialog constructor, but
        // closeTicket() is not called and answered stays false.
        this.dialog.setVisible(false);
    }
}
