/*
 * Drives one room's sound processor from a Swing panel. It shows power state, a 0.0 to 9.9 volume
 * readout, mute and a channel format selector, and turns user actions into tasks that run off the
 * event thread. The constructor reads the room's processor and control boxes, finds the power-on
 * and power-off racks, and builds the task objects. startPolling then runs the status poller every
 * 10 seconds on a shared scheduled pool; stopPolling cancels it, shuts the pool down and
 * disconnects the processor. Package-level static methods take the panel as an argument and serve
 * as entry points for listener classes such as the resize and power-switch listeners, reading and
 * writing shared fields like processorOn, valueDirty, volume and muted. Power, channel and retry
 * work goes through the scheduler with short delays, volume changes go through a separate cached
 * executor, and every user action is written to the user log.
 */
package fr.ralvedor.tms.gui.pilotage;

import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.modele.Salle;
import fr.ralvedor.tms.modele.actions.ActionBase;
import fr.ralvedor.tms.modele.actions.Action;
import fr.ralvedor.tms.modele.audio.AudioProcessorBase;
import fr.ralvedor.tms.modele.audio.WebAudioProcessor;
import fr.ralvedor.tms.modele.audioprocessor.cinema.CinemaProcessorBase;
import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.util.GuiUtils;
import fr.ralvedor.tms.util.ImagePanel;
import fr.ralvedor.tms.util.ImageStyle;
import fr.ralvedor.tms.util.Messages;
import fr.ralvedor.tms.util.progress.ProgressPanel;
import fr.ralvedor.tms.util.progress.ThemeColors;
import fr.ralvedor.webservice.tablettes.modele.AudioProcessorData;

import hu.droidzone.iosui.IOSUISwitch;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.beans.PropertyChangeEvent;
import java.util.ArrayList;
import java.util.ResourceBundle;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;

import org.jdesktop.swingx.JXPanel;

/**
 * Panel de pilotage du processeur son d'une salle.
 */
public class AudioProcessorPanel extends JPanel {

    /**
     * Parent tab; the constructor reads the MainTMS instance from it.
     */
    PilotagePanel3 owner;
    /**
     * Built in the constructor and stacked in layeredPane next to processorPanel.
     */
    ProgressPanel levelMeter;

    /**
     * Ten threads, all named CineDigital-SoundThread, that run the poll, power, channel and retry
     * tasks. Once stopPolling shuts this pool down, it accepts no further tasks.
     */
    ScheduledExecutorService scheduler;
    AudioProcessorBase processor;

    /**
     * The room's control boxes, scanned once by findRacks for the power-on and power-off actions.
     */
    private ArrayList<ActionBase> rackList;
    /**
     * Stays null until createTasks runs. That is the case when the room had no processor at
     * construction.
     */
    private Runnable pollTask;
    Runnable channelTask;
    /**
     * Rebuilt on every submitFetch call.
     */
    private Runnable fetchTask;
    Runnable powerOnTask, powerOffTask;
    private Runnable retryTask;

    /**
     * Put back to 3 on each volume press and by resetRefreshCounter, the same value as this
     * initializer.
     */
    int refreshCounter = 3;
    /**
     * Once valueDirty is true, scheduleRetry does nothing; the power switch handler also sets it
     * to true.
     */
    boolean processorOn = false, valueDirty = false, muted = false;
    int initialVolume = 20;
    /**
     * Fader value in tenths, kept between 0 and 99 by the volume buttons; the initial 20 is shown
     * as 2.0.
     */
    int volume = initialVolume;
    int activeChannel;

    DefaultComboBoxModel channelModel;
    ExecutorService taskExecutor;
    private ImageIcon logoIcon;
    ActionBase onRack, offRack;
    /**
     * -1 means no matching rack was found. Power-off requires offRackIndex > 0 and power-on
     * onRackIndex > 0.
     */
    int onRackIndex = -1, offRackIndex = -1;
    private MouseAdapter switchMouseListener;

    /**
     * Result of processor.getProcessorData(), set only when a processor exists; used for the
     * channel comparison and in error messages.
     */
    AudioProcessorData processorData;

    /**
     * Saved by detachChannelListener and added back by attachChannelListener.
     */
    private ItemListener channelItemListener;
    /**
     * Handle of the repeating poll, cancelled by stopPolling.
     */
    private ScheduledFuture<?> pollFuture;

