/*
 * Builds the room-equipment pane for one Salle: buttons for room lighting presets and for screen
 * lighting on and off, plus a calibration panel, stacked in a layered pane above a progress panel.
 * The four-argument constructor reads the room's control boxes. For each socket name it
 * recognises, it stores the group mode and the socket rank in the matching index/value field pair
 * and enables that button. It then starts one LightingRefreshTask on the shared scheduler. Button
 * handlers queue command objects on that scheduler 100 ms later instead of doing the work in the
 * listener call. initComponents must run before anything touches the buttons, layers or
 * equipmentPanel.
 */
package fr.ralvedor.tms.gui.pilotage;

import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.modele.Salle;
import fr.ralvedor.tms.modele.actions.ActionBase;
import fr.ralvedor.tms.gui.pilotage.calibration.CalibrationButtonPanel;
import fr.ralvedor.tms.util.GuiUtils;
import fr.ralvedor.tms.util.progress.ProgressPanel;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentEvent;
import java.util.ArrayList;
import java.util.ResourceBundle;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import javax.swing.JButton;
import javax.swing.JLayeredPane;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

import org.jdesktop.swingx.JXPanel;

public final class PilotageLightingPanel extends JPanel {

    ProgressPanel progressPanel;
    /**
     * The four-argument constructor replaces this with the room's control boxes; the no-argument
     * constructor keeps this empty list. LightingRefreshTask iterates this field directly.
     */
    ArrayList<ActionBase> lightingGroups = new ArrayList<ActionBase>();
    Salle room;
    private PilotagePanel3 controller;

    /**
     * Preset pairs: each *Index holds the owning group's getMode() and each *Value the socket's
     * getRank(). Only the four-argument constructor writes them; a preset whose socket name never
     * appears keeps 0 in both fields.
     */
    int room0Value;
    int room0Index;
    int room50Value;
    int room50Index;
    int room100Value;
    int room100Index;
    int screenOnValue;
    int screenOnIndex;
    int screenOffValue;
    int screenOffIndex;
    /**
     * Supplied by the caller and used for the refresh task and every button command; this class
     * never shuts it down.
     */
    ScheduledExecutorService scheduler;
    /**
     * Overwritten for every socket visited, so it ends up as the toggle flag of the last socket in
     * the last group; it stays false when there are no groups.
     */
    boolean active;
    MainTMS mainTMS;
    private boolean readOnly;

    private JButton screenOffButton;
    private JButton screenOnButton;
    private JButton room0Button;
    private JButton room100Button;
    private JButton room50Button;

    /**
     * JLayeredPane has no layout manager by default, so its children need explicit bounds, as
     * equipmentPanel gets in initComponents.
     */
    JLayeredPane layers;
    private CalibrationButtonPanel calibrationPanel;
    JXPanel equipmentPanel;
    private JPanel screenPanel;
    private JPanel roomPanel;

    /**
     * Builds only the layout: room, controller, mainTMS and scheduler stay null, no socket is
     * read, and the calibration cell keeps its placeholder panel.
     */
    public PilotageLightingPanel() {
        initComponents();
    }

