/*
 * Shows one Salle as a Swing status card with a play/stop icon, title and CPL lines, a progress
 * bar, a countdown, a spectator count, a mode icon and indicator lights. bindProjector stores the
 * Salle, draws it once, registers this panel as its Observer and starts an IntermissionBlinker
 * thread. Each notification's Byte reaches updateDisplay on the Swing event thread through a
 * StatusRefreshTask: 3 refreshes only the error text, and any other value redraws everything.
 * hasError and serverFailed carry state between those two paths, so neither clears a message the
 * other set. Mouse handlers go through the SupervisionPanel context to select the room tab or open
 * the control dialog.
 */
package fr.ralvedor.tms.gui.countdown;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.modele.ConfigSettings;
import fr.ralvedor.tms.modele.Salle;
import fr.ralvedor.tms.modele.TabletWebServiceClient;
import fr.ralvedor.tms.modele.projector.ProjectorBase;
import fr.ralvedor.tms.serveurs.ScheduleRow;
import fr.ralvedor.tms.util.ImagePanel;
import fr.ralvedor.tms.util.Messages;
import fr.ralvedor.tms.util.progress.ThemeColors;
import fr.ralvedor.webservice.tablettes.modele.ProjectorData;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.util.Calendar;
import java.util.Date;
import java.util.Observable;
import java.util.Observer;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

public final class ProjectorStatusPanel extends JPanel implements Observer {

    /**
     * Loaded once per panel and reused by updateIndicators and the scheduler-mode label, whereas
     * the play-button and intermission icons are loaded again on each refresh.
     */
    private final ImageIcon autoIcon = new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/scheduler_auto.png"));
    private final ImageIcon manualIcon = new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/scheduler_manual.png"));
    private final ImageIcon semiAutoIcon = new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/scheduler_semi_auto.png"));
    private final ImageIcon greyIcon = new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/icon-grey.png"));
    private final ImageIcon greenIcon = new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/icon-green.png"));
    private final ImageIcon redIcon = new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/icon-red.png"));
    
    /**
     * Null only after the no-arg constructor. updateDisplay and showNextSession call
     * context.getMain() without a null check, so a panel must be built with a context before
     * bindProjector is used; showDetails alone tolerates null.
     */
    private SupervisionPanel context = null;

    private Salle projector;
    /**
     * The main panel's starting background, captured in the context constructor and restored once
     * the server is reachable again after the grey failure background.
     */
    private Color normalColor;
    /**
     * Fallback progress-bar colour when neither the green rule nor the amber rule of the full
     * refresh applies.
     */
    private Color highlightColor;

    /**
     * Written only by the state-3 refresh; while true, the full refresh leaves statusLabel alone
     * so the error text stays visible.
     */
    private boolean hasError = false;
    /**
     * True while the Salle reports status 2. The state-3 refresh then leaves statusLabel alone so
     * it keeps the communication-failure text.
     */
    private boolean serverFailed = false;

    /**
     * Recomputed on every full refresh. When either flag is set, the play icon switches to its
     * "-attention.gif" variant, and the play-button mouse handlers (click to open the dialog, hand
     * cursor) become active.
     */
    boolean needsAttention = false;
    boolean warningActive = false;

    JButton playButton;
    JLabel entracteLabel;
    private JLabel statusLabel;
    private JLabel lampLabel;

    private JLabel spectatorCount;
    private JLabel cplLabel;
    private JLabel splLabel;
    private JLabel schedulerIconLabel;
    private JLabel spectatorIconLabel;
    private JLabel voletLabel;

    private JProgressBar progressBar;

    private JPanel mainPanel;
    
    private ImagePanel lampIndicator;
    private ImagePanel voletIndicator;
    private JPanel schedulerPanel;
    NumberDisplayPanel infoPanel;
    private JPanel indicatorPanel;
    private JPanel spectatorPanel;
    private CountdownPanel sessionBar;
    private JPanel spacerPanel;
    private JPanel bottomSpacer;
    private JPanel topSpacer;

    /**
     * Builds the components only: no grey lights, hidden panels or stored colours, and context
     * stays null.
     */
    public ProjectorStatusPanel() {
        initComponents();
    }

