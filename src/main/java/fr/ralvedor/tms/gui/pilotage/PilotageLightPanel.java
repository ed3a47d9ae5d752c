/*
 * Shows on and off buttons for a room's light boxes. The full constructor takes the room's boxes
 * and scans their outputs for the two configured labels, to learn which box number and rank each
 * command drives. The button listeners hand the work to LightOnTask and LightOffTask on a
 * ten-thread scheduler. Those tasks read the indices, ranks, hasStatus flag and panel title
 * straight from this object's package-private fields. A resize listener keeps the light panel and
 * the progress overlay sized to the layered pane, and shutdown cancels the pending off task and
 * stops the scheduler.
 */
package fr.ralvedor.tms.gui.pilotage;

import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.modele.Room;
import fr.ralvedor.tms.modele.actions.ActionBase;
import fr.ralvedor.tms.util.GuiUtils;
import fr.ralvedor.tms.util.progress.ProgressPanel;

import java.awt.Font;
import java.awt.GridBagLayout;
import java.util.ArrayList;
import java.util.ResourceBundle;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLayeredPane;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

import org.jdesktop.swingx.JXPanel;

/**
 * Ecran de pilotage de la lumière.
 * 
 */
public final class PilotageLightPanel extends JPanel {

    /**
     * Liste des boites lumieres.
     */
    ArrayList < ActionBase > lights = new ArrayList < ActionBase >();

    /**
     * Rang de la lumiere portant le libelle onLabel.
     */
    int onLevel;

    /**
     * Numero du boitier de la lumiere portant le libelle onLabel.
     */
    int onIndex;

    /**
     * Rang de la lumiere portant le libelle offLabel.
     */
    int offLevel;

    /**
     * Numero du boitier de la lumiere portant le libelle offLabel.
     */
    int offIndex;

    /**
     * Runs the light commands and the first connection check; it is null with the no-argument
     * constructor, and shutdown allows for that.
     */
    ScheduledExecutorService scheduler;

    /**
     * True when the last output seen by findLightStates is a toggle; the tasks then pulse a box
     * instead of switching it.
     */
    boolean hasStatus;

    MainTMS app;

    /**
     * Output name matched in findLightStates to find the box and rank used for the off command.
     */
    private String offLabel = "";
    /**
     * Output name for the on command; it is matched only among toggle outputs.
     */
    private String onLabel = "";
    /**
     * Future of the most recent off command, cancelled by shutdown.
     */
    ScheduledFuture<?> pendingTask;

    private JButton offButton;
    private JButton onButton;
    /**
     * Holds lightsPanel on the modal layer above lightView. Having no layout manager, its children
     * are sized by setBounds calls here and in LayoutRefresher2.
     */
    JLayeredPane layeredPane;
    JXPanel lightsPanel;
    private JPanel buttonPanel;
    /**
     * Progress overlay created only by the full constructor, so it stays null with the default
     * one.
     */
    ProgressPanel lightView;

    /**
     * Constructeur par defaut.
     * 
     */
    public PilotageLightPanel() {
        // Builds only the widgets: there are no lights, no scheduler and no progress overlay.
        initComponents();
    }

    /**
     * Constructeur.
     * 
     * @param application
     *            l'application
     * @param hall
     *            le hall
     * @param offName
     *            le libelle de la lumiere d'extinction
     * @param onName
     *            le libelle de la lumiere d'allumage
     */
    public PilotageLightPanel(MainTMS application, Room hall, String offName, String onName) {
        app = application;
        lights = hall.getBoitiers();
        // Ten pooled threads, each given the same fixed name.
        scheduler = Executors.newScheduledThreadPool(10, runnable -> new Thread(runnable, "Acme-LightThread"));
        offLabel = offName;
        onLabel = onName;
        initComponents();
        // The overlay is built after initComponents because it takes the layered pane and light
        // panel created there.
        lightView = new ProgressPanel(application, layeredPane, lightsPanel);
        layeredPane.add(lightView);
        boolean enabled;
        // With a null or empty list the panel is disabled and no connection check is started.
        if (lights != null && lights.size() > 0) {
            enabled = findLightStates();
            GuiUtils.setComponentsEnabled(this, enabled);
            // Connection checks run on the scheduler so the constructor returns without waiting
            // for each box.
            scheduler.execute(new LightListRefresher(PilotageLightPanel.this));
        } else {
            enabled = false;
            GuiUtils.setComponentsEnabled(this, enabled);
        }
    }

    /**
     * Arret des taches planifiees.
     * 
     */
    public final void shutdown() {
        // Cancelling with interruption stops the last off command if it is still waiting or
        // running. scheduler.shutdown then refuses new work without interrupting what is already
        // queued.
        if (pendingTask != null) {
            pendingTask.cancel(true);
        }
        if (scheduler != null) {
            scheduler.shutdown();
        }
    }

