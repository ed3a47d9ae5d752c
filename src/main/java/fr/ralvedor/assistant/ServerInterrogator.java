/*
 * Checks on the constructor's thread whether a server answers, using a probe chosen by its class.
 * Christie gets a connection test, Barco and Sony get a slot check followed by a login, and any
 * other server gets the slot check alone. Afterwards the constructor posts either
 * SoftwareVersionCheck or CommunicationErrorNotifier to the Swing event thread.
 */
package fr.ralvedor.assistant;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.serveurs.ServerLink;
import fr.ralvedor.tms.serveurs.barco.ServeurBarco;
import fr.ralvedor.tms.serveurs.christie.ChristieServer;
import fr.ralvedor.tms.serveurs.Sony.ServeurSony;
import fr.ralvedor.tms.util.Messages;
import fr.ralvedor.tms.util.taskdialog.ProgressModel;
import fr.ralvedor.tms.util.taskdialog.TreeNodeProgress;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

/**
 * Classe pour interroger le serveur
 * 
 */
final class ServerInterrogator
{
    private ProgressModel progressDialog;
    /**
     * Starts false, so an exception thrown before a probe returns leads to the error notice.
     */
    private boolean serverReachable = false;
    
    ServerInterrogator(JFrame ownerFrame, ServerLink server, RoomPanel roomPanel, String serverType)
    {
        try
        {
            final String message = Messages.getAssistantMessage("MSG_INTERROGATION_SERVEUR");
            this.progressDialog = TreeNodeProgress.createProgress(ownerFrame, 100, true, 500, false);
            this.progressDialog.start(message);
            
            if (server instanceof ChristieServer)
            {
                this.serverReachable = ((ChristieServer)server).testConnection(1500);
            }
            else if (server instanceof ServeurBarco)
            {
                this.serverReachable = ((ServeurBarco)server).hasSlot(1500);
                
                // The login is tried only when the slot check succeeds, and its result replaces
                // the reachability.
                if (this.serverReachable)
                {
                    this.serverReachable = ((ServeurBarco)server).checkLogin();
                }
            }
            else
            {   
                this.serverReachable = server.hasSlot(1500);
                
                if (this.serverReachable)
                {
                    if (server instanceof ServeurSony)
                    {
                        this.serverReachable = ((ServeurSony)server).login();
                    }
                }
            }
            
            this.progressDialog.update(message, 100);
        }
        catch (Exception e)
        {
            HypervisorDao.handleException(e, ownerFrame, true, null);
        }
        finally
        {
            // Completes the progress if an exception skipped the update above.
            if (this.progressDialog.getValue() != this.progressDialog.getMax())
            {
                this.progressDialog.update(null, this.progressDialog.getMax());
            }
        }
        
        // Both follow-ups go through invokeLater so their dialogs and panel updates run on the
        // event thread, after the progress dialog has been completed.
        if (serverReachable)
        {
            SwingUtilities.invokeLater(new SoftwareVersionCheck(this, server, serverType, ownerFrame, roomPanel));
        }
        else
        {
            SwingUtilities.invokeLater(new CommunicationErrorNotifier(this, ownerFrame));
        }
    }
}
