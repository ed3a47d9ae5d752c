/*
 * Swing-thread task posted by the recovery task when a side got no data: it prints and shows a
 * warning about the failed server exchange, then fills that side's table with no rows.
 */
package fr.ralvedor.tms.gui.transfer;

import fr.ralvedor.tms.util.GuiUtils;
import fr.ralvedor.tms.util.Messages;

import java.util.Vector;
import javax.swing.JOptionPane;

final class CommunicationFailureTask implements Runnable
{
    private ContentRecoveryTask contentTask;

    CommunicationFailureTask( ContentRecoveryTask task )
    {
        contentTask = task;
    }

    public void run()
    {
    	System.out.println( "******************************** transfert.ActualTaskChangementSalle " + Messages.getMessage( "MSG_COMMUNICATION_SERVEUR_ECHEC" ) ); //$NON-NLS-2$
        GuiUtils.showMessageDialog( contentTask.state.mainApp, Messages.getMessage( "MSG_COMMUNICATION_SERVEUR_ECHEC" ), contentTask.state.mainApp.getTitle(), JOptionPane.WARNING_MESSAGE ); //$NON-NLS-1$
        // The side comes from the shared state at run time. The poster blocks in invokeAndWait, so
        // the value is the one its pass set.
        contentTask.state.callback.fillTable( contentTask.state.attempts, new Vector<Vector>(), null, null );
    }
}
