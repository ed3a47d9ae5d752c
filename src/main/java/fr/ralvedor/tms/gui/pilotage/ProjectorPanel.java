/*
 * Builds and drives the control panel for one projector of a screen: a lamp switch, a shutter
 * switch, a xenon switch, a channel combo and an info button, all stacked over a progress overlay
 * in a layered pane. The constructor picks projector 1 of the screen. It scans the screen's
 * control boxes for ON and OFF commands, sets the logo and title, and creates the task objects.
 * startPolling then runs refreshTask every 10 s on this panel's own scheduler. User actions
 * schedule one-shot tasks on the same scheduler about 100 ms later. The shared userEdited flag
 * keeps refreshProjectorData from overwriting the display while the user is editing. stopPolling
 * cancels the cycle, shuts the scheduler down for good and disconnects some projector types.
 */
package fr.ralvedor.tms.gui.pilotage;

import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.modele.Salle;
import fr.ralvedor.tms.modele.TabletWebServiceClient;
import fr.ralvedor.tms.modele.actions.Action;
import fr.ralvedor.tms.modele.actions.ActionBase;
import fr.ralvedor.tms.modele.projector.ProjectorBase;
import fr.ralvedor.tms.modele.projector.WebProjector;
import fr.ralvedor.tms.modele.projector2.NetworkProjector;
import fr.ralvedor.tms.modele.projecteur.serial.SerialProjector;
import fr.ralvedor.tms.modele.projecteur.socket.ProjectorVariantA;
import fr.ralvedor.tms.modele.projecteur.socket.ProjectorVariantB;
import fr.ralvedor.tms.modele.projecteur.socket.ProjectorProtocol;
import fr.ralvedor.tms.modele.device.projector.sony.SonySmsProjector;
import fr.ralvedor.tms.util.GuiUtils;
import fr.ralvedor.tms.util.ImagePanel;
import fr.ralvedor.tms.util.ImageStyle;
import fr.ralvedor.tms.util.LogManager;
import fr.ralvedor.tms.util.Messages;
import fr.ralvedor.tms.util.progress.ProgressPanel;
import fr.ralvedor.webservice.tablettes.modele.ProjectorData;

import hu.droidzone.iosui.IOSUISwitch;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentEvent;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.beans.PropertyChangeEvent;
import java.util.ArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JLayeredPane;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.jdesktop.swingx.JXPanel;

/**
 * Most fields are package-private, so the task and listener objects built with this panel in the
 * same package can read and change them; they share this state with the Swing event thread and the
 * scheduler threads.
 */
public final class ProjectorPanel extends JPanel
{

    // <editor-fold defaultstate="collapsed"  desc="Attributes initialisation.">
    ProjectorBase projector;

    /**
     * Control boxes of the screen, scanned once by detectOnOffCommands.
     */
    private ArrayList<ActionBase> channels;

    /**
     * Periodic task started by startPolling; refreshFuture is the handle that stopPolling cancels.
     */
    private Runnable refreshTask;
    private ScheduledFuture<?> refreshFuture;
    /**
     * The one-shot runnables below are all built together in createTasks and stay null until then;
     * the switch and combo handlers schedule them.
     */
    Runnable statusTask;
    Runnable positionTask;
    Runnable channelTask;
    Runnable lampOffCheckTask;
    Runnable lampOnTask;
    Runnable shutterOpenTask;
    Runnable shutterCloseTask;
    Runnable lampOffTask;
    Runnable idleResetTask;

    /**
     * userEdited is set by every user edit; while it is true, refreshProjectorData still reloads
     * data but posts no display update. hasOnOffCommands is true only when both an ON and an OFF
     * command were found.
     */
    boolean lampCommandPending = false;
    boolean projectorChanging = false;
    boolean userEdited = false;
    boolean hasOnOffCommands = false;

    private MouseAdapter mouseListener;

    PilotagePanel3 controller;

    /**
     * Progress overlay placed in the same layered pane as projectorPanel.
     */
    ProgressPanel screenOverlay;

    private MainTMS mainApp;
    /**
     * Created per panel with ten threads that all carry the same name; stopPolling shuts it down,
     * after which nothing new can be scheduled on it.
     */
    ScheduledExecutorService scheduler;

    Salle screen;

    /**
     * Both channel numbers are 1-based: selectedChannel is the combo index plus one, and a channel
     * change is scheduled only when it differs from activeChannel.
     */
    int activeChannel = 1;
    int selectedChannel = 1;
    String statusText;
    private ImageIcon projectorLogo;
    private int counter = 0;

