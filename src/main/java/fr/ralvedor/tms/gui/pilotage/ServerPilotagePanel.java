/*
 * Builds and drives the control view for one projection room's playback server: a layered pane
 * holding a titled server panel with the room logo, a power switch, a macro button, a disabled
 * source list and an info button, with a ProgressPanel beneath it. The three-argument constructor
 * reads the server from the Salle and titles the border by server class or, for a
 * TabletWebServiceClient, by screen number. It then runs a RoomOpenTask every 10 seconds on its
 * own thread pool until stop is called. Package-private static handlers take the panel as an
 * argument, as PowerSwitchListener shows, and three of them post tasks to the Swing event thread
 * with invokeLater. Power control is accepted only for Doremi servers; any other server gets a
 * message dialog.
 */
package fr.ralvedor.tms.gui.pilotage;

import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.gui.countdown.MacroChoiceDialog;
import fr.ralvedor.tms.modele.TmsModelFacade;
import fr.ralvedor.tms.modele.Salle;
import fr.ralvedor.tms.serveurs.Segment;
import fr.ralvedor.tms.serveurs.ServerLink;
import fr.ralvedor.tms.serveurs.Sony.ServeurSony;
import fr.ralvedor.tms.serveurs.barco.ServeurBarco;
import fr.ralvedor.tms.serveurs.cache.TabletWebServiceClient;
import fr.ralvedor.tms.serveurs.christie.ChristieServer;
import fr.ralvedor.tms.serveurs.christie.ServeurChristieSerie3;
import fr.ralvedor.tms.serveurs.christie.ServeurChristieSerie4;
import fr.ralvedor.tms.serveurs.dolby.DolbySmiServer;
import fr.ralvedor.tms.serveurs.dolbysoap.ServeurDolbyIms;
import fr.ralvedor.tms.serveurs.doremi.DoremiServer;
import fr.ralvedor.tms.serveurs.doremi.imax.ImaxIngestServer;
import fr.ralvedor.tms.serveurs.doremi.imax.ServeurImax;
import fr.ralvedor.tms.serveurs.gdc.ServeurGDC;
import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.util.GuiUtils;
import fr.ralvedor.tms.util.ImagePanel;
import fr.ralvedor.tms.util.ImageStyle;
import fr.ralvedor.tms.util.LogManager;
import fr.ralvedor.tms.util.Messages;
import fr.ralvedor.tms.util.progress.ProgressPanel;

import hu.droidzone.iosui.IOSUISwitch;

import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.beans.PropertyChangeEvent;
import java.util.Date;
import java.util.Vector;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

import org.jdesktop.swingx.JXPanel;

public final class ServerPilotagePanel extends JPanel {
    
    /**
     * Read from the projection in the three-argument constructor; null with the no-argument
     * constructor or when the room has no server, and the instanceof tests below are false for
     * null.
     */
    ServerLink server;
    
    Salle projection;
    /**
     * Progress overlay built over layers and serverPanel, then added to layers at the default
     * layer, which lies below serverPanel's modal layer.
     */
    ProgressPanel controlPanel;
    
    /**
     * Pool of ten threads that runs the periodic poll and is also handed to DeviceInfoDialog; stop
     * shuts it down.
     */
    ScheduledExecutorService executor;

    /**
     * Handle of the periodic RoomOpenTask, kept so stop can cancel it; stays null when the room
     * has no server.
     */
    private ScheduledFuture<?> refreshTask;

    /**
     * Set to a ServerShutdownTask only when a server exists, otherwise null; no method in this
     * class runs it.
     */
    Runnable hideAction;
    
    Runnable showAction;
    
    private Runnable pollTask;
    
    /**
     * Read by refreshIfActive: while true, no new ServerStateTask is queued.
     */
    boolean closing = false;
    
    PilotagePanel3 parent;

    private ImageIcon screenIcon;
    
