/*
 * Shows a modal, undecorated reminder that reports how many days have passed since the last log
 * was sent, and asks whether to send one now. The constructor builds the layout, fills in the
 * message and then blocks inside setVisible(true) until onToggle hides the dialog.
 * ValidateListener and CancelListener call onToggle with true and false, and that value is stored
 * in accepted. The caller then reads the answer through confirmChoice, which also turns off future
 * reminders when the user validated with the checkbox ticked.
 */
package fr.ralvedor.tms.gui.dialogs2;

import fr.ralvedor.inventory.ToggleCallback;
import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.util.GuiUtils;
import fr.ralvedor.tms.util.Messages;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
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

public final class LogReminderDialog extends JDialog implements ToggleCallback
{
	private MainTMS tms;
	/**
	 * Starts false and changes only through onToggle, so it stays false unless a validate toggle
	 * arrives before the dialog is hidden.
	 */
	private boolean accepted;

	private JPanel contentPanel;
	private JPanel buttonPanel;
	private JPanel messagePanel;
	private JLabel messageLabel;
	private JCheckBox neverAskAgainBox;
	private JButton cancelButton;
	private JButton validateButton;
	private JSeparator separator;

	public LogReminderDialog(MainTMS tms, boolean authenticated, int daysSinceLastLog)
	{
		// The dialog is modal, so the setVisible(true) call at the end of this constructor does
		// not return until onToggle hides the dialog.
		super(tms, true);
		this.tms = tms;
		initComponents();
		// The day count is the single format argument, so a value of 12 is inserted into the
		// localized reminder text.
		messageLabel.setText(Messages.getFormattedAllocineMessage("MSG_RAPPEL_ENVOI_LOG", new Object[]{daysSinceLastLog}));
		// Registers this dialog, as a ToggleCallback, across the content panel's components.
		GuiUtils.addKeyListenerRecursively(contentPanel, this);
		setLocationRelativeTo(tms);
		setVisible(true);
	}

	private void initComponents()
	{
		contentPanel = new JPanel();
		messagePanel = new JPanel();
		messageLabel = new JLabel();
		neverAskAgainBox = new JCheckBox();
		separator = new JSeparator();
		buttonPanel = new JPanel();
		validateButton = new JButton();
		cancelButton = new JButton();

		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		setMinimumSize(new Dimension(550, 250));
		// Without window decorations there is no title bar or frame, and the 5-pixel black line
		// border on contentPanel serves as the visible edge.
		setUndecorated(true);
		setPreferredSize(new Dimension(550, 250));
		setResizable(false);
		getContentPane().setLayout(new GridBagLayout());

		contentPanel.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0), 5));
		contentPanel.setLayout(new GridBagLayout());

		messagePanel.setLayout(new GridBagLayout());

		messageLabel.setFont(new Font("Dialog", Font.PLAIN, 14));
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		// The label's weighty of 1 is small against the checkbox's 100, so nearly all extra height
		// goes to the checkbox row and the message stays at the top.
		gridBagConstraints.weightx = 100.0;
		gridBagConstraints.weighty = 1.0;
		gridBagConstraints.insets = new Insets(5, 5, 15, 5);
		messagePanel.add(messageLabel, gridBagConstraints);

		neverAskAgainBox.setFont(new Font("Dialog", Font.PLAIN, 14));
		ResourceBundle bundle = ResourceBundle.getBundle("fr/ralvedor/tms/ressources/langues/MessagesTmsRapports");
		neverAskAgainBox.setText(bundle.getString("LBL_NE_PLUS_DEMANDER"));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints.weightx = 100.0;
		gridBagConstraints.weighty = 100.0;
		gridBagConstraints.insets = new Insets(5, 5, 5, 5);
		messagePanel.add(neverAskAgainBox, gridBagConstraints);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 2;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.weightx = 100.0;
		messagePanel.add(separator, gridBagConstraints);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.anchor = GridBagConstraints.NORTH;
		gridBagConstraints.weightx = 100.0;
		// In contentPanel, a weighty of 99 here against 1 for buttonPanel gives the message area
		// 99% of the spare vertical space; rows at gridy 0 are empty and collapse.
		gridBagConstraints.weighty = 99.0;
		gridBagConstraints.insets = new Insets(5, 5, 0, 5);
		contentPanel.add(messagePanel, gridBagConstraints);

		buttonPanel.setLayout(new GridBagLayout());

		validateButton.setIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/valider-vert.png")));
		validateButton.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
		validateButton.setBorderPainted(false);
		validateButton.setContentAreaFilled(false);
		validateButton.setIconTextGap(0);
		validateButton.setPressedIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/valider-vert-lo.png")));
		validateButton.setRolloverIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/valider-vert-hi.png")));
		validateButton.addActionListener(new ValidateListener(this));
		gridBagConstraints = new GridBagConstraints();
		// Columns 0 and 1 are empty and collapse; the two buttons split the extra width equally
		// and each is anchored east.
		gridBagConstraints.gridx = 2;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.anchor = GridBagConstraints.EAST;
		gridBagConstraints.weightx = 1.0;
		buttonPanel.add(validateButton, gridBagConstraints);

		cancelButton.setIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/annuler-rouge.png")));
		cancelButton.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
		cancelButton.setBorderPainted(false);
		cancelButton.setContentAreaFilled(false);
		cancelButton.setIconTextGap(0);
		cancelButton.setPressedIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/annuler-rouge-lo.png")));
		// Clicking cancel does not take keyboard focus from the component that has it.
		cancelButton.setRequestFocusEnabled(false);
		cancelButton.setRolloverIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/annuler-rouge-hi.png")));
		cancelButton.addActionListener(new CancelListener(this));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 3;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.anchor = GridBagConstraints.EAST;
		gridBagConstraints.weightx = 1.0;
		buttonPanel.add(cancelButton, gridBagConstraints);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 2;
		// buttonPanel has no fill, so it keeps its preferred size and is pushed to the upper-right
		// corner of its cell.
		gridBagConstraints.anchor = GridBagConstraints.NORTHEAST;
		gridBagConstraints.weighty = 1.0;
		gridBagConstraints.insets = new Insets(5, 0, 5, 0);
		contentPanel.add(buttonPanel, gridBagConstraints);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.weightx = 100.0;
		gridBagConstraints.weighty = 100.0;
		getContentPane().add(contentPanel, gridBagConstraints);

		// Because the preferred and minimum sizes are both fixed, pack() gives a 550x250 dialog.
		pack();
	}

	// returns true if the user validated, false if the user cancelled
	public final boolean confirmChoice()
	{
		// checkbox was ticked - update preference to not ask reminder
		if(accepted && neverAskAgainBox.isSelected())
			tms.getModel().disableLogSendReminder();

		// Cancelling returns false and ignores the checkbox, so the reminder preference only
		// changes on a validated choice.
		return accepted;
	}

	@Override
	public final void onToggle(boolean state)
	{
		// The choice must be stored before hiding, because hiding releases the blocked modal
		// setVisible(true) and the caller can then read it through confirmChoice.
		accepted = state;
		setVisible(false);
	}
}
