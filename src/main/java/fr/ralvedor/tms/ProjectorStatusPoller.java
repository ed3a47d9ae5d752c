/*
 * Polls one room's server in a loop until stop is called. Each poll sets the room's flags from
 * byte readings where 1 means true: volume level sets enabled, brightness sets locked and contrast
 * sets paused. It then notifies listeners and updates the playback time if mainTms is not busy.
 * Next it refreshes the room's projector at position 1 and sleeps for the configured SNMP
 * interval. After three failed volume readings in a row, it fires the default projector action
 * once.
 */
package fr.ralvedor.tms;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.gui.pilotage.ProjectorStatusRefresher;
import fr.ralvedor.tms.modele.ConfigSettings;
import fr.ralvedor.tms.modele.Salle;
import fr.ralvedor.tms.modele.TabletWebServiceClient;
import fr.ralvedor.tms.modele.projector.ProjectorBase;
import fr.ralvedor.tms.serveurs.ServerLink;


public final class ProjectorStatusPoller implements Runnable {
    private Salle salle;
    private ServerLink server;
    private MainTMS mainTms;
    private boolean lastStatusOk = true;
    private int failureCount = 0;
    /**
     * Volatile, so a stop call from another thread is seen by the loop.
     */
    private volatile boolean stopped = false;

    public ProjectorStatusPoller(Salle salle, MainTMS mainTms) {
        this.salle = salle;
        this.server = salle.getServer();
        this.mainTms = mainTms;
    }

    @Override
    public final void run() {
        while(!this.stopped) {
            try {
                Byte volumeLevel;
                // A null reading counts as a failure but leaves the enabled flag unchanged.
                boolean statusOk = (volumeLevel = this.server.getVolumeLevel()) != null && volumeLevel.intValue() == 1;
                if (volumeLevel != null) {
                    this.salle.setEnabled(statusOk);
                }

                // The default action runs only after three consecutive failed polls
                if (statusOk != this.lastStatusOk) {
                    if (statusOk) {
                        this.lastStatusOk = true;
                    } else if (++this.failureCount == 3) {
                        // No action is sent when the model is a tablet client.
                        if (!(this.mainTms.getModel() instanceof TabletWebServiceClient)) {
                            this.mainTms.executeAction(this.salle.getName2(), "ACTION_DEFAUT_PROJECTEUR");
                        }

                        this.lastStatusOk = false;
                        this.failureCount = 0;
                    }
                }

                if (statusOk) {
                    this.failureCount = 0;
                }

                Byte brightness;
                if ((brightness = this.server.getBrightness()) != null) {
                    this.salle.setLocked(brightness.intValue() == 1);
                }

                Byte contrast;
                if ((contrast = this.server.getContrast()) != null) {
                    this.salle.setPaused(contrast.intValue() == 1);
                }

                this.salle.notifyChange((byte)3);
                if (!this.mainTms.isBusy()) {
                    this.mainTms.updatePlaybackTime(this.salle);
                }

                try {
                    ProjectorBase projector;
                    ProjectorStatusRefresher.refreshFull(projector = this.salle.getProjectorAt(1), this.salle, this.mainTms, false);
                } catch (Exception e) {
                    HypervisorDao.handleException(e, null, false, null);
                }

                long pollSleep = ConfigSettings.getSnmpPollSleep();

                try {
                    Thread.sleep(pollSleep);
                } catch (InterruptedException e) {
                    HypervisorDao.handleException(e, null, false, null);
                    Thread.currentThread().interrupt();
                    return;
                }
            } catch (Exception e) {
                HypervisorDao.handleException(e, null, false, null);
            }
        }

    }

    public final void stop() {
        this.stopped = true;
    }
}