    public ProjectorStatusPanel(SupervisionPanel context) {
        this.context = context;
        initComponents();

        // Lights start grey and both side panels stay hidden until the first refresh decides what
        // to show.
        lampIndicator.setImage(greyIcon.getImage());
        voletIndicator.setImage(greyIcon.getImage());

        indicatorPanel.setVisible(false);
        spectatorPanel.setVisible(false);

        // Read after initComponents so the captured colour is the panel's real default.
        normalColor = mainPanel.getBackground();
        highlightColor = ThemeColors.LIGHT_BLUE;
    }

    /**
     * The Salle is stored before the session bar and updateDisplay read it, and the first draw
     * happens before observer registration. Nothing here detaches this panel from a previously
     * bound Salle, and each call starts a further blinker thread.
     */
    public final void bindProjector(Salle p) {
        projector = p;
        sessionBar.setSession(p);
        // Any value other than 3 takes the full-redraw path. This first draw runs on the caller's
        // thread, not through invokeLater.
        updateDisplay((byte) 1);
        p.addObserver(this);

        IntermissionBlinker runnable = new IntermissionBlinker(this);
        Thread blinker = new Thread(runnable);
        blinker.start();
    }

    /**
     * State 3 recomputes only the error message and returns. Any other value redraws the whole
     * card: indicators, number, intermission icon, then the state-2..5 content, the attention
     * flags, and finally either the server-failure view (status 2) or the per-state icons,
     * next-session text and scheduler icon. An exception anywhere goes to HypervisorDao.showError
     * and skips the remaining steps of that refresh.
     */
    void updateDisplay(byte state) {
        try {
            // Runs before the state check, so the lamp and shutter lights refresh on both paths.
            updateIndicators();

            // State 3 only refreshes the error message
            if (state == 3) {
                boolean errorState = true;
                String message = "";

                // The error ladder runs only when status is not 2, and the first matching test
                // wins. For example, status 0 with isPaused true, isLocked false and isEnabled
                // false gives MSG_PROJECTEUR_ERR_COMM. With paused true, locked false and enabled
                // true, no error is set.
                if (projector.getStatus() != 2) {
                    if (!projector.isPaused()) {
                        message = Messages.getMessage("MSG_RAID_INACTIF");
                    } else if (projector.isLocked()) {
                        message = Messages.getMessage("MSG_RAID_DEGRADE");
                    } else if (!projector.isEnabled()) {
                        message = Messages.getMessage("MSG_PROJECTEUR_ERR_COMM");
                    } else {
                        errorState = false;
                    }
                } else {
                    errorState = false;
                }

                hasError = errorState;

                // While serverFailed is set, neither branch runs, so the communication-failure
                // text written by the full refresh is kept.
                if (!serverFailed && hasError) {
                    statusLabel.setText(message);
                } else if (!serverFailed && !hasError) {
                    statusLabel.setText("");
                }

                return;
            }

            infoPanel.setNumber(projector.getNumber());
            // A counter state of 1 shows the intermission icon; any other value hides it.
            updateEntracteIcon(projector.getCounter().getState());

            // Hidden only for state -1; initComponents keeps it hidden until this first refresh.
            playButton.setVisible(projector.getState() != -1);

            // Only states 2 to 5 show the title, CPL line, progress bar and countdown; every other
            // state hides those four through setContentVisible(false).
            if (projector.getState() == 2
                    || projector.getState() == 3
                    || projector.getState() == 4
                    || projector.getState() == 5) {

                splLabel.setText(projector.getScreenTitle() == null ? "" : projector.getScreenTitle().toUpperCase());

                // Both long values are narrowed to int. The percentage text is painted only when
                // the maximum is non-zero.
                progressBar.setMaximum((int) projector.getStartTime());
                progressBar.setValue((int) projector.getOffset());
                progressBar.setStringPainted(progressBar.getMaximum() != 0);

                // Green while a non-zero delay has not been reached, otherwise amber once a
                // non-zero timestamp has been reached, otherwise the highlight colour. With delay
                // 120 and timestamp 600, an offset of 90 gives green and an offset of 650 gives
                // amber. With both at 0, the bar uses highlightColor.
                if (projector.getDelay() != 0 && projector.getOffset() < projector.getDelay()) {
                    progressBar.setForeground(ThemeColors.GREEN_OK);
                } else if (projector.getTimestamp() != 0 && projector.getTimestamp() <= projector.getOffset()) {
                    progressBar.setForeground(ThemeColors.AMBER_WARN);
                } else {
                    progressBar.setForeground(highlightColor);
                }

                sessionBar.updateTimes(projector.getStartTime(), projector.getOffset());
                sessionBar.updateFilmCountdown(projector.getOffset(), projector.getDelay(), projector.getTimestamp());

                // Priority for the CPL line: the intermission text when the counter is paused,
                // then a non-empty server version, then the schedule row whose holder equals the
                // server connection. If several rows match, the last one wins; if none match, the
                // label keeps its previous text.
                if (projector.getCounter().isPaused()) {
                    cplLabel.setText(Messages.getMessage("LBL_ENTRACTE"));
                } else if (projector.getServerVersion() != null && !"".equals(projector.getServerVersion())) {
                    cplLabel.setText(projector.getServerVersion());
                } else {
                    if (projector.getChannels() != null) {
                        for (ScheduleRow t : projector.getChannels()) {
                            // A row with a null holder throws here; the outer catch reports it and
                            // skips the rest of the refresh.
                            if (t.getHolder().equals(projector.getServerConnection())) {
                                cplLabel.setText(t.toString());
                            }
                        }
                    }
                }

                setContentVisible(true);
            } else {
                setContentVisible(false);
            }

            // Either flag switches the file suffix, for example "stop56.png" becomes
            // "stop56-attention.gif".
            warningActive = context.getMain().isDiskSpaceLow(projector);
            needsAttention = projector.hasErrors();
            String resourceSuffix = (warningActive || needsAttention) ? "-attention.gif" : ".png";

            // Status 2 overrides the per-state view: stop icon, failure text, grey background, and
            // the spectator, indicator and scheduler items hidden.
            if (projector.getStatus() == 2) {
                serverFailed = true;

                playButton.setIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/stop56" + resourceSuffix)));

                String error = Messages.getMessage("MSG_COMMUNICATION_SERVEUR_ECHEC");
                this.statusLabel.setText(error);

                this.mainPanel.setBackground(Color.LIGHT_GRAY);
                spectatorPanel.setVisible(false);
                indicatorPanel.setVisible(false);
                schedulerIconLabel.setVisible(false);
            } else {
                // Returning from the failure view re-shows the indicators and restores the
                // background. The status text is cleared only if the last state-3 refresh found no
                // error.
                indicatorPanel.setVisible(true);
                serverFailed = false;

                if (!hasError) {
                    statusLabel.setText("");
                }

                this.mainPanel.setBackground(normalColor);

                // The spectator lookup uses a show start offset plus 10 seconds in the past. For
                // example, an offset of 300 looks up the show that began 310 seconds ago.
                if (projector.getState() == 2) {
                    playButton.setIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/play56" + resourceSuffix)));
                    Calendar c = Calendar.getInstance();
                    c.add(Calendar.SECOND, (int) -(projector.getOffset() + 10));
                    Date showDate = c.getTime();
                    showNextSession(showDate);
                } else if (projector.getState() == 3
                        || projector.getState() == 4
                        || projector.getState() == 5) {

                    // The paused-intermission icon has no attention variant and ignores
                    // resourceSuffix.
                    if (projector.getCounter().isPaused()) {
                        playButton.setIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/entracteplat56.png")));
                    } else {
                        playButton.setIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/pause56" + resourceSuffix)));
                    }
                } else if (projector.getState() == 1) {
                    // States 0 and 1 share the stop icon; states outside 0 to 5 keep whatever icon
                    // was set before.
                    playButton.setIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/stop56" + resourceSuffix)));
                } else if (projector.getState() == 0) {
                    playButton.setIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/stop56" + resourceSuffix)));
                }

                // For states 1 and 5, a non-zero server mode with a known next start replaces the
                // icon with stop-programme and rewrites the CPL line with the time remaining from
                // the end date to the next start, overriding the text set earlier for state 5.
                if (projector.getState() == 1 || projector.getState() == 5) {
                    Date nextStart = projector.getStartDate();

                    // Mode 0 is manual scheduling: no next session is shown
                    if (projector.getServerMode() != 0 && nextStart != null) {
                        playButton.setIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/stop-programme56" + resourceSuffix)));
                        Date currentTime = projector.getEndDate();

                        // In mode 1, the serial goes to the title line, and the spectator count is
                        // refreshed only when the serial is non-empty. Any other non-zero mode
                        // appends a non-empty serial to the CPL line, uses the screen title, and
                        // always refreshes the count.
                        if (projector.getServerMode() == 1) {
                            cplLabel.setText(Messages.getHallMessage("LBL_PROCHAINE_SEANCE") + " " + HypervisorDao.formatTimeRemaining(currentTime, nextStart));
                            cplLabel.setVisible(true);
                            String splName;

                            if ((splName = projector.getSerial()) != null && !"".equals(splName)) {
                                splLabel.setText(splName);
                                splLabel.setVisible(true);
                                showNextSession(nextStart);
                            }
                        } else {
                            String parti2 = projector.getSerial();
                            cplLabel.setVisible(true);

                            if (parti2 != null && !"".equals(parti2)) {
                                cplLabel.setText(Messages.getHallMessage("LBL_PROCHAINE_SEANCE") + " " + HypervisorDao.formatTimeRemaining(currentTime, nextStart) + " : " + parti2);
                            } else {
                                cplLabel.setText(Messages.getHallMessage("LBL_PROCHAINE_SEANCE") + " " + HypervisorDao.formatTimeRemaining(currentTime, nextStart));
                            }

                            splLabel.setText(projector.getScreenTitle() == null ? "" : projector.getScreenTitle().toUpperCase());
                            splLabel.setVisible(true);
                            showNextSession(nextStart);
                        }
                    } else {
                        // Manual mode or no next start: the spectator count is hidden.
                        spectatorPanel.setVisible(false);
                    }
                }

                // States 1 to 5 show the mode icon for modes 0, 1 and 2; another mode value keeps
                // the previous icon. All other states hide it.
                if (projector.getState() == 3
                        || projector.getState() == 4
                        || projector.getState() == 2
                        || projector.getState() == 1
                        || projector.getState() == 5) {
                    schedulerIconLabel.setVisible(true);

                    if (projector.getServerMode() == 0) {
                        schedulerIconLabel.setIcon(manualIcon);
                    } else if (projector.getServerMode() == 1) {
                        schedulerIconLabel.setIcon(autoIcon);
                    } else if (projector.getServerMode() == 2) {
                        schedulerIconLabel.setIcon(semiAutoIcon);
                    }
                } else {
                    schedulerIconLabel.setVisible(false);
                }
            }
        } catch (Exception problem) {
            HypervisorDao.showError(problem, null);
        }
    }

