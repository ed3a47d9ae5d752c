/*
 * Asks, in a modal borderless dialog, whether an operation between two rooms should overwrite or
 * swap, then waits for Confirm or Cancel. The constructor builds the layout, fills the two option
 * labels with the rooms' numbers and ends by showing the dialog. That show blocks until a button
 * listener calls onToggle or the close listener hides the window. onToggle turns the button and
 * radio state into the choice code, which the caller reads with getChoice once the constructor has
 * returned.
 */
package fr.ralvedor.tms.gui.programmationhebdo;

import fr.ralvedor.inventory.ToggleCallback;
import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.modele.Salle;
import fr.ralvedor.tms.util.GuiUtils;
import fr.ralvedor.tms.util.Messages;

import java.util.ResourceBundle;

import javax.swing.JDialog;

public final class SwapDialog extends JDialog implements ToggleCallback {

	private javax.swing.ButtonGroup buttonGroup;
	private javax.swing.JPanel mainPanel;
	private javax.swing.JSeparator separator;
	private javax.swing.JPanel buttonPanel;
	private javax.swing.JButton confirmButton;
	private javax.swing.JButton cancelButton;
	private javax.swing.JPanel contentPanel;
	private javax.swing.JLabel messageLabel;
	/**
	 * Default selection; a confirm without changing it yields choice 1.
	 */
	private javax.swing.JRadioButton eraseRadio;
	/**
	 * Shares buttonGroup with eraseRadio; a confirm with this one selected yields choice 2.
	 */
	private javax.swing.JRadioButton invertRadio;
	private javax.swing.JPanel spacerPanel;

	// -1: no answer, 0: cancelled, 1: overwrite, 2: swap
	private int choice;

