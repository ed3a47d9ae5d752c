/*
 * Builds and shows a fixed-size, undecorated modal dialog that holds a SeatPanel above a separator
 * and one image-only cancel button. The constructor lays everything out and ends with
 * setVisible(true), so it returns only once the dialog has been hidden. Closing goes through
 * onToggle, reached from the cancel button via CancelDialogListener, and the dialog is also handed
 * to SeatPanel. onToggle asks the SeatPanel whether anything changed, to choose between reloading
 * the main window's schedule and just closing its menus.
 */
package fr.ralvedor.tms.gui.dialogs;

import fr.ralvedor.inventory.ToggleCallback;
import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.util.GuiUtils;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JSeparator;

public final class CancelableDialog extends JDialog
implements ToggleCallback {
    private MainTMS tms;
    private JButton cancelButton;
    private JPanel buttonPanel;
    private JPanel contentPanel;
    private JSeparator separator;
    private SeatPanel seatPanel;
    private JPanel mainPanel;

    public CancelableDialog(MainTMS tms, boolean modal) {
        super(tms, true);
        this.tms = tms;
        this.mainPanel = new JPanel();
        this.contentPanel = new JPanel();
        this.separator = new JSeparator();
        this.buttonPanel = new JPanel();
        this.cancelButton = new JButton();
        // 2 is DISPOSE_ON_CLOSE, so a window-close request disposes the dialog directly without
        // passing through onToggle.
        this.setDefaultCloseOperation(2);
        this.setModal(true);
        this.setUndecorated(true);
        this.setResizable(false);
        this.getContentPane().setLayout(new GridBagLayout());
        this.mainPanel.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0), 5));
        this.mainPanel.setLayout(new GridBagLayout());
        this.contentPanel.setLayout(new GridBagLayout());
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        // fill 1 is BOTH and anchor 11 is NORTH; the large weights give this content row all spare
        // space, so the separator and buttons keep their preferred heights.
        gridBagConstraints.fill = 1;
        gridBagConstraints.anchor = 11;
        gridBagConstraints.weightx = 100.0;
        gridBagConstraints.weighty = 100.0;
        this.mainPanel.add(this.contentPanel, gridBagConstraints);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        // fill 2 is HORIZONTAL, so the separator spans the width, inset 5 pixels at top, left and
        // right.
        gridBagConstraints.fill = 2;
        gridBagConstraints.insets = new Insets(5, 5, 0, 5);
        this.mainPanel.add(this.separator, gridBagConstraints);
        this.buttonPanel.setLayout(new GridBagLayout());
        this.cancelButton.setIcon(new ImageIcon(this.getClass().getResource("/fr/ralvedor/tms/ressources/annuler.png")));
        // With no border and no filled area, only the icon shows; the pressed and rollover icons
        // give click and hover feedback.
        this.cancelButton.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        this.cancelButton.setBorderPainted(false);
        this.cancelButton.setContentAreaFilled(false);
        this.cancelButton.setIconTextGap(0);
        this.cancelButton.setPressedIcon(new ImageIcon(this.getClass().getResource("/fr/ralvedor/tms/ressources/annuler-lo.png")));
        this.cancelButton.setRequestFocusEnabled(false);
        this.cancelButton.setRolloverIcon(new ImageIcon(this.getClass().getResource("/fr/ralvedor/tms/ressources/annuler-hi.png")));
        this.cancelButton.addActionListener(new CancelDialogListener(this));
        gridBagConstraints = new GridBagConstraints();
        // Column 1 with anchor 13 (EAST) and weightx 1 pushes the button to the right end of the
        // button row.
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = 13;
        gridBagConstraints.weightx = 1.0;
        this.buttonPanel.add(this.cancelButton, gridBagConstraints);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = 2;
        gridBagConstraints.anchor = 17;
        this.mainPanel.add(this.buttonPanel, gridBagConstraints);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.fill = 1;
        gridBagConstraints.weightx = 100.0;
        gridBagConstraints.weighty = 100.0;
        this.getContentPane().add(this.mainPanel, gridBagConstraints);
        this.pack();
        // Preferred, minimum and maximum are all 1000 by 600; setting a window's minimum size also
        // enlarges it if it is smaller.
        Dimension dimension = new Dimension(1000, 600);
        this.setPreferredSize(dimension);
        this.setMinimumSize(dimension);
        this.setMaximumSize(dimension);
        this.seatPanel = new SeatPanel(this.tms, this);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.fill = 1;
        gridBagConstraints.weightx = 100.0;
        gridBagConstraints.weighty = 100.0;
        this.contentPanel.add(this.seatPanel, gridBagConstraints);
        // Centring and the key-listener setup must come before setVisible, which blocks here until
        // the modal dialog is hidden.
        this.setLocationRelativeTo(this.tms);
        GuiUtils.addKeyListenerRecursively(this.mainPanel, this);
        this.setVisible(true);
    }

    @Override
    public final void onToggle(boolean confirm) {
        // The confirm flag plays no part: hasChanged alone picks between reloading the schedule
        // and closing the menus.
        if (this.seatPanel.hasChanged()) {
            this.tms.reloadSchedule();
        } else {
            this.tms.closeMenus();
        }
        // Hiding ends the constructor's modal wait; dispose then releases the window.
        this.setVisible(false);
        this.dispose();
    }
}
