/*
 * Background job that switches the projector to the panel's selectedChannel and records it as
 * active in both the panel and its projector data. It then sets the panel's status text to that
 * channel's mapped name and writes the name into the projector's label map, if the projector
 * returns one. Failures are logged. A five-second pause always follows.
 */
package fr.ralvedor.tms.gui.pilotage;

import java.util.HashMap;

import fr.ralvedor.tms.util.LogManager;

import java.util.logging.Level;
import java.util.logging.Logger;

final class ProjectorChannelTask implements Runnable {

    private ProjectorPanel owner;

    ProjectorChannelTask(ProjectorPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        try {
            // userEdited stays true through the switch and the five-second pause, and the
            // innermost finally clears it even when the switch or the sleep fails.
            owner.userEdited = true;
            owner.projector.setChannel(owner.selectedChannel);
            owner.activeChannel = owner.selectedChannel;

            owner.projectorData.setActiveChannel(owner.activeChannel);
            owner.statusText = owner.projectorData.getChannelMap().get(owner.projectorData.getActiveChannel());
            // With a null label map the label update is skipped; otherwise the active channel's
            // entry is replaced with the status text and the map is set back.
            HashMap<Integer, String> customChannelNames = owner.projector.getChannelLabels();
            if (customChannelNames != null) {
                customChannelNames.put(owner.activeChannel, owner.statusText);
                owner.projector.setChannelLabels(customChannelNames);
            }
        } catch (Exception e) {
            LogManager.logAutomationError(e, null);
        } finally {
            try {
                // The pause runs whether or not the switch succeeded.
                Thread.sleep(5000);
            } catch (InterruptedException ex) {
                Logger.getLogger(ProjectorPanel.class.getName()).log(Level.SEVERE, null, ex);
            } finally {
                owner.userEdited = false;
            }
        }
    }
}