    public PilotageLightingPanel(Salle salle, PilotagePanel3 controller, ScheduledExecutorService scheduler,
                                 boolean readOnly) {
        super();
        this.readOnly = readOnly;
        room = salle;
        this.controller = controller;
        // Replaces the empty default list, so both the refresh task and the loop below see the
        // room's control boxes.
        lightingGroups = this.room.getControlBoxes();

        this.scheduler = scheduler;
        // controller must be assigned before this call and before initProgressPanel, which also
        // calls getMainTMS on it.
        mainTMS = this.controller.getMainTMS();

        initComponents();
        // Hidden by default; only a toggle socket named LBL_LUMIERES_SALLE_50 shows it again
        // below. The other four buttons start disabled from initComponents instead.
        room50Button.setVisible(false);

        initProgressPanel();

        /*
         * Si il y a des groupes de lumière dans l'action base qui sont des toggle, initialiser les valeurs de
         * 0,50,100,ecran ON, écran OFF pour les actualisations. Si sont pas des toggle, valeur fixe.
         */
        if (lightingGroups.size() > 0 && lightingGroups != null) {
            for (ActionBase group : lightingGroups) {
                // Walks every socket key of each group. Example: a group whose getMode() is 2,
                // with a toggle socket named LBL_LUMIERES_SALLE_0 of rank 5, sets room0Index to 2
                // and room0Value to 5 and enables room0Button. If two sockets carry the same name,
                // the one visited last wins.
                for (int i : group.openSocket().keySet()) {
                    if (group.openSocket().get(i).isToggle()) {
                        active = true;
                        if (group.openSocket().get(i).getName().equals("LBL_LUMIERES_SALLE_100")) {
                            room100Index = group.getMode();
                            room100Value = group.openSocket().get(i).getRank();
                            room100Button.setEnabled(true);
                        }
                        if (group.openSocket().get(i).getName().equals("LBL_LUMIERES_SALLE_50")) {
                            room50Index = group.getMode();
                            room50Value = group.openSocket().get(i).getRank();
                            room50Button.setVisible(true);
                        }
                        if (group.openSocket().get(i).getName().equals("LBL_LUMIERES_SALLE_0")) {
                            room0Index = group.getMode();
                            room0Value = group.openSocket().get(i).getRank();
                            room0Button.setEnabled(true);
                        }
                        if (group.openSocket().get(i).getName().equals("LBL_LUMIERES_ECRAN_ON")) {
                            screenOnIndex = group.getMode();
                            screenOnValue = group.openSocket().get(i).getRank();
                            screenOnButton.setEnabled(true);
                        }
                        if (group.openSocket().get(i).getName().equals("LBL_LUMIERES_ECRAN_OFF")) {
                            screenOffIndex = group.getMode();
                            screenOffValue = group.openSocket().get(i).getRank();
                            screenOffButton.setEnabled(true);
                        }
                    } else {
                        // Fixed sockets reuse the 100 and screen-on slots. LBL_LUMIERES_SALLE
                        // fills room100Index/Value and LBL_LUMIERES_ECRAN fills
                        // screenOnIndex/Value, but neither enables a button, so those buttons stay
                        // disabled unless a toggle socket in some group enables them.
                        active = false;
                        if (group.openSocket().get(i).getName().equals("LBL_LUMIERES_SALLE")) {
                            room100Index = group.getMode();
                            room100Value = group.openSocket().get(i).getRank();
                            room50Button.setVisible(false);
                        }
                        if (group.openSocket().get(i).getName().equals("LBL_LUMIERES_ECRAN")) {
                            screenOnIndex = group.getMode();
                            screenOnValue = group.openSocket().get(i).getRank();
                        }
                    }
                }
            }
            // Submitted once with execute, not repeated: a single LightingRefreshTask checks each
            // group's connection on a scheduler thread.
            scheduler.execute(new LightingRefreshTask(this));

            // Read-only mode disables the two lighting sub-panels; the calibration panel gets
            // readOnly through its own constructor argument below.
            if (readOnly) {
                GuiUtils.setComponentsEnabled(screenPanel, false);
                GuiUtils.setComponentsEnabled(roomPanel, false);
            }

        } else {
            // With no control boxes, no refresh task is started and this panel's components are
            // disabled; the calibration panel added below did not exist yet at this call.
            GuiUtils.setComponentsEnabled(this, false);
        }

        // Swaps the placeholder built in initComponents for a panel bound to the controller, room
        // and readOnly flag. It goes in the same cell (column 0, row 1) but with weighty 1 instead
        // of 10, so extra height splits 10:10:1 in favour of the screen and room panels.
        equipmentPanel.remove(calibrationPanel);
        calibrationPanel = new CalibrationButtonPanel(controller, room, readOnly);
        final GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weighty = 1.0D;
        gridBagConstraints.insets = new Insets(3, 3, 3, 3);
        equipmentPanel.add(calibrationPanel, gridBagConstraints);
        // Shown only when the room has a calibration; salle is the same object as room.
        calibrationPanel.setVisible(salle.getCalibration() != null);
    }

