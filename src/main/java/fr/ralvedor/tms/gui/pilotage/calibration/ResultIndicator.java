/*
 * Shows a single pass or error icon for one channel. It starts with the pass icon and switches
 * through setResult, while CalibrationView attaches the click listeners.
 */
package fr.ralvedor.tms.gui.pilotage.calibration;

import javax.swing.ImageIcon;

/**
 * Simple class to draw the check mark next to a channel
 * 
 */
public final class ResultIndicator extends javax.swing.JPanel {

    /**
     * Both icons are loaded once per instance, so setResult only swaps references.
     */
    private ImageIcon goodIcon = new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/good32.png"));
    private ImageIcon errorIcon = new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/erreur32.png"));

    /**
     * Creates new form ResultIndicator
     */
    public ResultIndicator() {

        initComponents();
    }

    /**
     *
     * @param mauvais the sign to display, true for error, false for good
     */
    public final void setResult(boolean mauvais) {
        // Passing true shows the error icon and false shows the pass icon. The panel is then
        // repainted and revalidated so the change appears at once.
        if(mauvais) {
            iconLabel.setIcon(errorIcon);
        } else {
            iconLabel.setIcon(goodIcon);
        }
        repaint();
        validate();
    }

    /**
     * Sets the layout
     */
    private void initComponents() {

        iconLabel = new javax.swing.JLabel();
        // The hand cursor is shown over the whole panel, which is where the click listeners are
        // attached.
        setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));

        setLayout(new java.awt.GridBagLayout());

        iconLabel.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        // The initial pass icon is a separate ImageIcon from the same resource as goodIcon.
        iconLabel.setIcon(new javax.swing.ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/good32.png"))); // NOI18N
        java.awt.GridBagConstraints gridBagConstraints;
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        // The horizontal padding widens the label beyond the icon itself.
        gridBagConstraints.ipadx = 49;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        add(iconLabel, gridBagConstraints);
    }

    private javax.swing.JLabel iconLabel;

}
