/*
 * Modal, undecorated yes/no confirmation dialog whose constructor builds the layout, shows the
 * dialog and then blocks until the dialog is hidden, so the answer is ready as soon as new
 * returns. The two icon buttons route their clicks through ConfirmAcceptListener and
 * ConfirmCancelListener to onToggle. onToggle stores the choice and the state of the yes-to-all
 * box, then hides the window. A close request goes through ConfirmDialogWindowListener and only
 * hides the window. Callers read isConfirmed and isYesToAll afterwards; each of them is false
 * unless onToggle ran and recorded true.
 */
package fr.ralvedor.tms.util.progress;

import fr.ralvedor.inventory.ToggleCallback;
import fr.ralvedor.tms.util.GuiUtils;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;

import org.jdesktop.swingx.JXPanel;

public final class ConfirmDialog
extends JDialog
implements ToggleCallback {
    /**
     * Set only by onToggle, so it stays false when the dialog is closed without a button click.
     */
    private boolean confirmed = false;
    /**
     * Copied from the check box in onToggle whichever button was pressed, so a refusal can also
     * carry true.
     */
    private boolean yesToAll = false;
    private JButton cancelButton;
    private JButton okButton;
    private JCheckBox yesToAllCheckBox;
    private JSeparator separator;
    private JLabel messageLabel;
    private JPanel buttonPanel;
    private JPanel checkPanel;
    private JXPanel contentPanel;

    /**
     * Returns only after the dialog is hidden, because setVisible(true) on a modal dialog blocks
     * the calling thread. On the event thread, Swing keeps dispatching events during that wait.
     */
    public ConfirmDialog(Frame frame, boolean modal, String message, boolean showYesToAll) {
        super(frame, true);
        this.contentPanel = new JXPanel();
        this.messageLabel = new JLabel();
        this.separator = new JSeparator();
        this.buttonPanel = new JPanel();
        this.checkPanel = new JPanel();
        this.yesToAllCheckBox = new JCheckBox();
        this.okButton = new JButton();
        this.cancelButton = new JButton();
        // The window listener also hides the dialog on close, so onToggle
        // never runs and the answer stays unconfirmed.
        this.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        // Minimum and preferred sizes are both 400 by 200, and resizing is off, so pack() settles
        // on that size whatever the message length.
        this.setMinimumSize(new Dimension(400, 200));
        this.setModal(true);
        // Without a title bar or window frame, the black 5-pixel line border on contentPanel is
        // the only visible edge.
        this.setUndecorated(true);
        this.setPreferredSize(new Dimension(400, 200));
        this.setResizable(false);
        this.getContentPane().setLayout(new GridBagLayout());
        this.contentPanel.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0), 5));
        this.contentPanel.setLayout(new GridBagLayout());
        this.messageLabel.setFont(new Font("Dialog", Font.PLAIN, 12));
        // Placeholder text used only while pack() sizes the dialog; the real message replaces it
        // after sizing.
        this.messageLabel.setText("custom text");
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        // Weight 100 gives this row all spare
        // height, which pushes the separator and buttons to the bottom.
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weighty = 100.0;
        gridBagConstraints.insets = new Insets(5, 10, 20, 5);
        this.contentPanel.add(this.messageLabel, gridBagConstraints);
        GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
        gridBagConstraints2.gridx = 0;
        gridBagConstraints2.gridy = 1;
        gridBagConstraints2.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints2.anchor = GridBagConstraints.SOUTH;
        gridBagConstraints2.insets = new Insets(5, 5, 5, 5);
        this.contentPanel.add(this.separator, gridBagConstraints2);
        this.buttonPanel.setLayout(new GridBagLayout());
        this.checkPanel.setLayout(new GridBagLayout());
        // Enlarges the check box font by 4 points, for example from 12 to 16.
        this.yesToAllCheckBox.setFont(this.yesToAllCheckBox.getFont().deriveFont((float)(this.yesToAllCheckBox.getFont().getSize() + 4)));
        // A missing CHK_YES_TO_ALL key in this bundle throws MissingResourceException here, before
        // the dialog is shown.
        ResourceBundle resourceBundle = ResourceBundle.getBundle("fr/ralvedor/tms/ressources/MessagesBundle");
        this.yesToAllCheckBox.setText(resourceBundle.getString("CHK_YES_TO_ALL"));
        GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
        gridBagConstraints3.gridx = 0;
        gridBagConstraints3.gridy = 0;
        gridBagConstraints3.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints3.weightx = 100.0;
        gridBagConstraints3.insets = new Insets(5, 0, 5, 5);
        this.checkPanel.add(this.yesToAllCheckBox, gridBagConstraints3);
        GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
        gridBagConstraints4.gridx = 0;
        gridBagConstraints4.gridy = 0;
        // Weight 99 against 1 for each button gives the check panel almost all
        // spare width, keeping the buttons at the right.
        gridBagConstraints4.fill = GridBagConstraints.BOTH;
        gridBagConstraints4.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints4.weightx = 99.0;
        this.buttonPanel.add(this.checkPanel, gridBagConstraints4);
        // getResource returns null for an absent image and ImageIcon then fails, so every icon
        // file named here must be on the classpath.
        this.okButton.setIcon(new ImageIcon(this.getClass().getResource("/fr/ralvedor/tms/ressources/valider-vert.png")));
        // Border painting and content fill are turned off, so the normal, pressed and rollover
        // icons alone show the button state.
        this.okButton.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        this.okButton.setBorderPainted(false);
        this.okButton.setContentAreaFilled(false);
        this.okButton.setIconTextGap(0);
        this.okButton.setPressedIcon(new ImageIcon(this.getClass().getResource("/fr/ralvedor/tms/ressources/valider-vert-lo.png")));
        this.okButton.setRolloverIcon(new ImageIcon(this.getClass().getResource("/fr/ralvedor/tms/ressources/valider-vert-hi.png")));
        this.okButton.addActionListener(new ConfirmAcceptListener(this));
        GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
        gridBagConstraints5.gridx = 1;
        gridBagConstraints5.gridy = 0;
        gridBagConstraints5.weightx = 1.0;
        this.buttonPanel.add(this.okButton, gridBagConstraints5);
        this.cancelButton.setIcon(new ImageIcon(this.getClass().getResource("/fr/ralvedor/tms/ressources/annuler-rouge.png")));
        this.cancelButton.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        this.cancelButton.setBorderPainted(false);
        this.cancelButton.setContentAreaFilled(false);
        this.cancelButton.setIconTextGap(0);
        this.cancelButton.setPressedIcon(new ImageIcon(this.getClass().getResource("/fr/ralvedor/tms/ressources/annuler-rouge-lo.png")));
        // A mouse click on the cancel button does not move keyboard focus to it.
        this.cancelButton.setRequestFocusEnabled(false);
        this.cancelButton.setRolloverIcon(new ImageIcon(this.getClass().getResource("/fr/ralvedor/tms/ressources/annuler-rouge-hi.png")));
        this.cancelButton.addActionListener(new ConfirmCancelListener(this));
        GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
        // Columns 0, 1 and 2 hold the check panel, the ok button and the cancel button, so cancel
        // sits rightmost.
        gridBagConstraints6.gridx = 2;
        gridBagConstraints6.gridy = 0;
        gridBagConstraints6.weightx = 1.0;
        this.buttonPanel.add(this.cancelButton, gridBagConstraints6);
        GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
        gridBagConstraints7.gridx = 0;
        // Row 2 puts the button panel below the message (row 0) and the separator (row 1).
        gridBagConstraints7.gridy = 2;
        gridBagConstraints7.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints7.anchor = GridBagConstraints.SOUTHWEST;
        gridBagConstraints7.weightx = 1.0;
        gridBagConstraints7.insets = new Insets(5, 5, 5, 5);
        this.contentPanel.add(this.buttonPanel, gridBagConstraints7);
        GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
        gridBagConstraints8.gridx = 0;
        gridBagConstraints8.gridy = 0;
        // contentPanel fills the whole content pane, so its border frames the entire dialog.
        gridBagConstraints8.fill = GridBagConstraints.BOTH;
        gridBagConstraints8.weightx = 100.0;
        gridBagConstraints8.weighty = 100.0;
        this.getContentPane().add(this.contentPanel, gridBagConstraints8);
        this.pack();
        // The message and the check box visibility are applied after pack(), so they change the
        // content inside the fixed size, not the size itself.
        this.messageLabel.setText(message);
        // A hidden box cannot be clicked, but onToggle still reads its selected state.
        this.yesToAllCheckBox.setVisible(showYesToAll);
        // Registered before setVisible, because after that call the constructor blocks and could
        // not add it.
        this.addWindowListener(new ConfirmDialogWindowListener(this));
        // Centres the dialog over frame; with a null frame, Swing centres it on the screen.
        this.setLocationRelativeTo(frame);
        // Key handling from GuiUtils is attached to contentPanel with this dialog passed in. It
        // has to happen before the blocking setVisible call.
        GuiUtils.addKeyListenerRecursively(this.contentPanel, this);
        // Blocks here until onToggle or the window listener hides the dialog.
        this.setVisible(true);
    }

    public final boolean isConfirmed() {
        return this.confirmed;
    }

    public final boolean isYesToAll() {
        return this.yesToAll;
    }

    /**
     * Called by both button listeners. Hiding ends the blocking setVisible(true) in the
     * constructor; the dialog is hidden, not disposed.
     */
    @Override
    public final void onToggle(boolean accepted) {
        this.confirmed = accepted;
        this.yesToAll = this.yesToAllCheckBox.isSelected();
        this.setVisible(false);
    }
}