    /**
     * Needs controller, layers and equipmentPanel to be set, so it runs after initComponents in
     * the four-argument constructor. Calling add without a layer puts the progress panel on
     * JLayeredPane's default layer, below equipmentPanel on MODAL_LAYER.
     */
    private void initProgressPanel() {
        progressPanel = new ProgressPanel(controller.getMainTMS(), layers, equipmentPanel);
        layers.add(progressPanel);
    }

    private void initComponents() {//GEN-BEGIN:initComponents
        java.awt.GridBagConstraints gridBagConstraints;

        layers = new JLayeredPane();
        equipmentPanel = new org.jdesktop.swingx.JXPanel();
        roomPanel = new JPanel();
        room0Button = new JButton();
        room50Button = new JButton();
        room100Button = new JButton();
        screenPanel = new JPanel();
        screenOffButton = new JButton();
        screenOnButton = new JButton();
        calibrationPanel = new CalibrationButtonPanel();

        // A 4x4 minimum and preferred size keeps this panel's own size request negligible, as
        // equipmentPanel's does below.
        setMinimumSize(new Dimension(4, 4));
        setPreferredSize(new Dimension(4, 4));
        addComponentListener(new PilotageResizeListener2(this));

        setLayout(new java.awt.GridBagLayout());

        ResourceBundle bundle = ResourceBundle.getBundle("fr/ralvedor/tms/ressources/langues/MessagesTmsPilotage"); // NOI18N
        equipmentPanel.setBorder(javax.swing.BorderFactory.createTitledBorder(null, bundle.getString("LBL_EQUIPEMENT_SALLE"), javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Dialog", java.awt.Font.PLAIN, 11))); // NOI18N
        equipmentPanel.setDoubleBuffered(false);
        equipmentPanel.setMinimumSize(new Dimension(4, 4));
        equipmentPanel.setPreferredSize(new Dimension(4, 4));
        equipmentPanel.setLayout(new java.awt.GridBagLayout());

        roomPanel.setBorder(javax.swing.BorderFactory.createTitledBorder(null, bundle.getString("LBL_LUMIERES_SALLE"), javax.swing.border.TitledBorder.LEFT, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Dialog", java.awt.Font.PLAIN, 11))); // NOI18N
        roomPanel.setToolTipText("");
        roomPanel.setLayout(new GridBagLayout());

        // room0Button and room50Button leave gridx and gridy at RELATIVE, so they land in row 0 at
        // columns 0 and 1; room100Button is pinned to column 2.
        room0Button.setIcon(new javax.swing.ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/imagesPilotage/0p100.png"))); // NOI18N
        room0Button.setBorderPainted(false);
        room0Button.setContentAreaFilled(false);
        room0Button.setEnabled(false);
        room0Button.setFocusPainted(false);
        room0Button.setHorizontalTextPosition(SwingConstants.CENTER);
        room0Button.setMaximumSize(new Dimension(70, 70));
        room0Button.setMinimumSize(new Dimension(70, 70));
        room0Button.setPreferredSize(new Dimension(70, 70));
        room0Button.setPressedIcon(new javax.swing.ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/imagesPilotage/0p100Lo.png"))); // NOI18N
        room0Button.setRolloverIcon(new javax.swing.ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/imagesPilotage/0p100Hi.png"))); // NOI18N
        room0Button.addActionListener(new PilotageModeListener(this));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.weightx = 100.0D;
        gridBagConstraints.weighty = 100.0D;
        roomPanel.add(room0Button, gridBagConstraints);

        // Unlike the other four buttons, this one is not disabled here; the constructor hides it
        // instead.
        room50Button.setIcon(new javax.swing.ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/imagesPilotage/50p100.png"))); // NOI18N
        room50Button.setBorderPainted(false);
        room50Button.setContentAreaFilled(false);
        room50Button.setFocusPainted(false);
        room50Button.setHorizontalTextPosition(SwingConstants.CENTER);
        room50Button.setMaximumSize(new Dimension(70, 70));
        room50Button.setMinimumSize(new Dimension(70, 70));
        room50Button.setPreferredSize(new Dimension(70, 70));
        room50Button.setPressedIcon(new javax.swing.ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/imagesPilotage/50p100Lo.png"))); // NOI18N
        room50Button.setRolloverIcon(new javax.swing.ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/imagesPilotage/50p100Hi.png"))); // NOI18N
        room50Button.addActionListener(new PilotageSyncListener(this));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.weightx = 100.0D;
        gridBagConstraints.weighty = 100.0D;
        roomPanel.add(room50Button, gridBagConstraints);

        room100Button.setIcon(new javax.swing.ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/imagesPilotage/100p100.png"))); // NOI18N
        room100Button.setToolTipText("");
        room100Button.setBorderPainted(false);
        room100Button.setContentAreaFilled(false);
        room100Button.setEnabled(false);
        room100Button.setFocusPainted(false);
        room100Button.setHorizontalTextPosition(SwingConstants.CENTER);
        room100Button.setMaximumSize(new Dimension(70, 70));
        room100Button.setMinimumSize(new Dimension(70, 70));
        room100Button.setName("");
        room100Button.setPreferredSize(new Dimension(70, 70));
        room100Button.setPressedIcon(new javax.swing.ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/imagesPilotage/100p100Lo.png"))); // NOI18N
        room100Button.setRolloverIcon(new javax.swing.ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/imagesPilotage/100p100Hi.png"))); // NOI18N
        room100Button.addActionListener(new PilotageSelectListener(this));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.weightx = 100.0D;
        gridBagConstraints.weighty = 100.0D;
        roomPanel.add(room100Button, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 100.0D;
        gridBagConstraints.weighty = 10.0D;
        gridBagConstraints.insets = new java.awt.Insets(3, 3, 3, 3);
        equipmentPanel.add(roomPanel, gridBagConstraints);

        screenPanel.setBorder(javax.swing.BorderFactory.createTitledBorder(null, bundle.getString("LBL_LUMIERES_ECRAN"), javax.swing.border.TitledBorder.LEFT, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Dialog", java.awt.Font.PLAIN, 11))); // NOI18N
        screenPanel.setLayout(new GridBagLayout());

        // Both screen buttons use relative placement, so the off button sits at column 0 and the
        // on button at column 1 of screenPanel.
        screenOffButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/imagesPilotage/off.png"))); // NOI18N
        screenOffButton.setBorderPainted(false);
        screenOffButton.setContentAreaFilled(false);
        screenOffButton.setEnabled(false);
        screenOffButton.setFocusPainted(false);
        screenOffButton.setMaximumSize(new Dimension(70, 70));
        screenOffButton.setMinimumSize(new Dimension(70, 70));
        screenOffButton.setPreferredSize(new Dimension(70, 70));
        screenOffButton.setPressedIcon(new javax.swing.ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/imagesPilotage/offLo.png"))); // NOI18N
        screenOffButton.setRolloverIcon(new javax.swing.ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/imagesPilotage/offHi.png"))); // NOI18N
        screenOffButton.addActionListener(new PilotageToggleListener(this));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.weightx = 100.0D;
        gridBagConstraints.weighty = 100.0D;
        screenPanel.add(screenOffButton, gridBagConstraints);

        screenOnButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/imagesPilotage/on.png"))); // NOI18N
        screenOnButton.setBorderPainted(false);
        screenOnButton.setContentAreaFilled(false);
        screenOnButton.setEnabled(false);
        screenOnButton.setFocusPainted(false);
        screenOnButton.setMaximumSize(new Dimension(70, 70));
        screenOnButton.setMinimumSize(new Dimension(70, 70));
        screenOnButton.setPreferredSize(new Dimension(70, 70));
        screenOnButton.setPressedIcon(new javax.swing.ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/imagesPilotage/onLo.png"))); // NOI18N
        screenOnButton.setRolloverIcon(new javax.swing.ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/imagesPilotage/onHi.png"))); // NOI18N
        screenOnButton.addActionListener(new PilotageRefreshListener2(this));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.weightx = 100.0D;
        gridBagConstraints.weighty = 1.0D;
        screenPanel.add(screenOnButton, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 100.0D;
        gridBagConstraints.weighty = 10.0D;
        gridBagConstraints.insets = new java.awt.Insets(3, 3, 3, 3);
        equipmentPanel.add(screenPanel, gridBagConstraints);

        // Placeholder calibration panel at row 1, which the four-argument constructor replaces.
        // The rows of equipmentPanel run calibration (1), screen lights (2), room lights (3).
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weighty = 10.0D;
        gridBagConstraints.insets = new java.awt.Insets(3, 3, 3, 3);
        equipmentPanel.add(calibrationPanel, gridBagConstraints);

        // equipmentPanel sits on MODAL_LAYER, above the progress panel added later on the default
        // layer. It gets fixed 370x630 bounds because the layered pane does not lay it out.
        layers.setLayer(equipmentPanel, javax.swing.JLayeredPane.MODAL_LAYER.intValue());
        layers.add(equipmentPanel);
        equipmentPanel.setBounds(0, 0, 370, 630);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 100.0D;
        gridBagConstraints.weighty = 100.0D;
        add(layers, gridBagConstraints);
    }//GEN-END:initComponents

    /**
     * Queues an AuditoriumLightFullCommand with a 100 ms delay; the handler returns at once and
     * the command runs on a scheduler thread. Relies on scheduler from the four-argument
     * constructor.
     */
    void room100ButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_room100ButtonActionPerformed
        scheduler.schedule(new AuditoriumLightFullCommand(this), 100L, TimeUnit.MILLISECONDS);
    }//GEN-LAST:event_room100ButtonActionPerformed

    /**
     * Same pattern as the full-light handler, with an AuditoriumLightHalfCommand.
     */
    void room50ButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_room50ButtonActionPerformed
        scheduler.schedule(new AuditoriumLightHalfCommand(this), 100L, TimeUnit.MILLISECONDS);
    }//GEN-LAST:event_room50ButtonActionPerformed

    void room0ButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_room0ActionPerformed
        // Commande lancée hors du thread graphique, après 100 ms
        scheduler.schedule(new AuditoriumLightOffCommand(this), 100L, TimeUnit.MILLISECONDS);
    }//GEN-LAST:event_room0ActionPerformed

    /**
     * Same 100 ms scheduled pattern, queuing a LightOnCommand for the screen-on button.
     */
    void screenOnButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_screenOnButtonActionPerformed
        scheduler.schedule(new LightOnCommand(this), 100L, TimeUnit.MILLISECONDS);
    }//GEN-LAST:event_screenOnButtonActionPerformed

    /**
     * Same 100 ms scheduled pattern, queuing a ScreenLightOffCommand.
     */
    void screenOffButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_screenOffButtonActionPerformed
        scheduler.schedule(new ScreenLightOffCommand(this), 100L, TimeUnit.MILLISECONDS);
    }//GEN-LAST:event_screenOffButtonActionPerformed

    /**
     * Queues a PilotageScreenResizeRefresher on the event dispatch thread, so it runs after the
     * current resize event has been handled.
     */
    void formComponentResized(ComponentEvent evt) {//GEN-FIRST:event_formComponentResized
        SwingUtilities.invokeLater(new PilotageScreenResizeRefresher(this));
    }//GEN-LAST:event_formComponentResized

    // Journalise une action d'automatisation de la salle
    void logAutomationEvent(String message) {
        // Sends the entry through the model's notifyUserLogin with fixed source fields and the
        // room number as a prefix: room 3 with "lights off" gives "Screen 3: lights off". Relies
        // on mainTMS and room, which only the four-argument constructor sets.
        mainTMS.getModel().notifyUserLogin("Local", mainTMS.getCurrentAccount(), "TMS", "Auditorium automation",
                "Screen " + room.getNumber() + ": " + message);
    }

}
