/*
 * Runs a credentials check against a room's server behind a progress dialog, then shows the result
 * on the event thread. The constructor does all the work in order: it starts the progress, hands
 * the user and password to the server by its concrete type, stores the answer in serverReachable,
 * and always completes the progress before it picks the success message or ServerErrorNotifier.
 */
package fr.ralvedor.assistant;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.modele.Salle;
import fr.ralvedor.tms.serveurs.ServerLink;
import fr.ralvedor.tms.serveurs.Sony.ServeurSony;
import fr.ralvedor.tms.serveurs.barco.ServeurBarco;
import fr.ralvedor.tms.serveurs.christie.ChristieServer;
import fr.ralvedor.tms.serveurs.dolbysoap.ServeurDolbyIms;
import fr.ralvedor.tms.util.GuiUtils;
import fr.ralvedor.tms.util.Messages;
import fr.ralvedor.tms.util.taskdialog.ProgressModel;
import fr.ralvedor.tms.util.taskdialog.TreeNodeProgress;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Tests the login typed for a room's server: the credentials are given to the server, which must
 * answer and accept them. The outcome is shown in a dialog.
 */
final class ServerStatusChecker {

    /**
     * Stays null if createProgress throws, which is why the finally block checks it before use.
     */
    private ProgressModel progressDialog;
    /**
     * Stays false when any step throws, so a failure is reported through handleException and then
     * also reaches the error notifier.
     */
    private boolean serverReachable = false;

    /**
     * The test runs in the constructor, on the calling thread; only the result dialog is deferred
     * to the event thread.
     */
    ServerStatusChecker(final Assistant assistant, Salle room, RoomPanel roomPanel, String user, String password) {
        try {
            final String message = Messages.getAssistantMessage("MSG_INTERROGATION_SERVEUR");
            progressDialog = TreeNodeProgress.createProgress(assistant, 100, true, 500, false);
            progressDialog.start(message);
            ServerLink server = room.getServer();
            // Only the server types checked here get the credentials. Each branch first gives them
            // to the server, then asks it to answer.
            if (server instanceof ChristieServer) {
                ((ChristieServer) server).setCredentials(user, password);
                serverReachable = ((ChristieServer) server).testConnection(1500);
            } else if (server instanceof ServeurBarco) {
                ((ServeurBarco) server).setUserName2(user);
                ((ServeurBarco) server).setPassword(password);
                // The && short-circuits, so checkLogin is only tried once hasSlot has answered
                // true.
                serverReachable = server.hasSlot(1500) && ((ServeurBarco) server).checkLogin();
            } else if (server instanceof ServeurSony) {
                ((ServeurSony) server).setUsername(user);
                ((ServeurSony) server).setPassword(password);
                serverReachable = server.hasSlot(1500) && ((ServeurSony) server).login();
            } else if (server instanceof ServeurDolbyIms) {
                ((ServeurDolbyIms) server).setUsername(user);
                ((ServeurDolbyIms) server).setPassword(password);
                // For this type, acceptance is the value returned by closeStreams after the slot
                // check.
                serverReachable = server.hasSlot(1500) && ((ServeurDolbyIms) server).closeStreams();
            } else {
                // Other server types receive no user or password, so only reachability is tested.
                serverReachable = server.hasSlot(1500);
            }
            // Moves the progress to 100, the maximum passed to createProgress, so the finally
            // block has nothing left to do on success.
            progressDialog.update(message, 100);
        } catch (Exception e) {
            HypervisorDao.handleException(e, assistant, true, null);
        } finally {
            // Completes the progress when an exception stopped the test before the update above.
            if (progressDialog != null && progressDialog.getValue() != progressDialog.getMax()) {
                progressDialog.update(null, progressDialog.getMax());
            }
        }

        // The dialogs are queued with invokeLater because the constructor may be running off the
        // event thread.
        if (serverReachable) {
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    GuiUtils.showMessageDialog(assistant, Messages.getMessage("MSG_COMMUNICATION_SERVEUR_ETABLIE"),
                            assistant.getTitle(), JOptionPane.INFORMATION_MESSAGE);
                }
            });
        } else {
            SwingUtilities.invokeLater(new ServerErrorNotifier(this, assistant));
        }
    }
}