    /**
     * The spectator count comes from the local Salle, or from the TabletWebServiceClient when the
     * model is remote, and the threshold comes from the matching source. A count at or below the
     * threshold turns red: with a minimum of 10, a count of 10 is red and 11 is blue. A count of
     * -1 hides the panel, although the text is still set.
     */
    private void showNextSession(Date nextShow) {
        int spectateurs;

        if (!context.getMain().isRemoteModel()) {
            spectateurs = projector.getSpectatorsLeft(nextShow);
        } else {
            // The cast requires the remote model to be a TabletWebServiceClient; a
            // ClassCastException here ends in updateDisplay's catch.
            spectateurs = ((TabletWebServiceClient) context.getMain().getModel()).getSpectatorCount(projector, nextShow);
        }

        spectatorPanel.setVisible(spectateurs != -1);

        spectatorCount.setText(spectateurs + "");
        int minimumSpectateurs;

        if (!context.getMain().isRemoteModel()) {
            minimumSpectateurs = ConfigSettings.getEcoModeSpectatorMin();
        } else {
            minimumSpectateurs = ((TabletWebServiceClient) context.getMain().getModel()).getEcoModeSpectatorMin();
        }

        if (minimumSpectateurs >= spectateurs) {
            spectatorCount.setForeground(ThemeColors.RED_ALERT);
        } else {
            spectatorCount.setForeground(ThemeColors.BLUE_MID);
        }
    }