    boolean ready = false;

    private MainTMS mainApp;
    /**
     * When true, the volume buttons, volume field and format panel stay disabled whatever
     * setControlsEnabled is asked.
     */
    private boolean readOnly;

    private Salle screen;
    private JButton volumeDownButton;
    private JButton volumeUpButton;
    JComboBox channelCombo;
    private JLabel stateLabel;
    private JLabel formatLabel;
    JLayeredPane layeredPane;
    private JPanel footerPanel;
    private JPanel muteContainer;
    JLabel atmosLabel;
    private JPanel faderPanel;
    JXPanel processorPanel;
    private ImagePanel logoPanel;
    private JPanel statePanel;
    JPanel formatPanel;
    private JPanel volumeHolder;
    private JPanel volumeTrack;
    JToggleButton muteButton;
    IOSUISwitch powerSwitch;
    private JTextField volumeField;

    public AudioProcessorPanel() {
        initComponents();
    }

    /**
     * Cr&eacute;e le panel de pilotage du processeur son
     *
     * @param screen      La salle du processeur
     * @param parent   L'onglet parent
     * @param readonly Si vrai, les commandes restent d&eacute;sactiv&eacute;es
     */
    public AudioProcessorPanel(Salle screen, PilotagePanel3 parent, boolean readonly) {
        owner = parent;
        mainApp = owner.getMainTMS();
        this.screen = screen;
        readOnly = readonly;
        // Every statement below uses components created here, so it must run first.
        initComponents();
        atmosLabel.setVisible(false);
        powerSwitch.addValueListener(new PowerSwitchValueListener(this));
        volumeField.setForeground(ThemeColors.BLUE_STEEL);
        processor = screen.getSoundProcessor();
        scheduler = Executors.newScheduledThreadPool(10, runnable -> new Thread(runnable, "CineDigital-SoundThread"));
        // JLayeredPane has no layout manager, so its children are placed by explicit bounds rather
        // than by a layout.
        levelMeter =  new ProgressPanel(parent.getMainTMS(), layeredPane, processorPanel);
        layeredPane.add(levelMeter);
        rackList = screen.getControlBoxes();
        switchMouseListener = new PilotageMouseReleaseHandler(this);
        powerSwitch.addMouseListener(switchMouseListener);
        // Needs rackList, so it has to follow the assignment above.
        findRacks();
        // In read-only mode every mouse listener is stripped from the power switch and the mute
        // button, including switchMouseListener added just above. Mouse clicks therefore no longer
        // reach their handlers, even though setControlsEnabled may still enable these two
        // components.
        if (readonly) {
            for (MouseListener listener : powerSwitch.getMouseListeners()) {
                powerSwitch.removeMouseListener(listener);
            }
            for (MouseListener listener : muteButton.getMouseListeners()) {
                muteButton.removeMouseListener(listener);
            }
        }
        if (processor != null) {
            // The logo resource is named after the brand in lower case, so a brand ABC loads
            // logo_abc.png.
            logoIcon = new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/imagesPilotage/logo_" + processor.getProcessorData().getMarque().toLowerCase() + ".png"));
            // Replaces the generic title set in initComponents with the label followed by brand
            // and model.
            processorPanel.setBorder(BorderFactory.createTitledBorder(null, Messages.getCreationDcpMessage("LBL_PROCESSEUR_SON") + " : " + processor.getProcessorData().getMarque() + " " + processor.getProcessorData().getModele(), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new java.awt.Font("Dialog", Font.PLAIN, 11))); // NOI18N
            logoPanel.setImage(logoIcon.getImage());
            logoPanel.setStyle(ImageStyle.SCALED_KEEP_ASPECT_RATIO);
            processorData = processor.getProcessorData();
            // Without a processor this is skipped, and startPolling creates the tasks later.
            createTasks();
        } else {
            // No processor: all controls stay disabled and no task exists yet.
            this.setControlsEnabled(false);
        }
    }

