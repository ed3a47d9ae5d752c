/*
 * Runs on the Swing thread after execute gets site error 20005 while cancelling. It shows the
 * MSG_SUPPRESSION_INTERDIT error dialog with the main window's title.
 */
package fr.ralvedor.tms.gui.transfer;

import fr.ralvedor.tms.util.GuiUtils;
import fr.ralvedor.tms.util.Messages;
import javax.swing.JOptionPane;

final class SuppressionWarning implements Runnable
{
    private ScheduledJob session;
    
    SuppressionWarning(final ScheduledJob session) {
        this.session = session;
    }
    
    @Override
    public final void run() {
        GuiUtils.showMessageDialog(this.session.tms, Messages.getWebMessage("MSG_SUPPRESSION_INTERDIT"), this.session.tms.getTitle(), JOptionPane.ERROR_MESSAGE);
    }
}
