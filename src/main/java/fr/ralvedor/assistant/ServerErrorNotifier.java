/*
 * Shows a warning dialog telling the user that communication with the server failed, using a
 * localized message and the title of the frame passed in. It does this when run() is called.
 */
package fr.ralvedor.assistant;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

import fr.ralvedor.tms.util.GuiUtils;
import fr.ralvedor.tms.util.Messages;

final class ServerErrorNotifier implements Runnable {
    // ~ Instance fields
    // --------------------------------------------------------------------------------------------

    private JFrame frame;

    // ~ Constructors ///
    // -----------------------------------------------------------------------------------------------

    ServerErrorNotifier(final ServerStatusChecker checker, final JFrame frame) {

        // Only the frame is kept; the checker argument is not stored.
        this.frame = frame;

    }

    // ~ Methods
    // -------------------------------------------------------------------------------------------------

    @Override
    public final void run() {

        // Read each time run() executes, so the dialog uses the frame's title at that moment
        // rather than at construction.
        final String title = this.frame.getTitle();

        String message = Messages.getMessage("MSG_COMMUNICATION_SERVEUR_ECHEC");

        GuiUtils.showMessageDialog(this.frame, message, title, JOptionPane.WARNING_MESSAGE);

    }
}