    /**
     * Shows or hides together the four components that only make sense while a session is running
     * (states 2 to 5).
     */
    private void setContentVisible(boolean show) {
        splLabel.setVisible(show);
        cplLabel.setVisible(show);
        progressBar.setVisible(show);
        sessionBar.setVisible(show);
    }

    /**
     * The notification argument must be a Byte: null fails on unboxing and another type fails on
     * the cast, both in the notifying thread. Each notification queues its own refresh on the
     * event thread, so the Swing components are touched there.
     */
    @Override
    public final void update(Observable o, Object value) {
        byte state = (Byte) value;
        SwingUtilities.invokeLater(new StatusRefreshTask(this, state));
    }

    /**
     * Selects the room's tab. With true, which comes from the play button's attention click, it
     * also opens the control dialog placed at the tab's list-panel location. With a null context
     * it does nothing.
     */
    private void showDetails(boolean isIntermission) {
        if (context != null) {
            PlaybackPanel pnl = context.selectRoomTab(projector);

            if (isIntermission) {
                context.getMain().openPilotageDialog(pnl.getTabbedPane(), pnl.getTabIndex(), pnl.getListPanel().getLocation());
            }
        }
    }

    private void updateEntracteIcon(byte state) {
        if (state == 1) {
            entracteLabel.setIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/entracte40.png")));
            entracteLabel.setVisible(true);
        } else {
            entracteLabel.setVisible(false);
        }
    }

