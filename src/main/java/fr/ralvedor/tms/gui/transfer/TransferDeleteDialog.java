/*
 * Asks the user which transfers to delete through a modal, undecorated dialog with four radio
 * buttons and validate and cancel image buttons, and reports the answer as an integer code. The
 * constructor builds the layout, picks the default radio, registers listeners and then shows the
 * dialog. Because the dialog is modal, that last call blocks until the dialog is hidden.
 * ValidateListener and CancelListener both end in onToggle, which on a yes answer maps the
 * selected radio to a code in selectedOption and then hides the dialog. The caller reads the code
 * with getSelectedOption once the constructor has returned.
 */
package fr.ralvedor.tms.gui.transfer;

import fr.ralvedor.inventory.ToggleCallback;
import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.util.GuiUtils;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSeparator;
import javax.swing.WindowConstants;
import javax.swing.border.TitledBorder;

/**
 * Implements ToggleCallback so the validate and cancel listeners share one entry point, onToggle,
 * passing true for validation and false for cancellation.
 */
public final class TransferDeleteDialog extends JDialog implements ToggleCallback {

    /**
     * Holds the answer code; it starts at -1 and changes only in onToggle(true), so Cancel or
     * closing the window leaves -1 unless an earlier validation set it.
     */
    private int selectedOption = -1;
	/**
	 * Puts the four radios in one group so that selecting one clears the others, which lets
	 * onToggle test them in turn.
	 */
	private ButtonGroup optionGroup;
	private JButton cancelButton;
	private JPanel optionsPanel;
	private JLabel warningLabel;
	private JSeparator separator;
	private JPanel mainPanel;
	private JRadioButton selectedRadio;
	private JRadioButton finishedRadio;
	private JRadioButton failedRadio;
	private JRadioButton allRadio;
	private JPanel emptyPanel;
	private JButton validateButton;
	private JPanel buttonPanel;
	private JPanel spacerPanel;