    /**
     * Boxed and set only by the three-argument constructor; setControlsEnabled unboxes it, so it
     * needs that constructor.
     */
    private Boolean readOnly;

    private JButton macroButton;
    private JComboBox sourceCombo;
    private JButton infoButton;
    JLayeredPane layers;
    private JPanel topBar;
    private JPanel bottomBar;
    private JLabel stateLabel;
    private JLabel sourcesLabel;
    JXPanel serverPanel;
    private ImagePanel imagePanel;
    private JPanel infoPanel;
    private JPanel statePanel;
    private JPanel sourcesPanel;
    
    IOSUISwitch powerSwitch;

    /**
     * Builds only the widgets: there is no parent, server, executor or poll, so getMainTMS,
     * setControlsEnabled and the handlers need the three-argument constructor.
     */
    public ServerPilotagePanel() {
        initComponents();
    }

    /**
     * 
     * @param projection
     * @param parent
     * @param readOnly 
     */
    public ServerPilotagePanel(Salle projection, PilotagePanel3 parent, boolean readOnly) {
        this.projection = projection;
        
        this.parent = parent;
        
        this.readOnly = readOnly;

        // The widgets must exist before the steps below attach a listener, build the ProgressPanel
        // and read powerSwitch's mouse listeners.
        initComponents();
        
        this.powerSwitch.addValueListener(new PowerSwitchListener(this));
        
        // The thread factory names every pool thread CineDigital-ServerThread. The pool is created
        // even when the room has no server, so stop always has one to shut down.
        executor = Executors.newScheduledThreadPool(10, r -> new Thread(r, "CineDigital-ServerThread"));
        
        // Takes the main application from parent, so parent must not be null here.
        controlPanel = new ProgressPanel(parent.getMainTMS(), layers, serverPanel);
        
        // Added with no layer, so it sits on the default layer below the MODAL_LAYER that
        // initComponents gave serverPanel, and serverPanel paints over it.
        layers.add(controlPanel);

        // Runs after initComponents, so the PilotagePanelMouseListener added there is removed
        // along with any listener the switch installed itself; PowerSwitchListener and
        // PilotagePropertyListener are property listeners and stay attached.
        if (readOnly) {
            
            // in read-only mode the switch no longer reacts to clicks
            for (MouseListener l : powerSwitch.getMouseListeners()) {
                
                powerSwitch.removeMouseListener(l);
            }
        }

        // When this is null everything below is skipped: the border keeps its default title, no
        // logo is set, no poll runs, and refreshTask and the three Runnable fields stay null.
        this.server = projection.getServer();
        
        projection.getControlBoxes();

        if (server != null) {
            
            String serverType = null;
            
            // The first matching branch wins. Each branch accepts either the concrete server class
            // or a TabletWebServiceClient whose screen number stands for that type. For example, a
            // tablet client on screen 5 gets Barco and one on screen 10 gets Dolby. Screens 9 and
            // 12 both give Imax, and screens 4, 7 and 11 give Christie. A screen number with no
            // branch, such as 6, leaves serverType null.
            if (server instanceof DolbySmiServer || (server instanceof TabletWebServiceClient && projection.getScreenNumber() == 3)) {
                
                serverType = "Dolby";
                
            } else if (server instanceof ServeurImax || (server instanceof TabletWebServiceClient && projection.getScreenNumber() == 9)) {
                
                serverType = "Imax";
                
            } else if (server instanceof ImaxIngestServer || (server instanceof TabletWebServiceClient && projection.getScreenNumber() == 12)) {
                
                serverType = "Imax";
                
            } else if (server instanceof DoremiServer || (server instanceof TabletWebServiceClient && projection.getScreenNumber() == 1)) {
                
                serverType = "Doremi";
                
            } else if (server instanceof ServeurGDC || (server instanceof TabletWebServiceClient && projection.getScreenNumber() == 2)) {
                
                serverType = "GDC";
                
            } else if (server instanceof ChristieServer || (server instanceof TabletWebServiceClient && projection.getScreenNumber() == 4)) {
                
                serverType = "Christie";
                
            } else if (server instanceof ServeurChristieSerie3 || (server instanceof TabletWebServiceClient && projection.getScreenNumber() == 7)) {
                
                serverType = "Christie";
                
            } else if (server instanceof ServeurChristieSerie4 || (server instanceof TabletWebServiceClient && projection.getScreenNumber() == 11)) {
                
                serverType = "Christie";
                
            } else if (server instanceof ServeurBarco || (server instanceof TabletWebServiceClient && projection.getScreenNumber() == 5)) {
                
                serverType = "Barco";
                
            } else if (server instanceof ServeurSony || (server instanceof TabletWebServiceClient && projection.getScreenNumber() == 8)) {
                
                serverType = "Sony";
                
            } else if (server instanceof ServeurDolbyIms || (server instanceof TabletWebServiceClient && projection.getScreenNumber() == 10)) {
                
                serverType = "Dolby";
            }
            
            // With no match the border keeps the plain LBL_SERVEUR title set in initComponents.
            if (serverType != null) {
                
                // Replaces the border from initComponents, giving a title such as "<LBL_SERVEUR
                // text> : Barco".
                serverPanel.setBorder(javax.swing.BorderFactory.createTitledBorder(null,
                        Messages.getCreationDcpMessage("LBL_SERVEUR") + " : " + serverType,
                        javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION,
                        new Font("Dialog", Font.PLAIN, 11))
                ); // NOI18N
            }

            // set logo
            screenIcon = projection.isActiveFlag();

            // screenIcon must not be null here since getImage is called on it; the logo is then
            // drawn scaled with its aspect ratio kept.
            imagePanel.setImage(screenIcon.getImage());
            
            imagePanel.setStyle(ImageStyle.SCALED_KEEP_ASPECT_RATIO);

            // Source selection stays disabled for every server type; initComponents already
            // disabled the combo, and this also disables its label.
            sourceCombo.setEnabled(false);
            
            sourcesLabel.setEnabled(false);

            // Each task is built with this panel so it can reach the panel's fields; only pollTask
            // is scheduled here, while hideAction and showAction are just stored.
            hideAction = new ServerShutdownTask(this);
        
            showAction = new ServerStartupTask(this);
            
            pollTask = new RoomOpenTask(this);

            // No initial wait, so the first poll runs at once on a pool thread. Each later poll
            // starts 10 000 ms after the previous run ends, so a slow poll pushes the next one
            // back rather than overlapping it. If a run throws, the executor suppresses all later
            // runs.
            refreshTask = executor.scheduleWithFixedDelay(pollTask, 0, 10000, TimeUnit.MILLISECONDS);
        }
    }
    