    /**
     * Reads only the projector at index 1; if there is none, the lights keep their last images.
     * Off makes both lights grey. On shows the shutter green when open and red when closed, and
     * the lamp green when on and red when off. Failures are reported and swallowed, so
     * updateDisplay carries on.
     */
    private void updateIndicators() {
        try {
            ProjectorBase base;
            if ((base = projector.getProjectorAt(1)) == null) {
                return;
            }
            ProjectorData data;
            if (!(data = base.getProjectorData()).isProjectorOn()) {
                voletIndicator.setImage(greyIcon.getImage());
                lampIndicator.setImage(greyIcon.getImage());
            } else {
                if (data.isShutterOpen()) {
                    voletIndicator.setImage(greenIcon.getImage());
                } else {
                    voletIndicator.setImage(redIcon.getImage());
                }
                if (!data.isLampOn()) {
                    lampIndicator.setImage(redIcon.getImage());
                } else {
                    lampIndicator.setImage(greenIcon.getImage());
                }
            }
        } catch (Exception e) {
            HypervisorDao.handleException(e, null, false, null);
        }
    }

    /**
     * Lays out mainPanel on a grid of columns 0 to 3 and rows 0 to 7 inside a 500x150 outer panel.
     * The top and bottom spacers carry weighty 999 against 1 for the content rows, so almost all
     * extra height goes to them and the content stays vertically centred.
     */
    private void initComponents() {
        mainPanel = new JPanel();
        topSpacer = new JPanel();
        statusLabel = new JLabel();
        splLabel = new JLabel();
        cplLabel = new JLabel();
        progressBar = new JProgressBar();
        infoPanel = new NumberDisplayPanel();
        sessionBar = new CountdownPanel((byte) 0, false, true);
        bottomSpacer = new JPanel();
        schedulerPanel = new JPanel();
        schedulerIconLabel = new JLabel();
        entracteLabel = new JLabel();
        spacerPanel = new JPanel();
        playButton = new JButton();
        spectatorPanel = new JPanel();
        spectatorIconLabel = new JLabel();
        spectatorCount = new JLabel();
        indicatorPanel = new JPanel();
        lampLabel = new JLabel();
        lampIndicator = new ImagePanel();
        voletLabel = new JLabel();
        voletIndicator = new ImagePanel();

        setMinimumSize(new Dimension(500, 150));
        setPreferredSize(new Dimension(500, 150));
        addMouseListener(new ClickMouseListener(this));
        setLayout(new GridBagLayout());

        mainPanel.setBorder(BorderFactory.createEtchedBorder());
        mainPanel.setMinimumSize(new Dimension(480, 200));
        mainPanel.setPreferredSize(new Dimension(480, 200));
        mainPanel.setLayout(new GridBagLayout());

        topSpacer.setOpaque(false);
        topSpacer.setMinimumSize(new Dimension(0, 0));
        topSpacer.setPreferredSize(new Dimension(0, 0));

        GridBagConstraints gridBagConstraints;
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = 4;
        gridBagConstraints.weighty = 999.0;
        mainPanel.add(topSpacer, gridBagConstraints);

        statusLabel.setFont(new Font("Dialog", Font.BOLD, 16));
        statusLabel.setForeground(new Color(255, 0, 0));
        // The label starts empty; only its font and red colour matter until a refresh writes a
        // message.
        statusLabel.setText("Etat Serveur");
        statusLabel.setText("");

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 0, 5);
        mainPanel.add(statusLabel, gridBagConstraints);