    /**
     * Box and position of the ON and OFF commands found by detectOnOffCommands; an index of -1
     * means none was found.
     */
    ActionBase onCommandChannel;
    ActionBase offCommandChannel;
    int onCommandIndex = -1;
    int offCommandIndex = -1;
    /**
     * Item listeners removed from channelCombo by detachChannelListeners, kept here so
     * reattachChannelListeners can add them back.
     */
    private ItemListener firstItemListener;
    private ItemListener secondItemListener;
    int channelIndex;
    ProjectorData projectorData;

    /**
     * If set to 'true', the form disables all the controls (component tree
     * for a read-only access).
     */
    private boolean readOnly;

    private javax.swing.JButton firstHiddenButton;

    private javax.swing.JButton secondHiddenButton;

    /**
     * projectorGroup makes the two projector radios exclusive; hiddenButtonGroup does the same for
     * the two hidden buttons.
     */
    private javax.swing.ButtonGroup projectorGroup;
    private javax.swing.ButtonGroup hiddenButtonGroup;

    JComboBox channelCombo;
    private javax.swing.JButton infoButton;

    /**
     * Holds projectorPanel on the modal layer and the progress overlay added by the constructor.
     */
    JLayeredPane layeredPane;

    private javax.swing.JLabel channelsLabel;
    private javax.swing.JLabel xenonLabel;
    private javax.swing.JLabel stateLabel;
    private javax.swing.JLabel shutterLabel;
    private javax.swing.JRadioButton projector1Radio;
    private javax.swing.JRadioButton projector2Radio;
    private javax.swing.JPanel formatPanel;
    JXPanel projectorPanel;
    private ImagePanel imagePanel;
    private javax.swing.JPanel infoPanel;
    private javax.swing.JPanel controlPanel;
    private javax.swing.JPanel channelBar;
    private javax.swing.JPanel formatBar;

    /**
     * Switches created in initComponents with a fixed 90 x 25 size; the shutter switch also gets
     * its own open and closed captions.
     */
    IOSUISwitch xenonSwitch;
    IOSUISwitch lampSwitch;
    IOSUISwitch shutterSwitch;

    //</editor-fold>
    public ProjectorPanel()
    {
        initComponents();
    }