	/**
	 * Creates the transfer deletion dialog and shows it (always modal).
	 */
	public TransferDeleteDialog(final MainTMS parent, final boolean modal, final boolean selectedItemEnabled) {
		// Passes true for modality whatever the modal argument is, and setModal below repeats it;
		// modality is what makes setVisible at the end of the constructor block.
		super(parent, true);
		this.optionGroup = new ButtonGroup();
		this.mainPanel = new JPanel();
		this.optionsPanel = new JPanel();
		this.selectedRadio = new JRadioButton();
		this.finishedRadio = new JRadioButton();
		this.failedRadio = new JRadioButton();
		this.allRadio = new JRadioButton();
		this.emptyPanel = new JPanel();
		this.warningLabel = new JLabel();
		this.separator = new JSeparator();
		this.buttonPanel = new JPanel();
		this.validateButton = new JButton();
		this.cancelButton = new JButton();
		this.spacerPanel = new JPanel();
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        final ResourceBundle bundle = ResourceBundle.getBundle("fr/ralvedor/tms/ressources/MessagesBundle");
        setTitle(bundle.getString("TITRE_APPLI_TMS"));
        setMinimumSize(new Dimension(680, 450));
        setModal(true);
        // With no decorations there is no title bar or frame, so the black five-pixel line border
        // on mainPanel is the dialog's visible edge.
        setUndecorated(true);
        setResizable(false);
        getContentPane().setLayout(new GridBagLayout());
        mainPanel.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0), 5));
        mainPanel.setLayout(new GridBagLayout());
        // Labels and the panel title come from a second bundle; a missing bundle or key makes
        // getBundle or getString throw MissingResourceException, which aborts construction.
        final ResourceBundle messages =
            ResourceBundle.getBundle("fr/ralvedor/tms/ressources/langues/MessagesTmsTransfert");
        optionsPanel.setBorder(
            BorderFactory.createTitledBorder(
                null,
                messages.getString("TITRE_SUPPRESSION_TRANSFERTS"),
                TitledBorder.DEFAULT_JUSTIFICATION,
                TitledBorder.DEFAULT_POSITION,
                new Font("Dialog", Font.PLAIN, 11)));
        optionsPanel.setLayout(new GridBagLayout());
        optionGroup.add(selectedRadio);
        selectedRadio.setFont(new Font("Dialog", Font.PLAIN, 18));
        // Selected by default, so a validation without any click gives code 0 unless the
        // constructor later moves the default to finishedRadio.
        selectedRadio.setSelected(true);
        selectedRadio.setText(messages.getString("OPT_SUPRRESSION_TRANSFERTS_SELECTIONNES"));
        // The radio listeners have empty handlers, so clicking a radio only changes the group's
        // selection; the choice is read only when onToggle runs.
        selectedRadio.addActionListener(new SelectedOptionListener(this));
        GridBagConstraints propConstraint = new GridBagConstraints();
        propConstraint.gridx = 0;
        propConstraint.gridy = 0;
        propConstraint.anchor = GridBagConstraints.WEST;
        propConstraint.weightx = 100;
        propConstraint.weighty = 1.0;
        optionsPanel.add(selectedRadio, propConstraint);
        optionGroup.add(finishedRadio);
        finishedRadio.setFont(new Font("Dialog", Font.PLAIN, 18));
        finishedRadio.setText(messages.getString("OPT_SUPRRESSION_TRANSFERTS_TERMINES"));
        finishedRadio.addActionListener(new FinishedOptionListener(this));
        propConstraint = new GridBagConstraints();
        propConstraint.gridx = 0;
        propConstraint.gridy = 1;
        propConstraint.anchor = GridBagConstraints.WEST;
        propConstraint.weighty = 1.0;
        optionsPanel.add(finishedRadio, propConstraint);
        optionGroup.add(failedRadio);
        failedRadio.setFont(new Font("Dialog", Font.PLAIN, 18));
        failedRadio.setText(messages.getString("OPT_SUPRRESSION_TRANSFERTS_ECHOUES"));
        failedRadio.addActionListener(new FailedOptionListener(this));
        propConstraint = new GridBagConstraints();
        propConstraint.gridx = 0;
        propConstraint.gridy = 2;
        propConstraint.anchor = GridBagConstraints.WEST;
        propConstraint.weighty = 1.0;
        optionsPanel.add(failedRadio, propConstraint);
        optionGroup.add(allRadio);
        allRadio.setFont(new Font("Dialog", Font.PLAIN, 18));
        allRadio.setText(messages.getString("OPT_SUPRRESSION_TRANSFERTS_TOUS"));
        allRadio.addActionListener(new AllOptionListener(this));
        propConstraint = new GridBagConstraints();
        propConstraint.gridx = 0;
        propConstraint.gridy = 3;
        propConstraint.anchor = GridBagConstraints.WEST;
        propConstraint.weighty = 1.0;
        optionsPanel.add(allRadio, propConstraint);
        propConstraint = new GridBagConstraints();
        propConstraint.gridx = 0;
        propConstraint.gridy = 3;
        optionsPanel.add(emptyPanel, propConstraint);
        warningLabel.setFont(new Font("Dialog", Font.BOLD, 14));
        warningLabel.setForeground(new Color(255, 0, 0));
        propConstraint = new GridBagConstraints();
        propConstraint.gridx = 0;
        propConstraint.gridy = 4;
        // Rows 0 to 3 carry weighty 1 and this row 50, so of any spare height the label's row gets
        // 50 out of 54 parts and the radios stay grouped near the top.
        propConstraint.weighty = 50;
        propConstraint.insets = new Insets(5, 5, 5, 5);
        optionsPanel.add(warningLabel, propConstraint);
        propConstraint = new GridBagConstraints();
        propConstraint.gridx = 0;
        propConstraint.gridy = 0;
        propConstraint.fill = GridBagConstraints.BOTH;
        propConstraint.anchor = GridBagConstraints.NORTH;
        propConstraint.weightx = 100;
        // optionsPanel weighs 100 against the button row's 1 and the separator's 0, so nearly all
        // extra height goes to the options.
        propConstraint.weighty = 100;
        propConstraint.insets = new Insets(5, 5, 5, 5);
        mainPanel.add(optionsPanel, propConstraint);
        propConstraint = new GridBagConstraints();
        propConstraint.gridx = 0;
        propConstraint.gridy = 1;
        propConstraint.fill = GridBagConstraints.HORIZONTAL;
        propConstraint.insets = new Insets(5, 0, 0, 0);
        mainPanel.add(separator, propConstraint);
        buttonPanel.setLayout(new GridBagLayout());
        // Images are looked up on the classpath; if one is missing, getResource returns null and
        // the ImageIcon constructor fails, so construction stops.
        validateButton.setIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/valider-vert.png")));
        validateButton.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        validateButton.setBorderPainted(false);
        validateButton.setContentAreaFilled(false);
        validateButton.setIconTextGap(0);
        validateButton
            .setPressedIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/valider-vert-lo.png")));
        validateButton
            .setRolloverIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/valider-vert-hi.png")));
        validateButton.addActionListener(new ValidateListener(this));
        propConstraint = new GridBagConstraints();
        propConstraint.gridx = 2;
        propConstraint.gridy = 0;
        propConstraint.weightx = 1.0;
        buttonPanel.add(validateButton, propConstraint);
        cancelButton.setIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/annuler-rouge.png")));
        cancelButton.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        cancelButton.setBorderPainted(false);
        cancelButton.setContentAreaFilled(false);
        cancelButton.setIconTextGap(0);
        cancelButton
            .setPressedIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/annuler-rouge-lo.png")));
        cancelButton.setRequestFocusEnabled(false);
        cancelButton
            .setRolloverIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/annuler-rouge-hi.png")));
        cancelButton.addActionListener(new CancelListener(this));
        propConstraint = new GridBagConstraints();
        propConstraint.gridx = 3;
        propConstraint.gridy = 0;
        propConstraint.weightx = 1.0;
        buttonPanel.add(cancelButton, propConstraint);
        propConstraint = new GridBagConstraints();
        propConstraint.gridx = 1;
        propConstraint.gridy = 0;
        propConstraint.fill = GridBagConstraints.BOTH;
        // Column 0 is empty; the spacer's weightx of 99 against 1 for each button gives it 99 of
        // 101 parts of spare width, pushing validate and cancel to the right edge.
        propConstraint.weightx = 99;
        buttonPanel.add(spacerPanel, propConstraint);
        propConstraint = new GridBagConstraints();
        propConstraint.gridx = 0;
        propConstraint.gridy = 2;
        propConstraint.fill = GridBagConstraints.HORIZONTAL;
        propConstraint.anchor = GridBagConstraints.WEST;
        propConstraint.weighty = 1.0;
        propConstraint.insets = new Insets(5, 5, 5, 5);
        mainPanel.add(buttonPanel, propConstraint);
        propConstraint = new GridBagConstraints();
        propConstraint.gridx = 0;
        propConstraint.gridy = 0;
        propConstraint.fill = GridBagConstraints.BOTH;
        propConstraint.weightx = 100;
        propConstraint.weighty = 100;
        getContentPane().add(mainPanel, propConstraint);
        // Sizing happens here, before the dialog is centred on the parent further down.
        pack();
        // Without a selection to act on, the selected-transfers radio is disabled and the default
        // moves to finishedRadio; the group clears selectedRadio, so an immediate validation
        // yields code 1.
        if (selectedItemEnabled) {
            this.selectedRadio.setEnabled(true);
        }
        else {
            this.selectedRadio.setEnabled(false);
            this.finishedRadio.setSelected(true);
        }
        // Listener registration, centring and the key listeners must all come before
        // setVisible(true), since that modal call does not return until the dialog is hidden.
        this.addWindowListener(new DialogCloseAdapter(this));
        setLocationRelativeTo(parent);
        GuiUtils.addKeyListenerRecursively(this.mainPanel, this);
        // Blocks here until onToggle or a window close hides the dialog; only then does the
        // constructor return to the caller.
        setVisible(true);
	}


    /**
     * getSelectedOption represent the choice made by the user.
     * 
     * @return the value which represent the user choice. -1 if nothing. <br/>
     *         0 the transfers selected by the user.<br/>
     *         1 all the transfers finish.<br/>
     *         2 all the transfers failed.<br/>
     *         3 all the transfers .<br/>
     * 
     */

    public int getSelectedOption() {
        // Read after the constructor returns; -1 means the dialog was cancelled or closed without
        // a validation.
        return this.selectedOption;
    }

    @Override
    public void onToggle(final boolean isAnswerYes) {

        // False, from the cancel button, skips the mapping and only hides the dialog, keeping the
        // previous code.
        if (isAnswerYes) {
            // Tests the radios in display order; the group keeps at most one selected, and the
            // final else covers allRadio, giving 3.
            if (this.selectedRadio.isSelected()) {
                this.selectedOption = 0; /* Les transfers sélectioné */
            }
            else if (this.finishedRadio.isSelected()) {
                this.selectedOption = 1; /* Les transfers terminer */
            }
            else if (this.failedRadio.isSelected()) {
                this.selectedOption = 2; /* Les transfers echouer */
            }
            else {
                this.selectedOption = 3; /* Tous les transfers */
            }
        }
        // Runs for both answers; hiding the modal dialog releases the setVisible(true) call in the
        // constructor so it returns.
        setVisible(false);
        
    }



}