        splLabel.setFont(new Font("Dialog", Font.PLAIN, 30));
        splLabel.setHorizontalAlignment(SwingConstants.CENTER);
        splLabel.setText("Nom SPL");

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 99.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 0, 5);
        mainPanel.add(splLabel, gridBagConstraints);

        cplLabel.setFont(new Font("Dialog", Font.PLAIN, 16));
        cplLabel.setHorizontalAlignment(SwingConstants.CENTER);
        cplLabel.setText("Nom CPL");

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 0, 5);
        mainPanel.add(cplLabel, gridBagConstraints);

        progressBar.setMaximumSize(new Dimension(Short.MAX_VALUE, 25));
        progressBar.setMinimumSize(new Dimension(10, 25));
        progressBar.setPreferredSize(new Dimension(146, 25));
        progressBar.setStringPainted(true);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 99.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 0, 5);
        mainPanel.add(progressBar, gridBagConstraints);

        infoPanel.addMouseListener(new HoverMouseListener(this));

        // Column 3, rows 0 to 3: the room number sits at the top right, beside the title and CPL
        // rows.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridheight = 4;
        gridBagConstraints.anchor = GridBagConstraints.NORTHEAST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(5, 0, 0, 5);
        mainPanel.add(infoPanel, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 6;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTH;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        mainPanel.add(sessionBar, gridBagConstraints);

        bottomSpacer.setMinimumSize(new Dimension(0, 0));
        bottomSpacer.setOpaque(false);
        bottomSpacer.setPreferredSize(new Dimension(0, 0));

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 7;
        gridBagConstraints.gridwidth = 4;
        gridBagConstraints.weighty = 999.0;
        mainPanel.add(bottomSpacer, gridBagConstraints);

        schedulerPanel.setMinimumSize(new Dimension(80, 40));
        schedulerPanel.setOpaque(false);
        schedulerPanel.setPreferredSize(new Dimension(80, 40));
        schedulerPanel.setLayout(new GridBagLayout());

        schedulerIconLabel.setIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/scheduler_auto.png")));

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.NORTHEAST;
        schedulerPanel.add(schedulerIconLabel, gridBagConstraints);

        entracteLabel.setIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/entracte40.png")));

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1000.0;
        schedulerPanel.add(entracteLabel, gridBagConstraints);

        spacerPanel.setMinimumSize(new Dimension(0, 0));
        spacerPanel.setPreferredSize(new Dimension(0, 0));

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.weightx = 10.0;
        gridBagConstraints.weighty = 100.0;
        schedulerPanel.add(spacerPanel, gridBagConstraints);

        // Column 0, rows 5 and 6: the mode and intermission icons sit to the left of the progress
        // bar and countdown.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.gridheight = 2;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        mainPanel.add(schedulerPanel, gridBagConstraints);

        playButton.setIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/play56.png")));
        playButton.setBorderPainted(false);
        playButton.setContentAreaFilled(false);
        playButton.setFocusPainted(false);
        playButton.setRolloverEnabled(false);
        playButton.addMouseListener(new ThumbMouseListener(this));
        playButton.addActionListener(new ActionDelegate(this));

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.gridheight = 2;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(5, 10, 0, 0);
        mainPanel.add(playButton, gridBagConstraints);
        // Stays hidden until the first full refresh finds a state other than -1.
        playButton.setVisible(false);

        spectatorPanel.setLayout(new GridBagLayout());

        spectatorIconLabel.setIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/spectateurs.png")));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        spectatorPanel.add(spectatorIconLabel, gridBagConstraints);

        spectatorCount.setFont(new Font("Dialog", Font.BOLD, 22));
        spectatorCount.setForeground(ThemeColors.BLUE_MID);
        spectatorCount.setText("jLabel1");

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        spectatorPanel.add(spectatorCount, gridBagConstraints);

        // Spans columns 0 to 2 of rows 0 and 1, overlapping the top spacer's cells; GridBagLayout
        // does not prevent overlapping areas.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.gridheight = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(0, 0, 0, 5);
        mainPanel.add(spectatorPanel, gridBagConstraints);

        indicatorPanel.setLayout(new GridBagLayout());

        // The lamp and shutter captions come from two different bundles; a missing bundle or key
        // throws MissingResourceException during construction.
        ResourceBundle bundle = ResourceBundle.getBundle("fr/ralvedor/tms/ressources/langues/MessagesTmsPilotage");
        lampLabel.setText(bundle.getString("LBL_LAMPE"));

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.weightx = 1.0;
        indicatorPanel.add(lampLabel, gridBagConstraints);

        lampIndicator.setMinimumSize(new Dimension(15, 15));
        lampIndicator.setPreferredSize(new Dimension(15, 15));

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new Insets(0, 5, 0, 0);
        indicatorPanel.add(lampIndicator, gridBagConstraints);

        ResourceBundle userManagementBundle = ResourceBundle.getBundle("fr/ralvedor/tms/ressources/langues/MessagesAssistantGestionUtilisateur");
        voletLabel.setText(userManagementBundle.getString("LBL_VOLET"));

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(5, 0, 0, 0);
        indicatorPanel.add(voletLabel, gridBagConstraints);

        voletIndicator.setMinimumSize(new Dimension(15, 15));
        voletIndicator.setPreferredSize(new Dimension(15, 15));

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.weightx = 1000.0;
        gridBagConstraints.insets = new Insets(5, 5, 0, 0);
        indicatorPanel.add(voletIndicator, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.gridheight = 2;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new Insets(0, 0, 0, 20);
        mainPanel.add(indicatorPanel, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 100.0;
        gridBagConstraints.weighty = 100.0;
        gridBagConstraints.insets = new Insets(0, 2, 0, 2);
        // mainPanel fills the single outer cell, minus 2-pixel side insets.
        add(mainPanel, gridBagConstraints);
    }

    /**
     * Only a double click on the card selects the room tab.
     */
    void formMouseClicked(MouseEvent event) {
        if (event.getClickCount() > 1) {
            showDetails(false);
        }
    }

    /**
     * A single click on the number is enough to select the room tab.
     */
    void infoPanelMouseClicked(MouseEvent event) {
        showDetails(false);
    }

    void infoPanelMouseEntered(MouseEvent event) {
        infoPanel.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
    }

    void infoPanelMouseExited(MouseEvent event) {
        infoPanel.setCursor(Cursor.getDefaultCursor());
    }

    /**
     * Acts only while a disk or projector attention flag is set, opening the control dialog as
     * well as the tab.
     */
    void playButtonMouseClicked(MouseEvent event) {
        if (needsAttention || warningActive) {
            showDetails(true);
        }
    }

    /**
     * The hand cursor appears only while either attention flag is set, signalling that a click
     * will do something.
     */
    void playButtonMouseEntered(MouseEvent event) {
        if (needsAttention || warningActive) {
            playButton.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        }
    }

    void playButtonMouseExited(MouseEvent event) {
        if (needsAttention || warningActive) {
            playButton.setCursor(Cursor.getDefaultCursor());
        }
    }

    /**
     * Action events from the button are ignored; click behaviour lives in playButtonMouseClicked.
     */
    void playButtonActionPerformed(ActionEvent event) {}
}
