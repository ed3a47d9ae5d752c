/*
 * Background start-up sequence for the panel's projector. It first sends the on command when
 * onCommandIndex is positive and the on-command channel exists. It then loops until the panel
 * reports the projector ready or the overlay has a cancel request, showing the start message and
 * retrying openSocket every fifteen seconds. On cancel it puts the projector back to sleep and
 * clears projectorChanging. Otherwise it sets projectorChanging and queues a control refresh on
 * the event thread. Either way it resets the overlay and clears userEdited.
 */
package fr.ralvedor.tms.gui.pilotage;

import fr.ralvedor.tms.modele.projector.ProjectorBase;
import fr.ralvedor.tms.util.LogManager;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.SwingUtilities;

final class ProjectorPollingTask implements Runnable {

    /**
     * Left package-visible because the queued callback reads the panel through this field.
     */
    final ProjectorPanel owner;

    ProjectorPollingTask(ProjectorPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        try {
            owner.userEdited = true;
            if (owner.onCommandIndex > 0 && owner.onCommandChannel != null) {
                owner.onCommandChannel.addElement(owner.onCommandChannel.openSocket().get(owner.onCommandIndex));
            }
            while (!owner.checkProjectorReady() && !owner.screenOverlay.isCancelRequested()) {
                owner.screenOverlay.startTask(500L, true, 100, ProjectorBase.startMessage);
                owner.screenOverlay.resetSubProgress();
                // A failed openSocket is logged inside the loop, so the loop keeps retrying
                // instead of leaving.
                try {
                    owner.projector.openSocket();
                } catch (Exception e) {
                    LogManager.logAutomationError(e, null);
                }
                Thread.sleep(15000);
            }
        } catch (Exception e) {
            LogManager.logAutomationError(e, null);
        } finally {
            if (owner.screenOverlay.isCancelRequested()) {
                try {
                    owner.screenOverlay.resetTask();
                    owner.projector.sleep();
                    owner.projectorChanging = false;
                } catch (Exception ex) {
                    Logger.getLogger(ProjectorPanel.class
                            .getName()).log(Level.SEVERE, null, ex);
                }
            } else {
                // projectorChanging is set before the callback is queued, so the callback passes
                // true to enableControls unless another thread changes it first.
                owner.projectorChanging = true;
                SwingUtilities.invokeLater(new ProjectorPollingCallback(this));
            }
            owner.screenOverlay.resetTask();
            owner.userEdited = false;
        }
    }
}