    /**
     * Creates the projector panel of a screen.
     *
     * @param screen the screen whose first projector is shown
     * @param controller the parent pilotage panel
     * @param readOnly disables user interaction when true
     */
    public ProjectorPanel(Salle screen, PilotagePanel3 controller, boolean readOnly)
    {
        this.controller = controller;
        this.screen = screen;
        this.mainApp = controller.getMainTMS();
        this.mainApp.initTaskScheduler();
        // Every thread gets the same name, so thread dumps show the projector threads under one
        // label.
        scheduler = Executors.newScheduledThreadPool(10, (Runnable r) -> new Thread(r, "Orbis-ProjectorThread"));
        this.readOnly = readOnly;

        // Must run before the listener calls below, because it creates the switches and buttons
        // that they use.
        initComponents();

        // These value listeners come in addition to the property change listeners that
        // initComponents attached to the same switches.
        xenonSwitch.addValueListener(new ProjectorPropertyRelay(this));
        lampSwitch.addValueListener(new ProjectorPropertyDelegate2(this));
        shutterSwitch.addValueListener(new ProjectorPropertyDelegate5(this));

        // Registered before the read-only block, so in read-only mode the loop over the lamp
        // switch's mouse listeners removes this one too.
        mouseListener = new ProjectorMouseReleaseHandler(this);
        lampSwitch.addMouseListener(mouseListener);
        // The overlay receives both the layered pane and projectorPanel, and is added to the pane
        // after projectorPanel.
        this.screenOverlay = new ProgressPanel(controller.getMainTMS(), layeredPane, projectorPanel);
        layeredPane.add(this.screenOverlay);
        // Position 1 is always the first choice; the radio buttons that could switch to position 2
        // are hidden just below.
        projector = screen.getProjectorAt(1);
        screen.getProjectors();

        hiddenButtonGroup.add(firstHiddenButton);
        hiddenButtonGroup.add(secondHiddenButton);
        firstHiddenButton.setVisible(false);
        secondHiddenButton.setVisible(false);

        projector1Radio.setVisible(false);
        projector2Radio.setVisible(false);

        // Must be set before detectOnOffCommands, which iterates over this list.
        channels = screen.getControlBoxes();
        hasOnOffCommands = this.detectOnOffCommands();

        // Read-only mode removes every mouse listener from the buttons and switches, including
        // those the components installed themselves, and disables the combo; property change and
        // value listeners stay in place.
        if (readOnly)
        {
            for (MouseListener mouseListener : firstHiddenButton.getMouseListeners())
            {
                firstHiddenButton.removeMouseListener(mouseListener);
            }
            for (MouseListener mouseListener : secondHiddenButton.getMouseListeners())
            {
                secondHiddenButton.removeMouseListener(mouseListener);
            }
            for (MouseListener mouseListener : xenonSwitch.getMouseListeners())
            {
                xenonSwitch.removeMouseListener(mouseListener);
            }
            for (MouseListener mouseListener : lampSwitch.getMouseListeners())
            {
                lampSwitch.removeMouseListener(mouseListener);
            }
            for (MouseListener mouseListener : shutterSwitch.getMouseListeners())
            {
                shutterSwitch.removeMouseListener(mouseListener);
            }

            channelCombo.setEnabled(false);
        }

        if (projector != null)
        {
            // Cached here because enableControls reads it; it is refreshed later by
            // refreshProjectorData.
            this.projectorData = projector.getProjectorData();

            // A locked lamp switch is disabled with setEnabledNonGrise rather than setEnabled.
            if (this.shouldLockLamp())
            {
                lampSwitch.setEnabledNonGrise(false);
            }

            // A logo resource named after the lower-cased brand must exist for every
            // projector type, because a missing resource fails construction.
            projectorLogo = new ImageIcon(this.getClass().getResource("/fr/ralvedor/tms/ressources/imagesPilotage/logo_" + projector.getSiteName().toLowerCase() + ".png"));
            // Replaces the generic title set in initComponents with the label followed by the
            // brand and model names.
            projectorPanel.setBorder(BorderFactory.createTitledBorder(null, Messages.getCreationDcpMessage("LBL_PROJECTEUR") + " : " + projector.getSiteName() + " " + projector.getModelName(), javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.PLAIN, 11)));
            imagePanel.setImage(projectorLogo.getImage());
            imagePanel.setStyle(ImageStyle.SCALED_KEEP_ASPECT_RATIO);
            // Network projectors get no shutter control, so its switch and label are hidden.
            if (projector instanceof NetworkProjector)
            {
                shutterSwitch.setVisible(false);
                shutterLabel.setVisible(false);
            }
            // Tasks are created only when a projector exists; startPolling also creates them if
            // they are still null.
            createTasks();
        }
        else
        {
            // Without a projector every component in the tree is disabled, and no task is created.
            GuiUtils.setComponentsEnabled(this, false);
        }
    }

    /**
     * True for ProjectorVariantA, for ProjectorVariantB, or for a SerialProjector whose isCp2000
     * returns true, but only when no ON/OFF command pair exists. Example: a ProjectorVariantA on a
     * screen whose boxes hold both commands gives false, so the lamp switch can be used.
     */
    private boolean shouldLockLamp()
    {
        return (((projector instanceof ProjectorVariantA) ||
                 (projector instanceof ProjectorVariantB) ||
                 ((projector instanceof SerialProjector) && ((SerialProjector)projector).isCp2000())) &&
                !hasOnOffCommands);
    }

    /**
     * The lamp switch ignores the enabled argument: it is locked by shouldLockLamp or else enabled
     * when ON/OFF commands exist or the projector data reports a connection. Unless
     * hasOnOffCommands is true, projectorData must be set before this is called.
     */
    public final void enableControls(boolean enabled)
    {
        if (this.shouldLockLamp())
        {
            lampSwitch.setEnabledNonGrise(false);
        }
        else
        {
            lampSwitch.setEnabled(((hasOnOffCommands || (projectorData.isConnected()))));
        }

        xenonSwitch.setEnabled(enabled);
        shutterSwitch.setEnabled(enabled);
        GuiUtils.setComponentsEnabled(imagePanel, enabled);
        GuiUtils.setComponentsEnabled(infoPanel, enabled);
        // In read-only mode the channel area stays disabled whatever the argument.
        GuiUtils.setComponentsEnabled(formatPanel, this.readOnly ? false : enabled);
    }

    public final MainTMS getMainTMS()
    {
        return controller.getMainTMS();
    }

    /**
     * Scans every box for the ON action and the OFF action. A later box with a match overwrites an
     * earlier one, so the last match wins, and only a positive index is recorded. The result is
     * true only when both were found, possibly in different boxes.
     */
    private boolean detectOnOffCommands()
    {
        for (ActionBase channel : channels)
        {
            int onIndex;
            if ((onIndex = channel.indexOf(new Action(1, "LBL_PROJECTEUR_ON", 1))) > 0)
            {
                onCommandIndex = onIndex;
                onCommandChannel = channel;
            }
            int offIndex;
            if ((offIndex = channel.indexOf(new Action(2, "LBL_PROJECTEUR_OFF", 1))) > 0)
            {
                offCommandIndex = offIndex;
                offCommandChannel = channel;
            }
        }

        return (offCommandChannel != null && onCommandChannel != null);
    }

    /**
     * Tells whether the projector is currently switched on.
     *
     * @return true when the projector reports itself as on, false otherwise
     * or on error
     */
    final boolean checkProjectorReady()
    {
        boolean retour;

        try
        {
            if (this.projector instanceof WebProjector)
            {
                controller.getMainTMS();
                ((TabletWebServiceClient) controller.getMainTMS().getModel()).loadProjector(projector.getRoomNumber(), projector.getMode(), false);
                ProjectorData lightProjectorData = projector.getProjectorData();
                retour = lightProjectorData.isProjectorOn();
            }
            else
            {
                if (this.projector.isConnected() && this.projector.isAvailable() && this.projector.isShutterOpen())
                {
                    retour = true;
                }
                else
                {
                    retour = false;
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            retour = false;
        }
        return retour;
    }

    /**
     * Creates all the tasks used by the projector routines to be able to run
     * from the Scheduled Executor.
     */
    private void createTasks()
    {
        // Every task receives this panel and works on its shared fields. Calling this again
        // replaces the runnables, but anything already scheduled keeps running the old objects.
        refreshTask = new ProjectorConnectTask(this);
        statusTask = new ProjectorPollingTask(this);
        positionTask = new ProjectorCoolingTask(this);
        channelTask = new ProjectorChannelTask(this);
        new PilotageRelayDelay(this);
        lampOffCheckTask = new PilotageRelayFinisher(this);
        lampOnTask = new PilotageRelayStartTask(this);
        lampOffTask = new PilotageRelayStopTask(this);
        shutterOpenTask = new PilotageRelayEnableTask(this);
        shutterCloseTask = new PilotageRelayDisableTask(this);
        idleResetTask = new PilotageRelayFlagClearer(this);
    }

    /**
     * When the combo has item listeners, this stores and removes the first two so that
     * reattachChannelListeners can restore them later. A second call without reattaching first
     * overwrites the stored pair.
     */
    public final void detachChannelListeners()
    {
        if (channelCombo.getItemListeners().length > 0)
        {
            firstItemListener = channelCombo.getItemListeners()[0];
            secondItemListener = channelCombo.getItemListeners()[1];
            channelCombo.removeItemListener(firstItemListener);
            channelCombo.removeItemListener(secondItemListener);
        }
    }

    /**
     * The null checks let this run before any detach. Because the stored fields are not cleared,
     * calling it twice adds the same listeners twice.
     */
    public final void reattachChannelListeners()
    {
        if (firstItemListener != null)
        {
            channelCombo.addItemListener(firstItemListener);
        }
        if (secondItemListener != null)
        {
            channelCombo.addItemListener(secondItemListener);
        }
    }

    /**
     * Starts this projector refresh cycle.
     */
    public final void startPolling()
    {
        if (projector instanceof SonySmsProjector)
        {
            ((SonySmsProjector)projector).login();
        }
        if (this.refreshTask == null)
        {
            this.createTasks();
        }

        this.refreshFuture = scheduler.scheduleWithFixedDelay(refreshTask, 0, 10000, TimeUnit.MILLISECONDS);
    }

    /**
     * Stops this projector management cycle.
     */
    public final void stopPolling()
    {
        if (projector instanceof SonySmsProjector)
        {
            ((SonySmsProjector)projector).login();
        }
        
        if (this.refreshFuture != null)
        {
            this.refreshFuture.cancel(true);
        }
        if (this.scheduler != null)
        {
            this.scheduler.shutdown();
        }

        try
        {
            if (!(projector instanceof ProjectorProtocol || projector instanceof ProjectorVariantA || projector instanceof ProjectorVariantB))
            {
                projector.disconnect();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

    }

    /**
     * Sends an audit entry through the model with fixed local, TMS and automation labels and the
     * current account. Example: screen 3 and "Open projector shutter" give "Screen 3: Open
     * projector shutter".
     */
    void logAction(String message)
    {
        mainApp.getModel().notifyUserLogin("Local", mainApp.getCurrentAccount(), "TMS", "Projector automation", "Screen " + screen.getNumber() + ": " + message); //NOI18N
    }

    /**
     * Acts only on the "value" property, whose new value must be a Boolean. Switching on schedules
     * the lamp-on task after 100 ms. Switching off schedules the lamp-off task after 100 ms and
     * the check after 5000 ms; on a pool of ten threads, the check starts at 5 s whether or not
     * the off task has finished.
     */
    void xenonSwitchValueChanged(PropertyChangeEvent evt)
    {
        if (evt.getPropertyName().equals("value"))
        {
            userEdited = true;
            if ((Boolean) evt.getNewValue())
            {
                scheduler.schedule(lampOnTask, 100, TimeUnit.MILLISECONDS);
                logAction("Switch On projector lamp");
            }
            else
            {
                scheduler.schedule(lampOffTask, 100, TimeUnit.MILLISECONDS);
                scheduler.schedule(lampOffCheckTask, 5000, TimeUnit.MILLISECONDS);
                logAction("Switch Off projector lamp");
            }
        }
    }

    /**
     * Unlike the other two switches, this does not set userEdited. The new state is read now and
     * handed to a task posted on the Swing event thread.
     */
    void lampSwitchValueChanged(PropertyChangeEvent evt)
    {
        if (evt.getPropertyName().equals("value"))
        {
            boolean on = (Boolean) evt.getNewValue();
            SwingUtilities.invokeLater(new ProjectorPowerTask(this, on));
        }
    }

    /**
     * The switch is set from the event value before the shutter task is scheduled 100 ms later, so
     * the display follows the request at once.
     */
    void shutterSwitchValueChanged(PropertyChangeEvent evt)
    {
        if (evt.getPropertyName().equals("value"))
        {
            userEdited = true;
            shutterSwitch.setOn((Boolean) evt.getNewValue());
            if ((Boolean) evt.getNewValue())
            {
                scheduler.schedule(shutterOpenTask, 100, TimeUnit.MILLISECONDS);
                logAction("Open projector shutter");
            }
            else
            {
                scheduler.schedule(shutterCloseTask, 100, TimeUnit.MILLISECONDS);
                logAction("Close projector shutter");
            }
        }
    }

    /**
     * The warning appears only for ProjectorVariantA or ProjectorVariantB without an ON/OFF
     * command pair; it does not stop any other listener from running.
     */
    void lampSwitchMouseReleased(MouseEvent evt)
    {
        if ((projector instanceof ProjectorVariantA || projector instanceof ProjectorVariantB) && !hasOnOffCommands)
        {
            GuiUtils.showMessageDialog(controller.getContext(), Messages.getCreationDcpMessage("MSG_ERREUR_FONCTION_NON_DISPONIBLE"), Messages.getMessage("TITRE_APPLI"), JOptionPane.WARNING_MESSAGE);
        }
    }

    /**
     * Reloads the projector data and updates the display when the user is not
     * interacting with the controls.
     */
    void refreshProjectorData()
    {
        projectorData = projector.getProjectorData();
        if (!userEdited && projectorData.isConnected())
        {
            SwingUtilities.invokeLater(new ProjectorRefreshTask(this));
        }
    }

    /**
     * A JComboBox fires DESELECTED for the old item and SELECTED for the new one, so only SELECTED
     * is handled. Example: index 2 gives channel 3; if activeChannel is already 3, nothing is
     * scheduled or logged. activeChannel is not changed here.
     */
    void channelComboItemStateChanged(ItemEvent evt)
    {
        if (evt.getStateChange() == ItemEvent.SELECTED)
        {
            try
            {
                selectedChannel = channelCombo.getSelectedIndex() + 1;
                if (activeChannel != selectedChannel)
                {
                    scheduler.schedule(channelTask, 100, TimeUnit.MILLISECONDS);
                    logAction("Change projector channel to " + channelCombo.getSelectedItem());
                }
            }
            catch (Exception e)
            {
                LogManager.logError(e, null);
            }
        }
    }

    /**
     * The repaint is deferred to the Swing event thread so the resize has finished first.
     */
    void formComponentResized(ComponentEvent evt)
    {
        SwingUtilities.invokeLater(new ProjectorRepaintTask(this));
    }

    /**
     * Only the projector field changes; projectorData, the logo and the title stay as they were
     * until the next refresh reads the new projector.
     */
    void projector1RadioActionPerformed(ActionEvent evt)
    {
        projector = screen.getProjectorAt(1);
        projectorChanging = false;
    }

    void projector2RadioActionPerformed(ActionEvent evt)
    {
        projector = screen.getProjectorAt(2);
        projectorChanging = false;
    }

    /**
     * The overlay is repainted first, then fresh data is read and each of its values is passed to
     * the dialog together with this panel's scheduler.
     */
    void infoButtonActionPerformed(ActionEvent evt)
    {
        screenOverlay.repaint();
        ProjectorData data = projector.getProjectorData();
        new PilotageDialog2(controller.getContext(), true, this, screen, projector, scheduler, data.getIpAddress(), data.getModel(), data.getSerialNumber(), data.getTemperatureInside(), data.getTemperatureDmdR(), data.getTemperatureDmdG(),
                data.getTemperatureDmdB(), data.getTemperatureExhaust(), data.getLampSerialNumber(), data.getLampModel(), data.getRemainingLampLife(), data.getLampLife(), data.getLampUsageDuration(), data.getCertificate());
    }

    /**
     * Focus, click and space-key handlers all mark the panel as being edited and schedule the flag
     * reset 15 s later. Each event adds another reset, so the first one fires 15 s after the first
     * event, not after the last.
     */
    void channelComboFocusChanged(FocusEvent evt)
    {
        userEdited = true;
        scheduler.schedule(idleResetTask, 15, TimeUnit.SECONDS);
    }

    void channelComboClicked(MouseEvent evt)
    {
        userEdited = true;
        scheduler.schedule(idleResetTask, 15, TimeUnit.SECONDS);
    }

    void channelComboKeyPressed(KeyEvent evt)
    {
        if (evt.getKeyCode() == KeyEvent.VK_SPACE)
        {
            userEdited = true;
            scheduler.schedule(idleResetTask, 15, TimeUnit.SECONDS);
        }
    }

    // <editor-fold defaultstate="collapsed" desc="Swing creation Code">	
    private void initComponents()
    {

        hiddenButtonGroup = new javax.swing.ButtonGroup();
        projectorGroup = new javax.swing.ButtonGroup();
        layeredPane = new javax.swing.JLayeredPane();
        projectorPanel = new org.jdesktop.swingx.JXPanel();
        controlPanel = new javax.swing.JPanel();
        lampSwitch = new IOSUISwitch(new Dimension(90, 25));
        stateLabel = new javax.swing.JLabel();
        xenonSwitch = new IOSUISwitch(new Dimension(90, 25));
        shutterSwitch = new IOSUISwitch(new Dimension(90, 25), Messages.getCreationDcpMessage("LBL_OUVERT"), Messages.getCreationDcpMessage("LBL_FERME"));
        shutterLabel = new javax.swing.JLabel();
        xenonLabel = new javax.swing.JLabel();
        projector1Radio = new javax.swing.JRadioButton();
        projector2Radio = new javax.swing.JRadioButton();
        firstHiddenButton = new javax.swing.JButton();
        secondHiddenButton = new javax.swing.JButton();
        infoPanel = new javax.swing.JPanel();
        infoButton = new javax.swing.JButton();
        formatPanel = new javax.swing.JPanel();
        channelCombo = new javax.swing.JComboBox();
        channelsLabel = new javax.swing.JLabel();
        channelBar = new javax.swing.JPanel();
        formatBar = new javax.swing.JPanel();
        imagePanel = new ImagePanel();

        // The 4 x 4 minimum and preferred sizes let the parent GridBag layout shrink this panel
        // freely.
        setMinimumSize(new java.awt.Dimension(4, 4));
        setName(""); // NOI18N
        setPreferredSize(new java.awt.Dimension(4, 4));
        this.addComponentListener(new ProjectorFrameResizeListener(this));
        setLayout(new java.awt.GridBagLayout());

        // Labels come from the pilotage bundle; the projector title is replaced by the constructor
        // when a projector exists.
        java.util.ResourceBundle bundle = java.util.ResourceBundle.getBundle("fr/ralvedor/tms/ressources/langues/MessagesTmsPilotage"); // NOI18N
        projectorPanel.setBorder(javax.swing.BorderFactory.createTitledBorder(null, bundle.getString("LBL_PROJECTEUR"), javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Dialog", Font.PLAIN, 11))); // NOI18N
        projectorPanel.setMinimumSize(new java.awt.Dimension(4, 4));
        projectorPanel.setName(""); // NOI18N
        projectorPanel.setPreferredSize(new java.awt.Dimension(4, 4));
        projectorPanel.setLayout(new java.awt.GridBagLayout());

        controlPanel.setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));
        controlPanel.setEnabled(false);
        controlPanel.setFocusCycleRoot(true);
        controlPanel.setLayout(new java.awt.GridBagLayout());

        // All three switches start off and disabled; enableControls and the refresh tasks decide
        // their state later.
        lampSwitch.setEnabled(false);
        lampSwitch.setOn(false);
        lampSwitch.addPropertyChangeListener(new ProjectorPropertyDelegate1(this));
        java.awt.GridBagConstraints gridBagConstraints;
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.weightx = 4.0;
        gridBagConstraints.weighty = 1.0;
        controlPanel.add(lampSwitch, gridBagConstraints);

        stateLabel.setText(bundle.getString("LBL_ETAT")); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        // In controlPanel, column 0 holds the labels and column 1 the switches: state in row 1,
        // shutter in row 2, xenon in row 3.
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.weightx = 4.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(0, 2, 0, 2);
        controlPanel.add(stateLabel, gridBagConstraints);

        xenonSwitch.setEnabled(false);
        xenonSwitch.setOn(false);
        xenonSwitch.addPropertyChangeListener(new ProjectorPropertyDelegate3(this));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        controlPanel.add(xenonSwitch, gridBagConstraints);

        shutterSwitch.setEnabled(false);
        shutterSwitch.setOn(false);
        shutterSwitch.addPropertyChangeListener(new ProjectorPropertyDelegate4(this));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        controlPanel.add(shutterSwitch, gridBagConstraints);

        shutterLabel.setText(bundle.getString("LBL_VOLET")); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.weightx = 4.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(0, 2, 0, 2);
        controlPanel.add(shutterLabel, gridBagConstraints);

        xenonLabel.setText(bundle.getString("LBL_XENON")); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.weightx = 4.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(0, 2, 0, 2);
        controlPanel.add(xenonLabel, gridBagConstraints);

        // Projector 1 is preselected in the group; both radios are hidden by the constructor, so
        // their handlers run only if they are made visible.
        projectorGroup.add(projector1Radio);
        projector1Radio.setSelected(true);
        projector1Radio.setText("Projecteur 1");
        projector1Radio.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        projector1Radio.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        projector1Radio.setVerticalAlignment(javax.swing.SwingConstants.BOTTOM);
        projector1Radio.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        projector1Radio.addActionListener(new ProjectorActionDelegate1(this));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        controlPanel.add(projector1Radio, gridBagConstraints);

        projectorGroup.add(projector2Radio);
        projector2Radio.setText("Projecteur 2");
        projector2Radio.setFocusPainted(false);
        projector2Radio.setFocusable(false);
        projector2Radio.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        projector2Radio.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        projector2Radio.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        projector2Radio.addActionListener(new ProjectorActionDelegate2(this));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        controlPanel.add(projector2Radio, gridBagConstraints);

        // No grid position is set, so GridBag places these relative to the previous cell; the
        // constructor groups and hides them.
        firstHiddenButton.setText("jButton1"); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        controlPanel.add(firstHiddenButton, gridBagConstraints);

        secondHiddenButton.setText("jButton1"); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        controlPanel.add(secondHiddenButton, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 100.0;
        gridBagConstraints.weighty = 100.0;
        gridBagConstraints.insets = new java.awt.Insets(3, 3, 3, 3);
        projectorPanel.add(controlPanel, gridBagConstraints);

        infoPanel.setEnabled(false);
        infoPanel.setMinimumSize(new java.awt.Dimension(50, 80));
        infoPanel.setPreferredSize(new java.awt.Dimension(50, 100));
        infoPanel.setLayout(new java.awt.GridBagLayout());

        // The icons are loaded from the classpath, so the image files must be packaged with the
        // application.
        infoButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/infoButGlossyblue1.png"))); // NOI18N
        infoButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        infoButton.setBorderPainted(false);
        infoButton.setContentAreaFilled(false);
        infoButton.setEnabled(false);
        infoButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        infoButton.setPressedIcon(new javax.swing.ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/infoButGlossyblue1low.png"))); // NOI18N
        infoButton.setRolloverIcon(new javax.swing.ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/infoButGlossyblue1low.png"))); // NOI18N
        infoButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        infoButton.addActionListener(new ProjectorActionDelegate3(this));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(1, 1, 1, 1);
        infoPanel.add(infoButton, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 100.0;
        gridBagConstraints.weighty = 30.0;
        gridBagConstraints.insets = new java.awt.Insets(3, 3, 3, 3);
        projectorPanel.add(infoPanel, gridBagConstraints);

        formatPanel.setEnabled(false);
        formatPanel.setLayout(new java.awt.GridBagLayout());

        // The combo font is enlarged by 7 points over its default size.
        channelCombo.setFont(channelCombo.getFont().deriveFont(channelCombo.getFont().getSize()+7f));
        channelCombo.setEnabled(false);
        // The item listener added here is one of the listeners that detachChannelListeners can
        // remove; the focus, mouse and key listeners mark user edits.
        channelCombo.addItemListener(new ProjectorItemDelegate(this));
        channelCombo.addFocusListener(new ProjectorFocusHandler(this));
        channelCombo.addMouseListener(new ProjectorMouseHandler(this));
        channelCombo.addKeyListener(new ProjectorKeyHandler(this));

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 100.0;
        gridBagConstraints.weighty = 20.0;
        gridBagConstraints.insets = new java.awt.Insets(0, 8, 0, 8);
        formatPanel.add(channelCombo, gridBagConstraints);

        channelsLabel.setText(bundle.getString("LBL_CHANNELS")); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.weighty = 5.0;
        gridBagConstraints.insets = new java.awt.Insets(0, 8, 0, 0);
        formatPanel.add(channelsLabel, gridBagConstraints);

        channelBar.setEnabled(false);
        channelBar.setMinimumSize(new java.awt.Dimension(100, 20));
        channelBar.setPreferredSize(new java.awt.Dimension(352, 20));

        // The channel and format bars are empty placeholders with a fixed 354 x 20 preferred area
        // in a GroupLayout.
        javax.swing.GroupLayout channelBarLayout = new javax.swing.GroupLayout(channelBar);
        channelBar.setLayout(channelBarLayout);
        channelBarLayout.setHorizontalGroup(
            channelBarLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 354, Short.MAX_VALUE)
        );
        channelBarLayout.setVerticalGroup(
            channelBarLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 20, Short.MAX_VALUE)
        );

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weighty = 10.0;
        formatPanel.add(channelBar, gridBagConstraints);

        formatBar.setEnabled(false);
        formatBar.setMinimumSize(new java.awt.Dimension(100, 20));
        formatBar.setPreferredSize(new java.awt.Dimension(352, 20));

        javax.swing.GroupLayout formatBarLayout = new javax.swing.GroupLayout(formatBar);
        formatBar.setLayout(formatBarLayout);
        formatBarLayout.setHorizontalGroup(
            formatBarLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 354, Short.MAX_VALUE)
        );
        formatBarLayout.setVerticalGroup(
            formatBarLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 20, Short.MAX_VALUE)
        );

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weighty = 1.0;
        formatPanel.add(formatBar, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 100.0;
        gridBagConstraints.weighty = 5.0;
        gridBagConstraints.insets = new java.awt.Insets(3, 3, 3, 3);
        projectorPanel.add(formatPanel, gridBagConstraints);
        formatPanel.getAccessibleContext().setAccessibleName("FORMAT");

        imagePanel.setEnabled(false);

        javax.swing.GroupLayout imagePanelLayout = new javax.swing.GroupLayout(imagePanel);
        imagePanel.setLayout(imagePanelLayout);
        imagePanelLayout.setHorizontalGroup(
            imagePanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 360, Short.MAX_VALUE)
        );
        imagePanelLayout.setVerticalGroup(
            imagePanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 126, Short.MAX_VALUE)
        );

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 10.0;
        gridBagConstraints.weighty = 110.0;
        projectorPanel.add(imagePanel, gridBagConstraints);

        // JLayeredPane has no layout manager by default, so projectorPanel keeps the fixed 370 x
        // 630 bounds given here unless code resizes it.
        layeredPane.setLayer(projectorPanel, javax.swing.JLayeredPane.MODAL_LAYER.intValue());
        layeredPane.add(projectorPanel);
        projectorPanel.setBounds(0, 0, 370, 630);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = 18;
        gridBagConstraints.gridheight = 32;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 100.0;
        gridBagConstraints.weighty = 100.0;
        add(layeredPane, gridBagConstraints);
    }// </editor-fold>
}
