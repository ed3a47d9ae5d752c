/*
 * Gathers a room's device details and hands them to a UserProfilePanel in a single load call, all
 * inside the constructor while a progress dialog runs. It reads channel labels from the first
 * projector, live channel names from the sound processor, entries and tracks from the server, and
 * sockets from the first control box. Each device group has its own try, so a failing device is
 * only logged and its values stay empty; other errors are shown to the user.
 */
package fr.ralvedor.tms.gui.dialogs;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.modele.Salle;
import fr.ralvedor.tms.modele.audio.AudioProcessorBase;
import fr.ralvedor.tms.modele.actions.ActionBase;
import fr.ralvedor.tms.modele.projector.ProjectorBase;
import fr.ralvedor.tms.util.Messages;
import fr.ralvedor.tms.util.taskdialog.ProgressModel;
import fr.ralvedor.tms.util.taskdialog.TreeNodeProgress;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

public final class ScreenInfoLoader {
    private ProgressModel progress;

    ScreenInfoLoader(MainTMS tms, UserProfilePanel panel, Salle selectedSalle) {
        try {
            final String message = Messages.getUserManagementMessage("LBL_LOAD_SCREEN_INFO_IN_PROGRESS");
            // The progress is tied to the calling thread and started before any device is queried,
            // so the loading runs on whichever thread builds this object.
            this.progress = TreeNodeProgress.createProgress(tms, 100, true, 100, false);
            this.progress.setThread(Thread.currentThread());
            this.progress.start(message);
            // These empty defaults are what panel.load receives for any device that is absent or
            // whose query throws.
            HashMap projectorChannels = new HashMap<>();
            HashMap liveChannels = new HashMap<>();
            Vector serverList = new Vector<>();
            Vector channelPositions = new Vector<>();
            HashMap sockets = new HashMap<>();
            ArrayList projectors = selectedSalle.getProjectors();
            // Only the first projector is queried; any others in the room are not.
            if (projectors != null && projectors.size() > 0) {
                ProjectorBase pj = (ProjectorBase) projectors.get(0);
                try {
                    projectorChannels = pj.getChannelLabels();
                }
                catch (Exception ex1) {
                    Logger.getLogger(UserProfilePanel.class.getName()).log(Level.SEVERE, null, ex1);
                }
            }
            AudioProcessorBase audioProcessor = selectedSalle.getSoundProcessor();
            boolean isTrinnov = false;
            if (audioProcessor != null) {
                // The Trinnov flag comes from the site name even when the processor is
                // disconnected, whereas channel names are fetched only while it is connected.
                isTrinnov = "Trinnov".equals(audioProcessor.getSiteName());
                try {
                    if (audioProcessor.isConnected()) {
                        liveChannels = audioProcessor.getChannelNames();
                    }
                }
                catch (Exception ex) {
                    Logger.getLogger(UserProfilePanel.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
            // Entries, tracks and sockets share one try: if listEntries throws, tracks and sockets
            // keep their empty defaults, while anything fetched before the failure is kept.
            try {
                serverList = selectedSalle.getServer().listEntries();
                channelPositions = selectedSalle.getServer().listTracks();
                ActionBase control = selectedSalle.getFirstControlBox();
                if (control != null) {
                    sockets = control.openSocket();
                }
            }
            catch (Exception ex) {
                Logger.getLogger(UserProfilePanel.class.getName()).log(Level.SEVERE, null, ex);
            }
            panel.load(projectorChannels, isTrinnov, liveChannels, serverList, channelPositions, sockets);
        }
        catch (Exception e) {
            // Errors outside the per-device tries, such as one from panel.load, are shown in an
            // error dialog rather than logged.
            HypervisorDao.showError(e, tms);
        }
        finally {
            // Complete the progress so its dialog closes
            if (this.progress.getValue() != this.progress.getMax()) {
                this.progress.update(null, this.progress.getMax());
            }
        }
    }
}