    /**
     * cancel(true) interrupts a poll that is running, then shutdown stops the pool from accepting
     * new work; a second call has no further effect.
     */
    public final void stop() {

        if (refreshTask != null) {

            refreshTask.cancel(true);
        }

        if (executor != null) {

            executor.shutdown();
        }
    }
    
    /**
     * 
     * @param enabled 
     */
    public final void setControlsEnabled(boolean enabled) {

        GuiUtils.setComponentsEnabled(imagePanel, enabled);
        
        // In read-only mode the macro button stays disabled whatever enabled says, while the image
        // and info panels follow enabled in both modes.
        macroButton.setEnabled(readOnly ? false : enabled);

        GuiUtils.setComponentsEnabled(infoPanel, enabled);
    }
    
    /**
     * 
     * @return 
     */
    public final MainTMS getMainTMS() {
        
        // Delegates to parent, which only the three-argument constructor sets.
        return parent.getMainTMS();
    }

    /**
     * Called from within the constructor to initialize the form.
     */
    private void initComponents() {
        layers = new javax.swing.JLayeredPane();
        serverPanel = new org.jdesktop.swingx.JXPanel();
        statePanel = new javax.swing.JPanel();
        powerSwitch = new hu.droidzone.iosui.IOSUISwitch(new java.awt.Dimension(90, 25));
        stateLabel = new javax.swing.JLabel();
        sourcesPanel = new javax.swing.JPanel();
        sourceCombo = new javax.swing.JComboBox();
        sourcesLabel = new javax.swing.JLabel();
        macroButton = new javax.swing.JButton();
        topBar = new javax.swing.JPanel();
        bottomBar = new javax.swing.JPanel();
        infoPanel = new javax.swing.JPanel();
        infoButton = new javax.swing.JButton();
        imagePanel = new fr.ralvedor.tms.util.ImagePanel();
        setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));
        // A 4x4 minimum and preferred size means this panel asks for almost no room, so its size
        // is set by the container that lays it out.
        setMinimumSize(new java.awt.Dimension(4, 4));
        setName("");
        setPreferredSize(new java.awt.Dimension(4, 4));
        // Resize events go to PilotagePanelResizeListener with this panel.
        addComponentListener(new fr.ralvedor.tms.gui.pilotage.PilotagePanelResizeListener(this));
        setLayout(new GridBagLayout());
        // Labels come from the MessagesTmsPilotage bundle for the default locale; getBundle throws
        // MissingResourceException when that bundle cannot be found.
        java.util.ResourceBundle bundle = java.util.ResourceBundle.getBundle("fr/ralvedor/tms/ressources/langues/MessagesTmsPilotage"); // NOI18N
        // The initial title is the plain LBL_SERVEUR text; the constructor may replace this border
        // once it knows the server type.
        serverPanel.setBorder(javax.swing.BorderFactory.createTitledBorder(null, bundle.getString("LBL_SERVEUR"), javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Dialog", Font.PLAIN, 11))); // NOI18N
        serverPanel.setMinimumSize(new java.awt.Dimension(1355, 222));
        serverPanel.setLayout(new java.awt.GridBagLayout());
        statePanel.setEnabled(false);
        statePanel.setLayout(new java.awt.GridBagLayout());
        powerSwitch.setOn(false);
        powerSwitch.addMouseListener(new fr.ralvedor.tms.gui.pilotage.PilotagePanelMouseListener(this));
        powerSwitch.addPropertyChangeListener(new fr.ralvedor.tms.gui.pilotage.PilotagePropertyListener(this));
        // Inside statePanel the label (column 0, weightx 4) and the switch (column 1, weightx 1)
        // split spare width 4:1, so 50 spare pixels give 40 to the label and 10 to the switch.
        java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.weightx = 1.0;
        statePanel.add(powerSwitch, gridBagConstraints);
        stateLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        stateLabel.setText(bundle.getString("LBL_ETAT")); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 4.0;
        gridBagConstraints.insets = new java.awt.Insets(0, 2, 0, 2);
        statePanel.add(stateLabel, gridBagConstraints);
        // serverPanel stacks imagePanel at gridy 0 (weighty 75), statePanel at 2 (10),
        // sourcesPanel at 3 (35) and infoPanel at 4 (15), with nothing in row 1. Spare height is
        // shared in proportion to weighty, so 135 spare pixels give 75, 10, 35 and 15.
        java.awt.GridBagConstraints statePanelConstraints = new java.awt.GridBagConstraints();
        statePanelConstraints.gridx = 0;
        statePanelConstraints.gridy = 2;
        statePanelConstraints.fill = GridBagConstraints.BOTH;
        statePanelConstraints.weightx = 100.0;
        statePanelConstraints.weighty = 10.0;
        statePanelConstraints.insets = new java.awt.Insets(3, 3, 3, 3);
        serverPanel.add(statePanel, statePanelConstraints);
        sourcesPanel.setEnabled(false);
        sourcesPanel.setLayout(new java.awt.GridBagLayout());
        // The combo font is the default size plus 7 points, for example 12 becomes 19.
        sourceCombo.setFont(sourceCombo.getFont().deriveFont(sourceCombo.getFont().getSize() + 7f));
        sourceCombo.setEnabled(false);
        // Inside sourcesPanel the macro button is row 1, the label row 2, the combo row 3 and
        // bottomBar row 4; topBar keeps RELATIVE grid coordinates.
        java.awt.GridBagConstraints sourceComboConstraints = new java.awt.GridBagConstraints();
        sourceComboConstraints.gridx = 0;
        sourceComboConstraints.gridy = 3;
        sourceComboConstraints.fill = GridBagConstraints.HORIZONTAL;
        sourceComboConstraints.weightx = 100.0;
        sourceComboConstraints.weighty = 30.0;
        sourceComboConstraints.insets = new java.awt.Insets(0, 8, 0, 8);
        sourcesPanel.add(sourceCombo, sourceComboConstraints);
        sourcesLabel.setText(bundle.getString("LBL_SOURCES")); // NOI18N
        java.awt.GridBagConstraints sourcesLabelConstraints = new java.awt.GridBagConstraints();
        sourcesLabelConstraints.gridx = 0;
        sourcesLabelConstraints.gridy = 2;
        sourcesLabelConstraints.anchor = GridBagConstraints.WEST;
        sourcesLabelConstraints.insets = new java.awt.Insets(0, 8, 0, 0);
        sourcesPanel.add(sourcesLabel, sourcesLabelConstraints);
        // Normal, pressed (macro-lo) and rollover (macro-hi) icons; with border and content area
        // unpainted, only the icon shows.
        macroButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/macro.png"))); // NOI18N
        macroButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        macroButton.setBorderPainted(false);
        macroButton.setContentAreaFilled(false);
        // Disabled at start; setControlsEnabled is the method here that enables it, and never in
        // read-only mode.
        macroButton.setEnabled(false);
        macroButton.setFocusPainted(false);
        macroButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        macroButton.setIconTextGap(0);
        macroButton.setPressedIcon(new javax.swing.ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/macro-lo.png"))); // NOI18N
        macroButton.setRolloverIcon(new javax.swing.ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/macro-hi.png"))); // NOI18N
        macroButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        // Action events go to PilotageActionListener2 with this panel.
        macroButton.addActionListener(new fr.ralvedor.tms.gui.pilotage.PilotageActionListener2(this));
        java.awt.GridBagConstraints macroButtonConstraints = new java.awt.GridBagConstraints();
        macroButtonConstraints.gridx = 0;
        macroButtonConstraints.gridy = 1;
        macroButtonConstraints.weighty = 100.0;
        sourcesPanel.add(macroButton, macroButtonConstraints);
        topBar.setEnabled(false);
        topBar.setMinimumSize(new java.awt.Dimension(100, 20));
        topBar.setPreferredSize(new java.awt.Dimension(352, 20));
        // The GroupLayout holds only a gap of 354 by 25 that can stretch to Short.MAX_VALUE;
        // topBar has no children and only takes up space, as does bottomBar below.
        javax.swing.GroupLayout topBarLayout = new javax.swing.GroupLayout(topBar);
        topBar.setLayout(topBarLayout);
        topBarLayout.setHorizontalGroup(topBarLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addGap(0, 354, Short.MAX_VALUE));
        topBarLayout.setVerticalGroup(topBarLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addGap(0, 25, Short.MAX_VALUE));
        java.awt.GridBagConstraints topBarConstraints = new java.awt.GridBagConstraints();
        topBarConstraints.fill = GridBagConstraints.BOTH;
        topBarConstraints.weighty = 10.0;
        sourcesPanel.add(topBar, topBarConstraints);
        bottomBar.setEnabled(false);
        bottomBar.setMinimumSize(new java.awt.Dimension(100, 20));
        bottomBar.setPreferredSize(new java.awt.Dimension(352, 20));
        javax.swing.GroupLayout bottomBarLayout = new javax.swing.GroupLayout(bottomBar);
        bottomBar.setLayout(bottomBarLayout);
        bottomBarLayout.setHorizontalGroup(bottomBarLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addGap(0, 354, Short.MAX_VALUE));
        bottomBarLayout.setVerticalGroup(bottomBarLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addGap(0, 25, Short.MAX_VALUE));
        java.awt.GridBagConstraints bottomBarConstraints = new java.awt.GridBagConstraints();
        bottomBarConstraints.gridx = 0;
        bottomBarConstraints.gridy = 4;
        bottomBarConstraints.fill = GridBagConstraints.BOTH;
        bottomBarConstraints.weighty = 10.0;
        sourcesPanel.add(bottomBar, bottomBarConstraints);
        java.awt.GridBagConstraints sourcesPanelConstraints = new java.awt.GridBagConstraints();
        sourcesPanelConstraints.gridx = 0;
        sourcesPanelConstraints.gridy = 3;
        sourcesPanelConstraints.fill = GridBagConstraints.BOTH;
        sourcesPanelConstraints.weightx = 100.0;
        sourcesPanelConstraints.weighty = 35.0;
        sourcesPanelConstraints.insets = new java.awt.Insets(3, 3, 3, 3);
        serverPanel.add(sourcesPanel, sourcesPanelConstraints);
        infoPanel.setEnabled(false);
        infoPanel.setLayout(new java.awt.GridBagLayout());
        // The pressed and rollover states share the same low icon, and the selected state uses
        // 0.png.
        infoButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/infoButGlossyblue1.png"))); // NOI18N
        infoButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        infoButton.setBorderPainted(false);
        infoButton.setContentAreaFilled(false);
        infoButton.setEnabled(false);
        infoButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        infoButton.setPressedIcon(new javax.swing.ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/infoButGlossyblue1low.png"))); // NOI18N
        infoButton.setRolloverIcon(new javax.swing.ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/infoButGlossyblue1low.png"))); // NOI18N
        infoButton.setSelectedIcon(new javax.swing.ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/0.png"))); // NOI18N
        infoButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        // Action events go to PanelActionListener with this panel.
        infoButton.addActionListener(new fr.ralvedor.tms.gui.pilotage.PanelActionListener(this));
        java.awt.GridBagConstraints infoButtonConstraints = new java.awt.GridBagConstraints();
        infoButtonConstraints.gridx = 1;
        infoButtonConstraints.gridy = 0;
        infoButtonConstraints.weightx = 1.0;
        infoButtonConstraints.weighty = 1.0;
        infoButtonConstraints.insets = new java.awt.Insets(1, 1, 1, 1);
        infoPanel.add(infoButton, infoButtonConstraints);
        java.awt.GridBagConstraints infoPanelConstraints = new java.awt.GridBagConstraints();
        infoPanelConstraints.gridx = 0;
        infoPanelConstraints.gridy = 4;
        infoPanelConstraints.fill = GridBagConstraints.BOTH;
        infoPanelConstraints.weightx = 100.0;
        infoPanelConstraints.weighty = 15.0;
        infoPanelConstraints.insets = new java.awt.Insets(3, 3, 3, 3);
        serverPanel.add(infoPanel, infoPanelConstraints);
        imagePanel.setEnabled(false);
        imagePanel.setLayout(new java.awt.GridBagLayout());
        java.awt.GridBagConstraints imagePanelConstraints = new java.awt.GridBagConstraints();
        imagePanelConstraints.gridx = 0;
        imagePanelConstraints.gridy = 0;
        imagePanelConstraints.fill = GridBagConstraints.BOTH;
        imagePanelConstraints.weightx = 10.0;
        imagePanelConstraints.weighty = 75.0;
        serverPanel.add(imagePanel, imagePanelConstraints);
        // MODAL_LAYER puts serverPanel above components on the default layer, such as
        // controlPanel. JLayeredPane has no layout manager, so the bounds below (370 by 630 at the
        // origin) hold until code sets new ones.
        layers.setLayer(serverPanel, javax.swing.JLayeredPane.MODAL_LAYER);
        layers.add(serverPanel);
        serverPanel.setBounds(0, 0, 370, 630);
        java.awt.GridBagConstraints layersConstraints = new java.awt.GridBagConstraints();
        layersConstraints.gridx = 0;
        layersConstraints.gridy = 0;
        layersConstraints.fill = GridBagConstraints.BOTH;
        // ipadx and ipady of 100 add 100 pixels to the layered pane's minimum width and height in
        // this grid.
        layersConstraints.ipadx = 100;
        layersConstraints.ipady = 100;
        layersConstraints.anchor = GridBagConstraints.NORTHWEST;
        layersConstraints.weightx = 100.0;
        layersConstraints.weighty = 100.0;
        add(layers, layersConstraints);
    }

    // power switching is only available for Doremi servers
    static void handlePowerSwitchChange(ServerPilotagePanel panel, PropertyChangeEvent e) {

        // Property changes with any other name are ignored.
        if (e.getPropertyName().equals("value")) {

            // The cast and unboxing assume the new value is a non-null Boolean.
            boolean newValue = (Boolean) e.getNewValue();

            // Doremi means a DoremiServer, or a TabletWebServiceClient whose room name equals
            // "Doremi"; a null server fails both tests and gets the message.
            if (panel.server instanceof DoremiServer || (panel.server instanceof TabletWebServiceClient
                    && ((TabletWebServiceClient) panel.server).getRoomName().equals("Doremi"))) {

                // Queues a ServerPowerTask carrying the requested on/off value on the Swing event
                // thread, to run after the current event finishes; return skips the message.
                SwingUtilities.invokeLater(new ServerPowerTask(panel, newValue));
                return;
            }

            // Information dialog for every other server; the switch's displayed state is not
            // changed here.
            GuiUtils.showMessageDialog(panel, Messages.getCreationDcpMessage("MSG_ERREUR_FONCTION_NON_DISPONIBLE"),
                    Messages.getAssistantMessage("TITRE_APPLI"), JOptionPane.INFORMATION_MESSAGE);
        }
    }

    static void refreshIfActive(ServerPilotagePanel panel) {

        // A ServerStateTask that was already queued before closing became true still runs.
        if (!panel.closing) {

            SwingUtilities.invokeLater(new ServerStateTask(panel));
        }
    }

    static void handleResize(ServerPilotagePanel panel, ComponentEvent e) {

        // Each resize event queues its own PanelRefreshTask, so a burst of resizes gives one
        // refresh per event; the event itself is not used.
        SwingUtilities.invokeLater(new PanelRefreshTask(panel));
    }

    static void handlePowerSwitchClick(ServerPilotagePanel panel, MouseEvent e) {

        // This is the Doremi test from handlePowerSwitchChange, negated by De Morgan. Any other
        // server, including null, gets a warning-level dialog, and a Doremi server gets nothing
        // from this method.
        if (!(panel.server instanceof DoremiServer)
                && (!(panel.server instanceof TabletWebServiceClient)
                || !((TabletWebServiceClient) panel.server).getRoomName().equals("Doremi"))) {

            GuiUtils.showMessageDialog(panel, Messages.getCreationDcpMessage("MSG_ERREUR_FONCTION_NON_DISPONIBLE"),
                    Messages.getAssistantMessage("TITRE_APPLI"), JOptionPane.WARNING_MESSAGE);
        }
    }

    static void handleMacroAction(ServerPilotagePanel panel, ActionEvent e) {

        try {

            // Without a server that reports hasSlot(2000) the button does nothing.
            if (panel.server != null && panel.server.hasSlot(2000)) {

                // The raw Vector from listTracks is passed to the dialog unchanged.
                Vector macros = panel.server.listTracks();

                boolean dolby = false;

                // Matches the first branch of the constructor's title chain: a DolbySmiServer or a
                // tablet client on screen 3; a ServeurDolbyIms is titled Dolby but gets false
                // here.
                if (panel.server instanceof DolbySmiServer
                        || panel.server instanceof TabletWebServiceClient && panel.projection.getScreenNumber() == 3) {

                    dolby = true;
                }

                MacroChoiceDialog dialog = new MacroChoiceDialog(panel.parent.getContext(), true, macros, panel.server,
                        dolby, panel.parent.getMainTMS(), panel.projection);

                // Runs as soon as the dialog constructor returns, releasing the dialog's window.
                dialog.dispose();
            }

        } catch (Exception ex) {

            // Any exception from the server calls or the dialog is shown through
            // HypervisorDao.showError instead of reaching the caller.
            HypervisorDao.showError(ex, null);
        }
    }

    static void handleInfoAction(ServerPilotagePanel panel, ActionEvent e) {

        // All three stay empty when the projection has no warnings.
        String firstEntry = "";
        String secondEntry = "";
        String mainEntry = "";

        if (panel.projection.getWarnings() != null) {

            // Types 1, 9, 10 and 12 read three warnings (entry 0 into firstEntry, 1 into
            // secondEntry, 2 into mainEntry), so those types need at least three entries. Every
            // other type uses only entry 0 as mainEntry. For example, type 9 with [a, b, c] gives
            // first a, second b and main c, while type 5 with [a] gives main a.
            if (panel.projection.getType() != 1 && panel.projection.getType() != 9
                    && panel.projection.getType() != 12 && panel.projection.getType() != 10) {

                mainEntry = panel.projection.getWarnings().get(0);

            } else {

                firstEntry = panel.projection.getWarnings().get(0);
                secondEntry = panel.projection.getWarnings().get(1);
                mainEntry = panel.projection.getWarnings().get(2);
            }
        }

        // Server date, RAID state and disk usage are read from the server when the dialog opens.
        Date serverDate = null;
        Segment diskStatus = null;
        boolean raidActive = false;
        boolean raidDegraded = false;
        // Any exception, including one from a null server, is logged; values read before it are
        // kept and the rest stay null or false.
        try {
            serverDate = panel.server.getLastUpdate();
            diskStatus = panel.server.getProjector();
            // Each flag is true only when its getter returns a Byte equal to 1; null or any other
            // value gives false.
            raidActive = Byte.valueOf((byte) 1).equals(panel.server.getContrast());
            raidDegraded = Byte.valueOf((byte) 1).equals(panel.server.getBrightness());
        } catch (Exception ex) {
            LogManager.logAutomationError(ex, null);
        }

        // The dialog is neither stored nor disposed here. It receives the panel, the shared
        // executor, the room name in two places and two empty strings.
        new DeviceInfoDialog(panel.parent.getContext(), true, panel, panel.projection, panel.server,
                panel.executor, panel.projection.getName(), panel.projection.getServerTypeName(),
                panel.projection.getHost(), panel.projection.getName(),
                panel.projection.getServerVersion(), secondEntry, firstEntry, mainEntry, "",
                serverDate, raidActive, raidDegraded, diskStatus, "");
    }

    static void logAction(ServerPilotagePanel panel, String message) {

        TmsModelFacade model = panel.parent.getMainTMS().getModel();

        // Records the action through notifyUserLogin under the current account, with the message
        // prefixed by the room: name2 "3" and message "power on" give "Screen 3: power on".
        model.notifyUserLogin("Local", panel.parent.getMainTMS().getCurrentAccount(), "TMS", "Server automation",
                "Screen " + panel.projection.getName2() + ": " + message);
    }
}
