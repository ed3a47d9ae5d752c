/*
 * Starts playback of one channel item on a server from a background thread. It shows the loading
 * indicator, removes the item owner's entry from the server, marks the room in service with the
 * owner as ping target, and asks the server to create a record stamped with the current time. A
 * non-zero result code or any exception becomes a message. In the finally block that message is
 * prefixed with the server type name and shown through ServerErrorDisplayer. On success the room
 * is left in service.
 */
package fr.ralvedor.tms.gui.countdown;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.serveurs.ChannelItem;
import fr.ralvedor.tms.serveurs.Composition2;
import fr.ralvedor.tms.serveurs.ServerLink;
import fr.ralvedor.tms.serveurs.ValidationIssue;
import fr.ralvedor.tms.util.Messages;
import fr.ralvedor.tms.modele.ConfigSettings;

import java.util.Calendar;

import javax.swing.SwingUtilities;

final class PlaybackStartTask implements Runnable {

    private ServerLink server;
    private ChannelItem request;
    final PlaybackPanel panel;

    PlaybackStartTask(final PlaybackPanel panel, ServerLink server, ChannelItem request) {
        this.panel = panel;
        this.server = server;
        this.request = request;
    }

    @Override
    public final void run() {
        String message = null;
        try {
            // Activer l'affichage du chargement
            panel.playerView.startTask(500L, true, 0, Messages.getMessage("MSG_CHARGEMENT"));

            server.removeEntry(request.getOwner());

            // Notifier le modele de l'entree a lire
            panel.room.setPingTarget(request.getOwner());
            panel.room.setInService(true);

            ValidationIssue reason = server.createRecord(request.getOwner(), Calendar.getInstance().getTime(),
                    null);

            if (reason.getCode() != 0) {
                message = reason.getMessage();
                // When the issue names a source but has no name, the matching local composition's
                // name is appended with no separator: message X and composition Y give XY.
                if (reason.getSource() != null && (reason.getName() == null || reason.getName().isEmpty())) {
                    Composition2 local = panel.supervisionPanel.getMain().getModel().getCpl(reason.getSource());
                    if (local != null) {
                        message += local.getName();
                    }
                }
            }

        } catch (Exception e) {
            // An exception message may be null. In that case the exception's description is shown
            // instead.
            message = e.getMessage() != null ? e.getMessage() : e.toString();
            HypervisorDao.showError(e, panel.tms);
        } finally {
            if (message != null) {
                // Example: server type T and message M give T : M.
                message = panel.room.getServerTypeName() + " : " + message;
                try {
                    panel.playerView.resetTask();
                    // invokeAndWait blocks until the dialog runnable has finished and the
                    // in-service flag is cleared. It cannot be called from the event dispatch
                    // thread, so this task has to run on another thread.
                    SwingUtilities.invokeAndWait(new ServerErrorDisplayer(this, message));
                } catch (Exception e) {
                    HypervisorDao.showError(e, panel.tms);
                }
            }
        }
    }
}
