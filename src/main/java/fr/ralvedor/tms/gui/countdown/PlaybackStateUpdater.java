/*
 * Copies the room model held by a PlaybackPanel into the panel's labels, progress bars, time
 * displays, playlist and buttons. The byte given at construction picks the pass: 3 only rewrites
 * the server warning label and returns early. Any other value runs the full refresh, and 2 also
 * reloads the playlist contents. The full pass sets button enablement per room state, then
 * restyles the intermission button. Last come the in-service and supervision-right checks, which
 * switch buttons off after the state branches may have switched them on, so their order matters.
 */
package fr.ralvedor.tms.gui.countdown;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.modele.ProgressState;
import fr.ralvedor.tms.util.Messages;
import fr.ralvedor.tms.util.progress.ThemeColors;

import java.util.Date;

import javax.swing.ImageIcon;

final class PlaybackStateUpdater implements Runnable {

    /**
     * Pass selector, separate from room.getState(): 3 means warnings only, 2 means full refresh
     * plus playlist reload, and anything else means full refresh.
     */
    private byte state;
    private PlaybackPanel panel;

    PlaybackStateUpdater(PlaybackPanel panel, byte state) {
        this.panel = panel;
        this.state = state;
    }

    @Override
    public final void run() {
        // The player view's loading task is cleared only when the view is hidden and the room is
        // not in service. If either holds, the indicator started by PlaybackStartTask keeps
        // running.
        if (!(panel.playerView.isVisible() || panel.room.isInService())) {
            panel.playerView.resetTask();
        }
        // Avertissements raid et projecteur uniquement
        if (this.state == 3) {
            // The warning text is only touched when the room status is not 2. With status 2 the
            // label keeps what the full pass wrote there, the communication failure message.
            if (panel.room.getStatus() != 2) {
                // The checks run in order and the first match wins: not paused, then locked, then
                // not enabled. Only when none applies is the label emptied, which lets the
                // disk-space check of a later full pass write into it.
                if (!panel.room.isPaused()) {
                    panel.serverStateLabel.setText(Messages.getMessage("MSG_RAID_INACTIF_2_LIGNES"));
                } else if (panel.room.isLocked()) {
                    panel.serverStateLabel.setText(Messages.getMessage("MSG_RAID_DEGRADE_2_LIGNES"));
                } else if (!panel.room.isEnabled()) {
                    panel.serverStateLabel.setText(Messages.getMessage("MSG_PROJECTEUR_ERR_COMM_2_LIGNES"));
                } else {
                    panel.serverStateLabel.setText("");
                }
            }
            // Returning here skips the clock, progress, playlist and button updates, and also the
            // intermission button styling and the permission checks at the end.
            return;
        } else {

            // The disk-space warning is written only into an empty label, so a warning from a
            // state-3 pass or a server error message is not overwritten.
            if ("".equals(panel.serverStateLabel.getText())) {
                if (panel.supervisionPanel.getMain().isDiskSpaceLow(panel.room)) {
                    panel.serverStateLabel.setText(Messages.getMessage("MSG_ESPACE_DISQUE_FAIBLE"));
                }
            }

            // Afficher le numero de la salle
            panel.clockPanel.setNumber(panel.room.getNumber());

            // Determiner l'etat du verrouillage pour ajuster les boutons de lecture en fin de methode
            byte lockState = panel.room.getServerMode();
            // lockState is kept in a local because the button branches below test it again. 1
            // leaves only macro enabled, 0 also allows eject, and other values with an end date
            // switch to the next-session display.
            panel.setLockState(lockState);

            // L'icone de lecture est cachee pour l'etat de lecture -1
            panel.playIconLabel.setVisible(panel.room.getState() != -1);

            // Si le projecteur est en lecture
            if ((panel.room.getState() == 2)
                    || (panel.room.getState() == 3)
                    || (panel.room.getState() == 4)
                    || (panel.room.getState() == 5)) {

                // The server version is shown upper-cased; a null version shows as empty text.
                panel.splNameLabel.setText(panel.room.getServerVersion() == null ? "" : panel.room.getServerVersion().toUpperCase());

                // Barre de progression du film
                panel.totalProgressBar.setMaximum((int) panel.room.getStartTime());
                // Both model values are narrowed to int before they go into the JProgressBar.
                panel.totalProgressBar.setValue((int) panel.room.getOffset());
                // The percentage string is painted only when a non-zero maximum is known, so an
                // item of zero length shows a bare bar.
                panel.totalProgressBar.setStringPainted(panel.totalProgressBar.getMaximum() != 0);

                // Colour rule, first match wins. Delay 120 and offset 60 give green, since the
                // offset is still inside the delay. Delay 0, timestamp 250 and offset 300 give
                // amber. Zero delay and zero timestamp fall back to panel.color.
                if ((panel.room.getDelay() != 0) && (panel.room.getOffset() < panel.room.getDelay())) {
                    panel.totalProgressBar.setForeground(ThemeColors.GREEN_OK);
                } else if ((panel.room.getTimestamp() != 0) && (panel.room.getTimestamp() <= panel.room.getOffset())) {
                    panel.totalProgressBar.setForeground(ThemeColors.AMBER_WARN);
                } else {
                    panel.totalProgressBar.setForeground(panel.color);
                }

                // Decompte du film
                panel.totalTimeDisplay.updateFilmCountdown(panel.room.getOffset(),
                        panel.room.getDelay(), panel.room.getTimestamp());

                // Reste a faire / effectues du film en cours
                panel.totalTimeDisplay.updateTimes(panel.room.getStartTime(), panel.room.getOffset());

                // Gestion de l'affichage des marqueurs d'entracte
                ProgressState ips = panel.room.getCounter();
                // Counter flags pick the marker: active shows the start marker, paused and not
                // active shows the end marker, and neither hides it. updateIntermission is called
                // in all three cases.
                if (ips.isActive()) {
                    panel.totalTimeDisplay.showIntermissionStart();
                } else if (ips.isPaused()) {
                    panel.totalTimeDisplay.showIntermissionEnd();
                } else {
                    panel.totalTimeDisplay.hideIntermission();
                }
                panel.totalTimeDisplay.updateIntermission(panel.room.getOffset(), ips.getEnd(),
                        ips.getStart(), ips.getCount(), ips.isPaused());

                // Texte d'information du compteur de CPL
                if (ips.isPaused()) {
                    // While the counter is paused the label shows the intermission caption.
                    // Otherwise it shows the server version unless that is empty, and then the
                    // previous text stays.
                    panel.cplNameLabel.setText(Messages.getMessage("LBL_ENTRACTE"));
                } else if (!"".equals(panel.room.getServerVersion())) {
                    panel.cplNameLabel.setText(panel.room.getServerVersion());
                }
                // Gives the label the same preferred size as the CPL progress bar.
                panel.cplNameLabel.setPreferredSize(panel.cplProgressBar.getPreferredSize());

                // Barre de progression du CPL
                panel.cplProgressBar.setMaximum((int) panel.room.getLastUpdate());
                panel.cplProgressBar.setValue((int) panel.room.getLastCheck());
                panel.cplProgressBar.setStringPainted(panel.cplProgressBar.getMaximum() != 0);

                // Reste a faire / effectues du CPL en cours
                panel.cplTimeDisplay.updateTimes(panel.room.getLastUpdate(), panel.room.getLastCheck());

                // Progress widgets are shown only on this path, for room states 2 to 5; the other
                // state paths hide them.
                panel.setProgressVisible(true);

            } else {
                // State -1 blanks the server name label; any other non-playing state shows the
                // stopped message.
                if (panel.room.getState() == -1) {
                    panel.splNameLabel.setText("");
                } else {
                    panel.splNameLabel.setText(Messages.getMessage("MSG_ETAT_LECTURE_ARRET"));
                }
                panel.setProgressVisible(false);
            }

            // The list data is replaced only on a pass built with 2 when the room has channels.
            // Other passes keep the current list and only update the selection.
            if ((this.state == 2) && (panel.room.getChannels() != null)) {
                panel.playlistList.setListData(panel.room.getChannels());
            }

            // The selection is updated after any list replacement, so it works on the new data.
            panel.updatePlaylistSelection();

            // Ajuster l'etat des boutons de lecture du serveur
            if ((panel.room.getStatus() == 2)
                    || (panel.room.getState() == 0)) {

                // Status 2 or state 0 is tested before the state branches below, so it wins over
                // them. Status 2 gets the communication failure text even when the state is also
                // 0.
                String msg;
                if (panel.room.getStatus() == 2) {
                    msg = Messages.getMessage("MSG_COMMUNICATION_SERVEUR_ECHEC");
                } else {
                    msg = Messages.getMessage("MSG_LECTURE_EN_COURS_ERREUR");
                }
                panel.splNameLabel.setText(msg);
                // The same message goes into both labels. Because the warning label is no longer
                // empty, the disk-space check on the next pass does not replace it.
                panel.serverStateLabel.setText(msg);

                panel.playIconLabel.setIcon(new ImageIcon(this.getClass().getResource("/fr/ralvedor/tms/ressources/stop56.png")));

                // Desactivation complete des boutons hors eject
                panel.setProgressVisible(false);
                // After all controls are disabled, eject alone is switched back on, so it stays
                // usable in this error case.
                panel.disableControls(false);
                panel.ejectButton.setEnabled(true);

            } else if (panel.room.getState() == -1) {

                // Desactivation des boutons de lecture
                panel.setProgressVisible(false);
                panel.disableControls(false);

            } else if (panel.room.getState() == 2) {

                // Activation des boutons de lecture
                panel.playIconLabel.setIcon(new ImageIcon(this.getClass().getResource("/fr/ralvedor/tms/ressources/play56.png")));
                // With lockState 1 everything but macro is off. Otherwise only pause and stop are
                // offered while in this state, and eject is on only for lockState 0.
                if (lockState == 1) {
                    // Desactivation des boutons de lecture
                    panel.disableControls(false);
                    // Excepte pour les macros
                    panel.macroButton.setEnabled(true);
                } else {
                    panel.seekForwardButton.setEnabled(false);
                    panel.playButton.setEnabled(false);
                    panel.pauseButton.setEnabled(true);
                    panel.previousButton.setEnabled(false);
                    panel.seekBackButton.setEnabled(false);
                    panel.stopButton.setEnabled(true);
                    panel.nextButton.setEnabled(false);
                    panel.ejectButton.setEnabled(lockState == 0);
                    panel.macroButton.setEnabled(true);
                }

                // In this state the intermission button is available for any room type other than
                // 8.
                if (panel.room.getType() != 8) {
                    panel.intermissionButton.setEnabled(true);
                } else {
                    panel.intermissionButton.setEnabled(false);
                }

            } else if ((panel.room.getState() == 3)
                    || (panel.room.getState() == 4)
                    || (panel.room.getState() == 5)) {

                // Cas du tiret "-" sur l'icone de pause pendant l'entracte
                if (panel.room.getCounter().isPaused()) {

                    // While the counter is paused, every playback button including eject is off
                    // whatever the lock state, and macro is set on.
                    panel.playIconLabel.setIcon(new ImageIcon(this.getClass()
                            .getResource("/fr/ralvedor/tms/ressources/entracteplat56.png")));

                    panel.seekForwardButton.setEnabled(false);
                    panel.playButton.setEnabled(false);
                    panel.pauseButton.setEnabled(false);
                    panel.previousButton.setEnabled(false);
                    panel.seekBackButton.setEnabled(false);
                    panel.stopButton.setEnabled(false);
                    panel.nextButton.setEnabled(false);
                    panel.ejectButton.setEnabled(false);
                    panel.macroButton.setEnabled(true);
                    // Les boutons de lecture sont desactives pendant l'entracte
                    panel.disableControls(false);

                    if (panel.room.getType() != 8) {
                        panel.intermissionButton.setEnabled(true);
                    } else {
                        panel.intermissionButton.setEnabled(false);
                    }

                } else {

                    Date date = panel.room.getEndDate();
                    Date startDate;
                    String nextTitle;
                    // Example: with lockState 2 and an end date, the label reads the next-session
                    // caption, then the time from getStartDate to getEndDate as formatted by
                    // HypervisorDao, then " : " and the serial when it is not empty.
                    if ((lockState == 2) && (date != null)) {

                        panel.playIconLabel.setIcon(new ImageIcon(this.getClass()
                                .getResource("/fr/ralvedor/tms/ressources/stop-programme56.png")));
                        startDate = panel.room.getStartDate();
                        if (((nextTitle = panel.room.getSerial()) != null) && (!"".equals(nextTitle))) {
                            panel.cplNameLabel.setText(Messages.getHallMessage("LBL_PROCHAINE_SEANCE") + " "
                                    + HypervisorDao.formatTimeRemaining(startDate, date) + " : " + nextTitle);
                        } else {
                            panel.cplNameLabel.setText(Messages.getHallMessage("LBL_PROCHAINE_SEANCE") + " "
                                    + HypervisorDao.formatTimeRemaining(startDate, date));
                        }
                    } else {
                        panel.playIconLabel.setIcon(new ImageIcon(this.getClass().getResource("/fr/ralvedor/tms/ressources/pause56.png")));
                    }

                    // The buttons here are the inverse of state 2: everything except pause is on
                    // unless lockState is 1, and eject again needs lockState 0.
                    if (lockState == 1) {
                        // Desactivation des boutons de lecture
                        panel.disableControls(false);
                        // Excepte pour les macros
                        panel.macroButton.setEnabled(true);
                    } else {
                        panel.seekForwardButton.setEnabled(true);
                        panel.playButton.setEnabled(true);
                        panel.pauseButton.setEnabled(false);
                        panel.previousButton.setEnabled(true);
                        panel.seekBackButton.setEnabled(true);
                        panel.stopButton.setEnabled(true);
                        panel.nextButton.setEnabled(true);
                        panel.ejectButton.setEnabled(lockState == 0);
                        panel.macroButton.setEnabled(true);
                    }

                    if (panel.room.getType() == 8) {
                        panel.intermissionButton.setEnabled(false);
                    } else {
                        panel.intermissionButton.setEnabled(true);
                    }
                }
            } else if (panel.room.getState() == 1) {

                Date date = panel.room.getEndDate();
                String nextTitle;
                // Unlike the branch for states 3 to 5, any non-zero lockState with an end date
                // shows the next-session text here. The serial goes into the server name label
                // instead of being appended.
                if ((lockState != 0) && (date != null)) {

                    panel.playIconLabel.setIcon(new ImageIcon(this.getClass()
                            .getResource("/fr/ralvedor/tms/ressources/stop-programme56.png")));
                    Date startDate = panel.room.getStartDate();
                    panel.cplNameLabel.setText(Messages.getHallMessage("LBL_PROCHAINE_SEANCE") + " "
                            + HypervisorDao.formatTimeRemaining(startDate, date));

                    if (((nextTitle = panel.room.getSerial()) != null)
                            && (!"".equals(nextTitle))) {
                        panel.splNameLabel.setText(nextTitle);
                    }
                } else {
                    panel.playIconLabel.setIcon(new ImageIcon(this.getClass().getResource("/fr/ralvedor/tms/ressources/stop56.png")));
                }

                // When lockState is not 1, every playback button is off in this state, leaving
                // only macro and, for lockState 0, eject.
                if (lockState == 1) {
                    // Desactivation des boutons de lecture
                    panel.disableControls(false);
                    // Excepte pour les macros
                    panel.macroButton.setEnabled(true);
                } else {
                    panel.seekForwardButton.setEnabled(false);
                    panel.playButton.setEnabled(false);
                    panel.pauseButton.setEnabled(false);
                    panel.previousButton.setEnabled(false);
                    panel.seekBackButton.setEnabled(false);
                    panel.stopButton.setEnabled(false);
                    panel.nextButton.setEnabled(false);
                    panel.ejectButton.setEnabled(lockState == 0);
                    panel.macroButton.setEnabled(true);
                }

                // Intermission is always off in state 1, whatever the room type.
                panel.intermissionButton.setEnabled(false);
            }
        }

        // Gerer le bouton d'entracte en fonction de son etat
        byte idx = panel.room.getCounter().getState();
        String col;
        String toolTip;
        // Counter states 1 and 2 both use the orange icon set, with different tooltips; any other
        // value uses blue.
        if (idx == 1) {
            col = "orange";
            toolTip = Messages.getMessage("MSG_ENTRACTE_ANNULATION_INFOBULLE");
        } else if (idx == 2) {
            col = "orange";
            toolTip = Messages.getMessage("MSG_ENTRACTE_INTERRUPTION_INFOBULLE");
        } else {
            col = "bleu";
            toolTip = Messages.getMessage("MSG_ENTRACTE_CREATION_INFOBULLE");
        }
        // Icon names are built from the colour. Orange gives entracte-orange.png, with -lo added
        // for the pressed icon and -hi for the rollover icon.
        panel.intermissionButton.setIcon(new ImageIcon(this.getClass()
                .getResource("/fr/ralvedor/tms/ressources/entracte-" + col + ".png")));
        panel.intermissionButton.setPressedIcon(new ImageIcon(this.getClass()
                .getResource("/fr/ralvedor/tms/ressources/entracte-" + col + "-lo.png")));
        panel.intermissionButton.setRolloverIcon(new ImageIcon(this.getClass()
                .getResource("/fr/ralvedor/tms/ressources/entracte-" + col + "-hi.png")));
        panel.intermissionButton.setToolTipText(toolTip);

        // Si la lecture est verrouillee, les boutons de lecture sont desactives
        if (panel.room.isInService()) {
            // This block runs after the state branches. While the room is in service it switches
            // off the seven playback buttons even where they were just enabled; eject, macro and
            // intermission keep their earlier state.
            panel.seekForwardButton.setEnabled(false);
            panel.playButton.setEnabled(false);
            panel.pauseButton.setEnabled(false);
            panel.previousButton.setEnabled(false);
            panel.seekBackButton.setEnabled(false);
            panel.stopButton.setEnabled(false);
            panel.nextButton.setEnabled(false);
        }

        // Si l'option "Verrouiller" est desactivee, le bouton du verrou l'est aussi
        panel.lockButton.setEnabled(panel.supervisionPanel.canSuperviseAll());

        // Si l'option "Controle du serveur" est desactivee, les boutons de lecture sont desactives (sauf macro)
        if (!panel.supervisionPanel.canSupervise()) {
            // Without the supervise right, every server button except macro and lock is forced
            // off, again overriding the branches above.
            panel.seekForwardButton.setEnabled(false);
            panel.playButton.setEnabled(false);
            panel.pauseButton.setEnabled(false);
            panel.previousButton.setEnabled(false);
            panel.seekBackButton.setEnabled(false);
            panel.stopButton.setEnabled(false);
            panel.nextButton.setEnabled(false);
            panel.ejectButton.setEnabled(false);
            panel.intermissionButton.setEnabled(false);
        }
    }

}
