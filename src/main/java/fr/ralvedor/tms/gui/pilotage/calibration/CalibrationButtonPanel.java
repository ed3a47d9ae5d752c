/*
 * Builds the titled panel that holds the single calibration button and wires it to
 * CalibrationButtonListener. The listener reads this panel's package-private fields when clicked.
 * The full constructor enables the button only when the room has a calibration and the current
 * item of the screen context is connected.
 */
package fr.ralvedor.tms.gui.pilotage.calibration;

import fr.ralvedor.tms.gui.pilotage.PilotagePanel3;
import fr.ralvedor.tms.modele.Salle;
import fr.ralvedor.tms.util.GuiUtils;

import javax.swing.JPanel;

/**
 * Calibration button
 *
 */
public final class CalibrationButtonPanel extends JPanel {

    /**
     * These three fields are package-private because CalibrationButtonListener reads them on each
     * click. The full constructor sets them, while the no-argument constructor leaves them unset.
     */
    PilotagePanel3 screenContext;
    Salle room;
    boolean manual;


    /**
     * Creates the panel
     */
    public CalibrationButtonPanel() {
        // This constructor only builds the layout, so screenContext and room stay null and the
        // enabled state is left at its default.
        initComponents();
    }


    /**
     * @param context screen context
     * @param room salle/screen
     * @param manuel flag passed to the calibration dialog
     */
    public CalibrationButtonPanel(PilotagePanel3 context, Salle room, boolean manuel) {

        screenContext = context;
        this.room = room;
        manual = manuel;

        // The button must exist before GuiUtils.setComponentsEnabled walks this panel, so the
        // fields and components are set up first.
        initComponents();

        // If room.getCalibration() returns null, the && stops before the connection check. The
        // button stays disabled whether or not the item is connected.
        boolean enabled = room.getCalibration() != null && context.currentItem().isConnected();
        
        GuiUtils.setComponentsEnabled(this, enabled);

    }


    /**
     * Creates the component with its parameters
     */
    private void initComponents() {

        buttonBorderPanel = new javax.swing.JPanel();
        calibrateButton = new javax.swing.JButton();

        // The border title comes from the piloting resource bundle under the key MSG_MESURE.
        java.util.ResourceBundle bundle = java.util.ResourceBundle.getBundle("fr/ralvedor/tms/ressources/langues/MessagesTmsPilotage");
        // With a one-by-one grid, the bordered inner panel fills the whole of this panel.
        setLayout(new java.awt.GridLayout(1, 1));

        buttonBorderPanel.setBorder(javax.swing.BorderFactory.createTitledBorder(null, bundle.getString("MSG_MESURE"), javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Dialog", java.awt.Font.PLAIN, 11)));
        buttonBorderPanel.setLayout(new java.awt.GridBagLayout());

        // The button draws only its icons, with no border or filled background. It uses separate
        // images for the normal, pressed and rollover states.
        calibrateButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/imagesPilotage/calibration.png"))); // NOI18N
        calibrateButton.setBorderPainted(false);
        calibrateButton.setContentAreaFilled(false);
        calibrateButton.setPressedIcon(new javax.swing.ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/imagesPilotage/calibration-lo.png"))); // NOI18N
        calibrateButton.setRolloverIcon(new javax.swing.ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/imagesPilotage/calibration-hi.png"))); // NOI18N
        // The listener keeps a reference to this panel and reads room, screenContext and manual at
        // click time, not when the listener is built.
        calibrateButton.addActionListener(new CalibrationButtonListener(this));
        java.awt.GridBagConstraints gridBagConstraints;
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(1, 1, 1, 1);
        buttonBorderPanel.add(calibrateButton, gridBagConstraints);
        
        add(buttonBorderPanel);
        
    }


    // Variables declaration
    private javax.swing.JButton calibrateButton;
    /**
     * Inner panel that carries the titled border and places the button at the top left with a
     * one-pixel inset.
     */
    private javax.swing.JPanel buttonBorderPanel;
    // End of variables declaration
    
}