    /**
     * D&eacute;marre le polling du processeur son
     */
    public final void startPolling() {
        // Starts from an empty channel selector. Since stopPolling shuts the scheduler down,
        // calling this again after a stop fails when scheduling, because the pool rejects new
        // tasks.
        channelCombo.setModel(new DefaultComboBoxModel());
        // Done before scheduling, because the first poll runs immediately.
        if (processor instanceof CinemaProcessorBase) {
            ((CinemaProcessorBase) processor).resetIdentified(false);
        }
        // Covers a panel built without a processor, where the constructor did not create the
        // tasks.
        if (pollTask == null) {
            createTasks();
        }
        // The first run starts at once. Each later run starts 10 seconds after the previous one
        // ends, so polls never overlap.
        pollFuture = scheduler.scheduleWithFixedDelay(pollTask, 0, 10000, TimeUnit.MILLISECONDS);
    }

    /**
     * Arr&ecirc;te le polling et d&eacute;connecte le processeur son
     */
    public final void stopPolling() {
        if (pollFuture != null) {
            // Passing true interrupts a poll that is running at that moment.
            pollFuture.cancel(true);
        }
        if (scheduler != null) {
            // The pool accepts no new tasks after this, so this panel cannot resume polling.
            scheduler.shutdown();
        }
        try {
            // Any failure while disconnecting is printed and swallowed, so stopping always reaches
            // its end.
            processor.disconnect();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds each task once; the poll, channel, power and retry paths schedule these same
     * instances rather than new ones.
     */
    private void createTasks() {
        pollTask = new PilotageStatusPoller(this);
        channelTask = new PilotageSelectionApplier(this);
        powerOnTask = new PilotageStopWaiter(this);
        powerOffTask = new PilotageStartWaiter(this);
        retryTask = new PilotageFlagClearer(this);
    }

    /**
     * A new PilotageDelayedCommit is built on every call. It is submitted only when no executor
     * exists yet or the previous one has been shut down, and in that case a new cached pool is
     * created and kept in taskExecutor.
     */
    final void submitFetch() {
        fetchTask = new PilotageDelayedCommit(this);
        if (taskExecutor == null || taskExecutor.isShutdown()) {
            taskExecutor = Executors.newCachedThreadPool();
            taskExecutor.submit(fetchTask);
        }
    }

    /**
     * readOnly forces the volume buttons, volume field and format panel off. The mute button, logo
     * panel and power switch follow enabled even in read-only mode, where the constructor removed
     * their mouse listeners instead.
     */
    private void setControlsEnabled(boolean enabled) {
        volumeDownButton.setEnabled(readOnly ? false : enabled);
        volumeUpButton.setEnabled(readOnly ? false :  enabled);
        volumeField.setEnabled(readOnly ?false :enabled);
        muteButton.setEnabled(enabled);
        GuiUtils.setComponentsEnabled(logoPanel, enabled);
        GuiUtils.setComponentsEnabled(formatPanel, readOnly ? false :enabled);
        powerSwitch.setEnabled(enabled);
    }
    
    /**
     * Shows the tenths value with one decimal. For 57, r is 7 and q is 5, giving "5.7". For 100, r
     * is 0 and q is 10, which is printed as 1, giving "1.0". The button range 0 to 99 gives "0.0"
     * to "9.9".
     */
    private void showVolume(int newVolume) {
        int r = newVolume % 10;
        int q = (newVolume - r) / 10;
        volumeField.setText((q == 10? 1 : q) + "." + r);
    }
    
    /**
     * Every control box is checked for both actions. A match counts only when the index is above
     * 0, and when several boxes match, the last one in rackList wins. With no match, the indices
     * stay -1 and the racks stay null.
     */
    private void findRacks() {
        for (ActionBase ab : rackList) {
            int index;
            if ((index = ab.indexOf(new Action(3, "LBL_RACK_SON_ON", 1))) > 0) {
                onRackIndex = index;
               onRack = ab;
            }
            if ((index = ab.indexOf(new Action(4, "LBL_RACK_SON_OFF", 1))) > 0) {
                offRackIndex = index;
                offRack = ab;
            }
        }
    }

    /**
     * Planifie une seule fois la t&acirc;che de relance (30 s pour un processeur web, 10 s sinon)
     */
    final void scheduleRetry() {
        // Web processors wait 30 s and all others 10 s. Because of the valueDirty check, only the
        // first call schedules anything; later calls do nothing until valueDirty is reset.
        if (processor instanceof WebAudioProcessor && !valueDirty) {
            valueDirty = true;
            scheduler.schedule(retryTask, 30L, TimeUnit.SECONDS);
        } else if (!(processor instanceof WebAudioProcessor) && !valueDirty) {
            valueDirty = true;
            scheduler.schedule(retryTask, 10L, TimeUnit.SECONDS);
        }
    }

    /**
     * D&eacute;tache l'&eacute;couteur du s&eacute;lecteur de canal
     */
    public final void detachChannelListener() {
        // Takes the first registered item listener, so at least one must exist or the array index
        // throws. A second detach before an attach overwrites the saved listener.
        channelItemListener = channelCombo.getItemListeners()[0];
        channelCombo.removeItemListener(channelItemListener);
    }

    /**
     * Rattache l'&eacute;couteur du s&eacute;lecteur de canal
     */
    public final void attachChannelListener() {
        // Re-adds whatever detachChannelListener saved, so it must be called after it.
        channelCombo.addItemListener(channelItemListener);
    }

    /**
     * Enregistre une entr&eacute;e d'action utilisateur dans le journal.
     */
    private void logAction(String logStr) {
        // Logged as a local event under the current account, with the room number as prefix, for
        // example "Screen 3: Set mute On".
        mainApp.getModel().notifyUserLogin("Local", mainApp.getCurrentAccount(), "TMS", "Audio processor automation", "Screen " + screen.getNumber() + ": " + logStr);
    }

  
    /**
     * Builds the component tree. processorPanel goes into layeredPane on the modal layer, and
     * layeredPane fills this panel through GridBagLayout.
     */
    private void initComponents() {
        layeredPane = new JLayeredPane();
        processorPanel = new JXPanel();
        statePanel = new JPanel();
        stateLabel = new JLabel();
        powerSwitch = new IOSUISwitch(new Dimension(90, 25),"On", "Off");
        faderPanel = new JPanel();
        volumeUpButton = new JButton();
        volumeDownButton = new JButton();
        volumeHolder = new JPanel();
        volumeTrack = new JPanel();
        footerPanel = new JPanel();
        muteContainer = new JPanel();
        muteButton = new JToggleButton();
        atmosLabel = new JLabel();
        volumeField = new JTextField();
        formatPanel = new JPanel();
        channelCombo = new JComboBox<>();
        formatLabel = new JLabel();
        logoPanel = new ImagePanel();

        setDoubleBuffered(false);
        // A tiny minimum and preferred size let the parent grid bag size this panel by its weights
        // rather than by its content.
        this.setMinimumSize(new Dimension(4, 4));
        this.setPreferredSize(new Dimension(4, 4));
        // Resize events end up in panelResized, which queues a layout refresh on the event thread.
        addComponentListener(new PanelResizeListener2(this));
        setLayout(new GridBagLayout());

        ResourceBundle bundle = ResourceBundle.getBundle("fr/ralvedor/tms/ressources/langues/MessagesTmsPilotage"); // NOI18N
        // Placeholder title; the constructor overwrites it when a processor exists.
        processorPanel.setBorder(BorderFactory.createTitledBorder(null, bundle.getString("LBL_PROCESSEUR_SON"), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new java.awt.Font("Dialog", Font.PLAIN, 11))); // NOI18N
        processorPanel.setMinimumSize(new Dimension(4, 4));
        processorPanel.setPreferredSize(new Dimension(4, 4));
        processorPanel.setLayout(new GridBagLayout());

        statePanel.setLayout(new GridBagLayout());

        stateLabel.setText(bundle.getString("LBL_ETAT")); // NOI18N
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 4.0;
        gridBagConstraints.weighty = 10.0;
        gridBagConstraints.insets = new Insets(5, 2, 0, 2);
        statePanel.add(stateLabel, gridBagConstraints);

        // Starts disabled and off; only setControlsEnabled turns it on.
        powerSwitch.setEnabled(false);
        powerSwitch.setOn(false);
        // This property relay is separate from the PowerSwitchValueListener that the constructor
        // adds.
        powerSwitch.addPropertyChangeListener(new PilotagePropertyRelay(this));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 10.0;
        statePanel.add(powerSwitch, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridheight = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 100.0;
        gridBagConstraints.weighty = 50.0;
        gridBagConstraints.insets = new Insets(10, 3, 3, 3);
        processorPanel.add(statePanel, gridBagConstraints);

        faderPanel.setEnabled(false);
        faderPanel.setLayout(new GridBagLayout());

        volumeUpButton.setIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/imagesPilotage/volumePlus.png"))); // NOI18N
        volumeUpButton.setBorder(null);
        volumeUpButton.setBorderPainted(false);
        volumeUpButton.setContentAreaFilled(false);
        volumeUpButton.setEnabled(false);
        volumeUpButton.setFocusPainted(false);
        volumeUpButton.setRolloverSelectedIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/imagesPilotage/volumePlusLo.png"))); // NOI18N
        volumeUpButton.setSelectedIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/imagesPilotage/volumePlusHi.png"))); // NOI18N
        volumeUpButton.addActionListener(new PilotageActionRelay(this));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.NORTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 5.0;
        faderPanel.add(volumeUpButton, gridBagConstraints);

        volumeDownButton.setIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/imagesPilotage/voumeMoins.png"))); // NOI18N
        volumeDownButton.setBorder(null);
        volumeDownButton.setBorderPainted(false);
        volumeDownButton.setContentAreaFilled(false);
        volumeDownButton.setEnabled(false);
        volumeDownButton.setFocusPainted(false);
        volumeDownButton.setRolloverSelectedIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/imagesPilotage/voumeMoinsLo.png"))); // NOI18N
        volumeDownButton.setSelectedIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/imagesPilotage/100p100Hi.png"))); // NOI18N
        volumeDownButton.addActionListener(new PilotageSecondActionRelay(this));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.NORTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 5.0;
        faderPanel.add(volumeDownButton, gridBagConstraints);

        volumeHolder.setEnabled(false);
        volumeHolder.setLayout(new GridBagLayout());

        volumeTrack.setEnabled(false);
        volumeTrack.setLayout(new GridBagLayout());

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = 4;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weighty = 20.0;
        volumeHolder.add(volumeTrack, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = 4;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        faderPanel.add(volumeHolder, gridBagConstraints);

        footerPanel.setEnabled(false);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.gridwidth = 4;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        faderPanel.add(footerPanel, gridBagConstraints);

        // The mute button sits in a fixed 72 by 72 box.
        muteContainer.setMinimumSize(new Dimension(72, 72));
        muteContainer.setPreferredSize(new Dimension(72, 72));
        muteContainer.setLayout(new GridBagLayout());

        muteButton.setIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/imagesPilotage/muteOff.png"))); // NOI18N
        muteButton.setBorderPainted(false);
        muteButton.setContentAreaFilled(false);
        muteButton.setEnabled(false);
        muteButton.setFocusPainted(false);
        muteButton.setHorizontalTextPosition(SwingConstants.CENTER);
        muteButton.setSelectedIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/imagesPilotage/muteOn.png"))); // NOI18N
        muteButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        muteButton.addActionListener(new PilotageThirdActionRelay(this));

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.NORTH;
        gridBagConstraints.weightx = 100.0;
        gridBagConstraints.weighty = 100.0;
        gridBagConstraints.insets = new Insets(2, 2, 2, 2);
        muteContainer.add(muteButton, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.weightx = 100.0;
        faderPanel.add(muteContainer, gridBagConstraints);

        atmosLabel.setFont(atmosLabel.getFont().deriveFont(atmosLabel.getFont().getStyle() | java.awt.Font.BOLD));
        // Hidden again by the constructor right after initComponents.
        atmosLabel.setText("ATMOS CONTENT"); // NOI18N
        atmosLabel.setHorizontalTextPosition(SwingConstants.LEFT);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.NORTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        faderPanel.add(atmosLabel, gridBagConstraints);

        // Not editable; its text is set only through showVolume.
        volumeField.setEditable(false);
        volumeField.setFont(new Font("Dialog", Font.BOLD, 36));
        volumeField.setHorizontalAlignment(JTextField.CENTER);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        faderPanel.add(volumeField, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.gridheight = 4;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 25.0;
        gridBagConstraints.insets = new Insets(3, 3, 3, 3);
        processorPanel.add(faderPanel, gridBagConstraints);

        formatPanel.setEnabled(false);
        formatPanel.setLayout(new GridBagLayout());

        // The selector font is 7 points larger than the default.
        channelCombo.setFont(channelCombo.getFont().deriveFont(channelCombo.getFont().getSize() + 7F));
        channelCombo.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        channelCombo.setEnabled(false);
        channelCombo.setKeySelectionManager(null);
        channelCombo.addItemListener(new PilotageItemStateRelay(this));

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 100.0;
        gridBagConstraints.insets = new Insets(0, 5, 0, 5);
        formatPanel.add(channelCombo, gridBagConstraints);

        formatLabel.setText(bundle.getString("LBL_FORMAT_DIFFUSION")); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 10, 0, 0);
        formatPanel.add(formatLabel, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 8;
        gridBagConstraints.gridheight = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 60.0;
        gridBagConstraints.weighty = 75.0;
        gridBagConstraints.insets = new Insets(3, 3, 3, 3);
        processorPanel.add(formatPanel, gridBagConstraints);

        logoPanel.setEnabled(false);
        logoPanel.setLayout(new GridBagLayout());

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 10.0;
        gridBagConstraints.weighty = 100.0;
        processorPanel.add(logoPanel, gridBagConstraints);

        // The layered pane has no layout manager, so processorPanel gets the explicit bounds set
        // below.
        layeredPane.setLayer(processorPanel, JLayeredPane.MODAL_LAYER);
        layeredPane.add(processorPanel);
        processorPanel.setBounds(0, 0, 370, 630);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 100.0;
        gridBagConstraints.weighty = 100.0;
        // layeredPane takes all the space of this panel.
        this.add(layeredPane, gridBagConstraints);
    }

    /**
     * Allume ou &eacute;teint le processeur son selon son &eacute;tat courant.
     */
    static void powerSwitchValueChanged(AudioProcessorPanel panel, PropertyChangeEvent evt) {
        // Only the "value" property acts. Setting valueDirty also keeps scheduleRetry from
        // scheduling until it is reset.
        if (evt.getPropertyName().equals("value")) {
            panel.valueDirty = true;
            // processorOn holds the state before the toggle. While on, the switch leads to the off
            // task; while off, to the on task. Both paths need an index above 0 and a non-null
            // rack, and run after 100 ms.
            if (panel.processorOn) {
                if (panel.offRackIndex > 0 && panel.offRack != null) {
                    panel.scheduler.schedule(panel.powerOffTask, 100L, TimeUnit.MILLISECONDS);
                    panel.logAction("Set audio processor Off");
                    return;
                }
                // No usable off rack: only a dialog is shown, and nothing here puts the switch
                // back.
                GuiUtils.showMessageDialog(panel,
                        Messages.getCreationDcpMessage("MSG_ERREUR_FONCTION_NON_DISPONIBLE"),
                        Messages.getAssistantMessage("TITRE_APPLI"),
                        JOptionPane.INFORMATION_MESSAGE);
                return;
            }
            if (panel.onRackIndex > 0 && panel.onRack != null) {
                panel.scheduler.schedule(panel.powerOnTask, 100L, TimeUnit.MILLISECONDS);
                panel.logAction("Set audio processor On");
                return;
            }
            GuiUtils.showMessageDialog(panel,
                    Messages.getCreationDcpMessage("MSG_ERREUR_FONCTION_NON_DISPONIBLE"),
                    Messages.getAssistantMessage("TITRE_APPLI"),
                    JOptionPane.INFORMATION_MESSAGE);
        }
    }

    /**
     * Pr&eacute;vient l'utilisateur quand aucun rack d'arr&ecirc;t n'est configur&eacute;.
     */
    static void powerSwitchMouseReleased(AudioProcessorPanel panel, MouseEvent evt) {
        // Warns only when there is neither an off index above 0 nor an off rack. findRacks sets
        // both together, so this means no off rack was found.
        if (panel.offRackIndex <= 0 && panel.offRack == null) {
            GuiUtils.showMessageDialog(panel,
                    Messages.getCreationDcpMessage("MSG_ERREUR_FONCTION_NON_DISPONIBLE"),
                    Messages.getAssistantMessage("TITRE_APPLI"),
                    JOptionPane.WARNING_MESSAGE);
        }
    }

    static void refreshStatus(AudioProcessorPanel panel) {
        try {
            // Runs the state refresher on the event thread; an error is reported with the room
            // code, model and IP address.
            SwingUtilities.invokeLater(new PilotageStateRefresher(panel));
        } catch (Exception e) {
            HypervisorDao.showError(e,
                    Messages.getCreationDcpMessage("LBL_SALLE") + " " + panel.processorData.getCodeSalle() + ": "
                    + panel.processorData.getModele() + " - " + panel.processorData.getAdresseIP());
        }
    }

    /**
     * The value argument is ignored; processorOn is always cleared and false returned.
     */
    static boolean clearProcessorOn(AudioProcessorPanel panel, boolean value) {
        panel.processorOn = false;
        return false;
    }

    static void enableControls(AudioProcessorPanel panel, boolean enabled) {
        panel.setControlsEnabled(enabled);
    }

    /**
     * Returns 0 whatever panel is given.
     */
    static int defaultStepCount(AudioProcessorPanel panel) {
        return 0;
    }

    static void displayVolume(AudioProcessorPanel panel, int newVolume) {
        panel.showVolume(newVolume);
    }

    /**
     * The value argument is ignored; the counter is always set back to 3, and 3 is returned.
     */
    static int resetRefreshCounter(AudioProcessorPanel panel, int value) {
        panel.refreshCounter = 3;
        return 3;
    }

    static void panelResized(AudioProcessorPanel panel, ComponentEvent evt) {
        // Deferred to the event thread, so the refresh runs after the resize event has been
        // handled.
        SwingUtilities.invokeLater(new PilotageLayoutRefresher(panel));
    }

    static void volumeUpPressed(AudioProcessorPanel panel, ActionEvent evt) {
        // Stops at 99, shown as 9.9. A press at 99 still logs, redisplays and submits.
        if (panel.volume < 99) {
            panel.volume++;
        }
        panel.logAction("Set fader to " + panel.volume);
        panel.showVolume(panel.volume);
        panel.refreshCounter = 3;
        panel.submitFetch();
    }

    static void volumeDownPressed(AudioProcessorPanel panel, ActionEvent evt) {
        // Stops at 0; a press at 0 still logs, redisplays and submits.
        if (panel.volume > 0) {
            panel.volume--;
        }
        panel.logAction("Set fader to " + panel.volume);
        panel.showVolume(panel.volume);
        panel.refreshCounter = 3;
        panel.submitFetch();
    }

    static void mutePressed(AudioProcessorPanel panel, ActionEvent evt) {
        // Called before the toggle, so the retry is scheduled even if setMute fails.
        panel.scheduleRetry();
        try {
            // The flag is flipped first, then sent to the processor. The button's selected icon
            // follows the new flag.
            panel.muted = !panel.muted;
            panel.processor.setMute(panel.muted);
            panel.muteButton.setSelected(panel.muted);
            if (panel.muted) {
                panel.logAction("Set mute On");
                return;
            }
            panel.logAction("Set mute Off");
        } catch (Exception e) {
            HypervisorDao.showError(e,
                    Messages.getCreationDcpMessage("LBL_SALLE") + " " + panel.processorData.getCodeSalle() + ": "
                    + panel.processorData.getModele() + " - " + panel.processorData.getAdresseIP());
        }
    }

    /**
     * Applique le format s&eacute;lectionn&eacute; s'il diff&egrave;re du format courant (index 1-based).
     */
    static void channelItemChanged(AudioProcessorPanel panel, ItemEvent evt) {
        // A selection change fires a DESELECTED event and then a SELECTED event; only the SELECTED
        // one acts.
        if (evt.getStateChange() == ItemEvent.SELECTED) {
            panel.scheduleRetry();
            try {
                // getChannelActif is 1-based, so active channel 2 is compared with entry 1.
                // Choosing the item already active schedules nothing.
                if (!evt.getItem().equals(panel.processorData.getMapChannel().get(panel.processorData.getChannelActif() - 1))) {
                    panel.scheduler.schedule(panel.channelTask, 100L, TimeUnit.MILLISECONDS);
                    panel.logAction("Set channel to " + evt.getItem());
                }
            } catch (Exception e) {
                // Lookup failures are only logged at SEVERE; the user sees no dialog.
                Logger.getLogger(AudioProcessorPanel.class.getName()).log(Level.SEVERE, null, e);
            }
        }
    }

}