	public SwapDialog(final MainTMS parent, final boolean modal, final Salle firstRoom, final Salle secondRoom) {
		super(parent, modal);
		// Stays -1 if the window is closed instead of a button being pressed, because the close
		// listener only hides the dialog, so getChoice can return -1 as well as 0, 1 or 2.
		this.choice = -1;
		this.buttonGroup = new javax.swing.ButtonGroup();
		this.mainPanel = new javax.swing.JPanel();
		this.separator = new javax.swing.JSeparator();
		this.buttonPanel = new javax.swing.JPanel();
		this.confirmButton = new javax.swing.JButton();
		this.cancelButton = new javax.swing.JButton();
		this.contentPanel = new javax.swing.JPanel();
		this.messageLabel = new javax.swing.JLabel();
		this.eraseRadio = new javax.swing.JRadioButton();
		this.invertRadio = new javax.swing.JRadioButton();
		this.spacerPanel = new javax.swing.JPanel();

		this.setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
		this.setMinimumSize(new java.awt.Dimension(450, 300));
		// Forces modality whatever the modal argument says, so the setVisible(true) at the end
		// blocks. Being undecorated, the window has no title bar, and the 5-pixel black line on
		// mainPanel marks its edge.
		this.setModal(true);
		this.setResizable(false);
		this.setUndecorated(true);
		this.getContentPane().setLayout(new java.awt.GridBagLayout());

		this.mainPanel.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 5));
		this.mainPanel.setLayout(new java.awt.GridBagLayout());

		java.awt.GridBagConstraints gridBagConstraints;
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.SOUTH;
		// Row weights of 100 for the content against 1 for the separator and 1 for the buttons
		// give the content about 98% of any extra height.
		gridBagConstraints.weighty = 1.0;
		this.mainPanel.add(this.separator, gridBagConstraints);

		this.buttonPanel.setLayout(new java.awt.GridBagLayout());

		this.confirmButton.setIcon(new javax.swing.ImageIcon(this.getClass().getResource("/fr/ralvedor/tms/ressources/valider-vert.png"))); // NOI18N
		this.confirmButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
		this.confirmButton.setBorderPainted(false);
		this.confirmButton.setContentAreaFilled(false);
		this.confirmButton.setIconTextGap(0);
		this.confirmButton.setPressedIcon(new javax.swing.ImageIcon(this.getClass().getResource("/fr/ralvedor/tms/ressources/valider-vert-lo.png"))); // NOI18N
		this.confirmButton.setRolloverIcon(new javax.swing.ImageIcon(this.getClass().getResource("/fr/ralvedor/tms/ressources/valider-vert-hi.png"))); // NOI18N
		this.confirmButton.addActionListener(new SwapConfirmListener(this));
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
		// Confirm's cell takes all spare width and is anchored east, so both buttons sit together
		// at the right, with confirm left of cancel.
		gridBagConstraints.weightx = 100.0;
		this.buttonPanel.add(this.confirmButton, gridBagConstraints);

		this.cancelButton.setIcon(new javax.swing.ImageIcon(this.getClass().getResource("/fr/ralvedor/tms/ressources/annuler-rouge.png"))); // NOI18N
		this.cancelButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
		this.cancelButton.setBorderPainted(false);
		this.cancelButton.setContentAreaFilled(false);
		this.cancelButton.setIconTextGap(0);
		this.cancelButton.setPressedIcon(new javax.swing.ImageIcon(this.getClass().getResource("/fr/ralvedor/tms/ressources/annuler-rouge-lo.png"))); // NOI18N
		this.cancelButton.setRequestFocusEnabled(false);
		this.cancelButton.setRolloverIcon(new javax.swing.ImageIcon(this.getClass().getResource("/fr/ralvedor/tms/ressources/annuler-rouge-hi.png"))); // NOI18N
		this.cancelButton.addActionListener(new SwapCancelListener(this));
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
		this.buttonPanel.add(this.cancelButton, gridBagConstraints);

		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 2;
		gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.SOUTH;
		gridBagConstraints.weighty = 1.0;
		gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
		this.mainPanel.add(this.buttonPanel, gridBagConstraints);

		this.contentPanel.setLayout(new java.awt.GridBagLayout());

		// getBundle and getString throw MissingResourceException when the bundle or a key is
		// absent.
		final ResourceBundle messagesTmsProgrammationHebdo = ResourceBundle.getBundle("fr/ralvedor/tms/ressources/langues/MessagesTmsProgrammationHebdo");
		this.messageLabel.setText(messagesTmsProgrammationHebdo.getString("LBL_ECHANGER_SEANCE"));
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
		gridBagConstraints.insets = new java.awt.Insets(10, 7, 5, 23);
		this.contentPanel.add(this.messageLabel, gridBagConstraints);

		this.buttonGroup.add(this.eraseRadio);
		// Four points larger than the look-and-feel default, so 12 becomes 16; the swap radio does
		// the same.
		this.eraseRadio.setFont(this.eraseRadio.getFont().deriveFont(this.eraseRadio.getFont().getSize()+4f));
		this.eraseRadio.setSelected(true);
		// Provisional text, replaced after pack by a formatted message naming the second room.
		this.eraseRadio.setText(messagesTmsProgrammationHebdo.getString("LBL_ECRASER"));
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
		gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
		this.contentPanel.add(this.eraseRadio, gridBagConstraints);

		this.buttonGroup.add(this.invertRadio);
		this.invertRadio.setFont(this.invertRadio.getFont().deriveFont(this.invertRadio.getFont().getSize()+4f));
		this.invertRadio.setText(messagesTmsProgrammationHebdo.getString("LBL_INVERSER"));
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 2;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
		gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
		this.contentPanel.add(this.invertRadio, gridBagConstraints);

		// Zero-sized filler at column 1, row 3, and the only weighted cell in the content panel,
		// so it takes all extra width and height and keeps the label and radios at the top-left.
		this.spacerPanel.setMinimumSize(new java.awt.Dimension(0, 0));
		this.spacerPanel.setPreferredSize(new java.awt.Dimension(0, 0));

		final javax.swing.GroupLayout spacerPanelLayout = new javax.swing.GroupLayout(this.spacerPanel);
		this.spacerPanel.setLayout(spacerPanelLayout);
		spacerPanelLayout.setHorizontalGroup( spacerPanelLayout.createParallelGroup( javax.swing.GroupLayout.Alignment.LEADING ).addGap( 0, 0, Short.MAX_VALUE ) );
		spacerPanelLayout.setVerticalGroup( spacerPanelLayout.createParallelGroup( javax.swing.GroupLayout.Alignment.LEADING ).addGap( 0, 0, Short.MAX_VALUE ) );
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 3;
		gridBagConstraints.weightx = 100.0;
		gridBagConstraints.weighty = 100.0;
		this.contentPanel.add(this.spacerPanel, gridBagConstraints);

		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
		gridBagConstraints.weightx = 100.0;
		gridBagConstraints.weighty = 100.0;
		this.mainPanel.add(this.contentPanel, gridBagConstraints);

		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
		gridBagConstraints.weightx = 100.0;
		gridBagConstraints.weighty = 100.0;
		this.getContentPane().add(this.mainPanel, gridBagConstraints);

		// pack sizes the window from the bundle texts. The formatted labels set next do not resize
		// it, leaving the 450x300 minimum as the floor.
		this.pack();
		
		// Both rooms are dereferenced here, so neither may be null. The overwrite label receives
		// only the second room's number; the swap label receives the first room's number, then the
		// second's.
		eraseRadio.setText(Messages.getFormattedCamerasIpMessage("LBL_ECRASER", new Object[]{secondRoom.getNumber()}));
		this.invertRadio.setText(Messages.getFormattedCamerasIpMessage("LBL_INVERSER", new Object[]{firstRoom.getNumber(), secondRoom.getNumber()}));
		
		this.addWindowListener(new SwapDialogCloseListener(this));
		this.setLocationRelativeTo(parent);
		// Key handling is registered on mainPanel with this dialog as the ToggleCallback, before
		// the blocking setVisible(true).
		GuiUtils.addKeyListenerRecursively(this.mainPanel, this);

		// Does not return until onToggle or the close listener hides the dialog; only then does
		// getChoice hold the answer.
		this.setVisible(true);
	}

	/**
	 * Maps the answer to choice codes. False from cancel gives 0; true from confirm gives 1 with
	 * the overwrite radio selected and 2 otherwise. Each call replaces the previous code, and
	 * hiding the dialog then releases the constructor's blocking show.
	 */
	@Override
	public final void onToggle(final boolean confirmed) {
		if (!confirmed) {
			this.choice = 0;
		} else if (this.eraseRadio.isSelected()) {
			this.choice = 1;
		} else {
			this.choice = 2;
		}

		this.setVisible(false);
	}

	/**
	 * Read after the constructor returns; -1 means the window was closed without pressing a
	 * button.
	 */
	public final int getChoice() {
		return this.choice;
	}

}