    /**
     * Recherche des lumieres.
     * 
     * @return true si une des lumieres recherchees est trouvee
     */
    private boolean findLightStates() {
        // Each output of each box is checked. An output named offLabel records the box's getMode
        // as offIndex and the output's rank as offLevel, and toggle outputs are matched against
        // onLabel the same way. When several outputs match, the last one visited wins. hasStatus
        // is rewritten on every output, so it ends up describing the last output of the last box.
        boolean enabled = false;
        for (ActionBase light : lights) {
            // Visits every key of the collection returned by openSocket().
            for (int index : light.openSocket().keySet()) {
                // Example: a box whose getMode is 2, with a toggle output named onLabel at rank 3,
                // sets onIndex 2 and onLevel 3. LightOffTask later pulses lights.get(1) at rank 3.
                if (light.openSocket().get(index).isToggle()) {
                    this.hasStatus = true;
                    if (light.openSocket().get(index).getName().equals(offLabel)) {
                        offIndex = light.getMode();
                        offLevel = light.openSocket().get(index).getRank();
                        enabled = true;
                    }
                    if (light.openSocket().get(index).getName().equals(onLabel)) {
                        onIndex = light.getMode();
                        onLevel = light.openSocket().get(index).getRank();
                        enabled = true;
                    }
                } else {
                    // A non-toggle output clears hasStatus and can only supply the off command's
                    // box and rank.
                    this.hasStatus = false;
                    if (light.openSocket().get(index).getName().equals(offLabel)) {
                        offIndex = light.getMode();
                        offLevel = light.openSocket().get(index).getRank();
                        enabled = true;
                    }
                }
            }
        }
        // True as soon as any output matched either label, even if only one of the two commands
        // was found.
        return enabled;
    }

    /**
     * @param node
     *            le titre du panneau
     */
    public final void setTitle(String node) {
        // The title set here is also the text LightOnTask and LightOffTask put in their log
        // entries, and it must stay a TitledBorder for their cast.
        lightsPanel.setBorder(BorderFactory.createTitledBorder(null, node, TitledBorder.DEFAULT_JUSTIFICATION,
                TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.PLAIN, 11)));
        validate();
    }

    /**
     * Initialisation des composants du formulaire.
     * 
     */
    private void initComponents() {
        layeredPane = new JLayeredPane();
        lightsPanel = new JXPanel();
        buttonPanel = new JPanel();
        offButton = new JButton();
        onButton = new JButton();

        // A fixed 4x4 minimum and preferred size lets the GridBagLayout parent size this panel
        // freely instead of using the buttons' sizes.
        setMinimumSize(new java.awt.Dimension(4, 4));
        setPreferredSize(new java.awt.Dimension(4, 4));
        addComponentListener(new LightPanelResizeListener(PilotageLightPanel.this));
        setLayout(new GridBagLayout());

        ResourceBundle localeBundle = ResourceBundle.getBundle("fr/ralvedor/tms/ressources/langues/MessagesTmsPilotage");

        lightsPanel.setBorder(BorderFactory.createTitledBorder(null, localeBundle
                .getString("LBL_LUMIERES_HALL"), TitledBorder.DEFAULT_JUSTIFICATION,
                TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.PLAIN, 11)));
        lightsPanel.setDoubleBuffered(false);
        lightsPanel.setMinimumSize(new java.awt.Dimension(4, 4));
        lightsPanel.setPreferredSize(new java.awt.Dimension(4, 4));
        lightsPanel.setLayout(new GridBagLayout());
        buttonPanel.setLayout(new GridBagLayout());
        offButton.setIcon(new ImageIcon(getClass().getResource(
                "/fr/ralvedor/tms/ressources/imagesPilotage/off.png")));
        offButton.setBorderPainted(false);
        offButton.setContentAreaFilled(false);
        offButton.setEnabled(false);
        offButton.setFocusPainted(false);
        offButton.setMaximumSize(new java.awt.Dimension(70, 70));
        offButton.setMinimumSize(new java.awt.Dimension(70, 70));
        offButton.setPreferredSize(new java.awt.Dimension(70, 70));
        offButton.setPressedIcon(new ImageIcon(getClass().getResource(
                "/fr/ralvedor/tms/ressources/imagesPilotage/offLo.png")));
        offButton.setRolloverIcon(new ImageIcon(getClass().getResource(
                "/fr/ralvedor/tms/ressources/imagesPilotage/offHi.png")));
        offButton.addActionListener(new OffButtonListener2(PilotageLightPanel.this));
        java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.weightx = 100D;
        gridBagConstraints.weighty = 100D;
        buttonPanel.add(offButton, gridBagConstraints);
        onButton.setIcon(new ImageIcon(getClass().getResource(
                "/fr/ralvedor/tms/ressources/imagesPilotage/on.png")));
        onButton.setBorderPainted(false);
        onButton.setContentAreaFilled(false);
        onButton.setEnabled(false);
        onButton.setFocusPainted(false);
        onButton.setMaximumSize(new java.awt.Dimension(70, 70));
        onButton.setMinimumSize(new java.awt.Dimension(70, 70));
        onButton.setPreferredSize(new java.awt.Dimension(70, 70));
        onButton.setPressedIcon(new ImageIcon(getClass().getResource(
                "/fr/ralvedor/tms/ressources/imagesPilotage/onLo.png")));
        onButton.setRolloverIcon(new ImageIcon(getClass().getResource(
                "/fr/ralvedor/tms/ressources/imagesPilotage/onHi.png")));
        onButton.addActionListener(new OnButtonListener2(PilotageLightPanel.this));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.weightx = 100D;
        gridBagConstraints.weighty = 1.0D;
        buttonPanel.add(onButton, gridBagConstraints);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 100D;
        gridBagConstraints.weighty = 10D;
        gridBagConstraints.insets = new java.awt.Insets(3, 3, 3, 3);
        lightsPanel.add(buttonPanel, gridBagConstraints);
        // The modal layer keeps the light panel painted above lightView, which is added later on
        // the default layer.
        layeredPane.setLayer(lightsPanel, JLayeredPane.MODAL_LAYER.intValue());
        layeredPane.add(lightsPanel);
        // Since the layered pane has no layout manager, this starting size holds until
        // LayoutRefresher2 copies the pane's bounds after a resize.
        lightsPanel.setBounds(0, 0, 370, 100);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 100D;
        gridBagConstraints.weighty = 100D;
        add(layeredPane, gridBagConstraints);
    }
}
