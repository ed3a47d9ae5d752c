/*
 * Background shutdown sequence for the panel's projector. It sends sleep and waits four seconds.
 * While the panel reports the projector ready and the overlay has no cancel request, it reads
 * timeout2, the cooling time, into channelIndex and shows it on the overlay. It then either
 * reopens the socket (if cancelled) or disconnects and sends the off command. Last, it resets the
 * overlay, clears projectorChanging, queues a control refresh on the event thread and clears
 * userEdited.
 */
package fr.ralvedor.tms.gui.pilotage;

import fr.ralvedor.tms.modele.projector.ProjectorBase;
import fr.ralvedor.tms.modele.projecteur.socket.ProjectorProtocol;
import fr.ralvedor.tms.modele.projecteur.socket.ProjectorVariantA;
import fr.ralvedor.tms.modele.projecteur.socket.ProjectorVariantB;
import fr.ralvedor.tms.util.LogManager;
import fr.ralvedor.tms.util.Messages;

import javax.swing.SwingUtilities;

final class ProjectorCoolingTask implements Runnable {

    /**
     * Left package-visible because the queued callback reads the panel through this field.
     */
    final ProjectorPanel owner;

    ProjectorCoolingTask(ProjectorPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        try {
            owner.userEdited = true;
            owner.projector.sleep();
            Thread.sleep(4000);
            owner.channelIndex = 0;
            // Variant A and B projectors without on/off commands return here and skip the cooling
            // loop. The finally block still runs, so they get the overlay reset and the control
            // refresh.
            if ((owner.projector instanceof ProjectorVariantA)
                    || (owner.projector instanceof ProjectorVariantB)) {
                if (!owner.hasOnOffCommands) {
                    return;
                }
            }
            while (owner.checkProjectorReady() && !owner.screenOverlay.isCancelRequested()) {
                // timeout2 correspond au temps de refroidissement du projecteur
                owner.channelIndex = owner.projector.getTimeout2();
                // A zero cooling time shows the stop message, waits five seconds, rereads the time
                // and sends sleep again.
                if (owner.channelIndex == 0) {
                    owner.screenOverlay.startTask(500L, true, 100, ProjectorBase.stopMessage);
                    owner.screenOverlay.resetSubProgress();
                    Thread.sleep(5000);
                    // on remet à jour le temps de refroidissement
                    owner.channelIndex = owner.projector.getTimeout2();
                    owner.projector.sleep();
                } else {
                    // The value is divided by 60 and shown with a min suffix; for example, 250
                    // shows 4min.
                    owner.screenOverlay.startTask(500L, true, 100,
                            Messages.getCreationDcpMessage("MSG_REFROIDISSEMENT") + owner.channelIndex / 60 + "min");
                    owner.screenOverlay.resetSubProgress();
                    // When the value modulo 100 falls from 0 to 9 it is read again from the
                    // projector; 305 is reread, 250 is not. It is then reduced by 10 with a floor
                    // of zero, so 250 becomes 240 and 7 becomes 0.
                    if ((owner.channelIndex % 100 >= 0) && (owner.channelIndex % 100 < 10)) {
                        owner.channelIndex = owner.projector.getTimeout2();
                    }
                    if (owner.channelIndex > 10) {
                        owner.channelIndex = owner.channelIndex - 10;
                    } else {
                        owner.channelIndex = 0;
                    }
                    Thread.sleep(5000);
                }
                // Adds to the branch's own five-second wait, so a nonzero pass takes about ten
                // seconds.
                Thread.sleep(5000);
            }
        } catch (Exception e) {
            LogManager.logAutomationError(e, null);
        } finally {
            try {
                // A cancelled shutdown reopens the socket instead of disconnecting.
                if (owner.screenOverlay.isCancelRequested()) {
                    owner.projector.openSocket();
                } else {
                    if ((!(owner.projector instanceof ProjectorProtocol))
                            && (!(owner.projector instanceof ProjectorVariantA))
                            && (!(owner.projector instanceof ProjectorVariantB))) {
                        owner.projector.disconnect();
                    }
                    if (owner.hasOnOffCommands) {
                        // Adds the element at offCommandIndex from the list that openSocket
                        // returns on the off-command channel.
                        owner.offCommandChannel.addElement(owner.offCommandChannel.openSocket().get(owner.offCommandIndex));
                    }
                }
            } catch (Exception e) {
                LogManager.logAutomationError(e, null);
            } finally {
                owner.screenOverlay.resetTask();
                owner.projectorChanging = false;
                // projectorChanging is cleared before the callback is queued, so the callback
                // passes false to enableControls unless another thread sets it in between.
                SwingUtilities.invokeLater(new ProjectorCoolingCallback(this));
                owner.userEdited = false;
            }
        }
    }
}
