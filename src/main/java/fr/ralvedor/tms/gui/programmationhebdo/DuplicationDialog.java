/*
 * Asks, in a modal borderless dialog, how a duplication should apply: the default first radio
 * option or the all-servers option, then Confirm or Cancel. The constructor builds the layout,
 * adjusts texts for the optional room and ends by showing the dialog. That show blocks until a
 * button listener calls onToggle or the close listener hides the window. Only a confirm sets the
 * confirmed flag. The caller then reads getAllServersSelected, which gives null for any other way
 * out and otherwise tells whether the all-servers option was chosen.
 */
package fr.ralvedor.tms.gui.programmationhebdo;

import fr.ralvedor.inventory.ToggleCallback;
import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.modele.Salle;
import fr.ralvedor.tms.util.GuiUtils;
import fr.ralvedor.tms.util.Messages;

import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JDialog;

public final class DuplicationDialog extends JDialog implements ToggleCallback {

	/**
	 * Starts false, and only onToggle(true) sets it; nothing clears it, so it records whether a
	 * confirm ever happened.
	 */
	private boolean confirmed;
	private javax.swing.ButtonGroup buttonGroup;
	private javax.swing.JPanel mainPanel;
	private javax.swing.JPanel optionsPanel;
	/**
	 * Selected by default, so a confirm with no change makes getAllServersSelected return false.
	 */
	private javax.swing.JRadioButton wholeDayRadio;
	/**
	 * Shares buttonGroup with wholeDayRadio, so only one of the two can be selected; its state is
	 * the answer returned after a confirm.
	 */
	private javax.swing.JRadioButton allServersRadio;
	private javax.swing.JPanel spacerPanel;
	private javax.swing.JSeparator separator;
	private javax.swing.JPanel buttonPanel;
	private javax.swing.JButton confirmButton;
	private javax.swing.JButton cancelButton;

	public DuplicationDialog(MainTMS parent, boolean modal, Salle salle) {
		super(parent, modal);
		this.confirmed = false;
		this.buttonGroup = new javax.swing.ButtonGroup();
		this.mainPanel = new javax.swing.JPanel();
		this.optionsPanel = new javax.swing.JPanel();
		this.wholeDayRadio = new javax.swing.JRadioButton();
		this.allServersRadio = new javax.swing.JRadioButton();
		this.spacerPanel = new javax.swing.JPanel();
		this.buttonPanel = new javax.swing.JPanel();
		this.confirmButton = new javax.swing.JButton();
		this.cancelButton = new javax.swing.JButton();
		this.separator = new javax.swing.JSeparator();

		this.setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
		this.setMinimumSize(new java.awt.Dimension(450, 400));
		// Forces modality whatever the modal argument says, so the setVisible(true) at the end of
		// the constructor blocks until the user answers. Being undecorated, the window has no
		// title bar, and the 5-pixel black line border on mainPanel marks its edge.
		this.setModal(true);
		this.setUndecorated(true);
		this.setResizable(false);
		this.getContentPane().setLayout(new java.awt.GridBagLayout());

		this.mainPanel.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 5));
		this.mainPanel.setLayout(new java.awt.GridBagLayout());

		// getBundle and getString throw MissingResourceException when the bundle or a key is
		// absent, so the constructor fails instead of showing blank labels.
		final ResourceBundle messagesTmsProgrammationHebdo = ResourceBundle.getBundle("fr/ralvedor/tms/ressources/langues/MessagesTmsProgrammationHebdo");

		// This title and its 11-point font are replaced further down by a plain titled border when
		// no room is given.
		this.optionsPanel.setBorder(javax.swing.BorderFactory.createTitledBorder(null, messagesTmsProgrammationHebdo.getString("LBL_DUPLICATION_SEMAINE"), javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Dialog", java.awt.Font.PLAIN, 11)));
		this.optionsPanel.setLayout(new java.awt.GridBagLayout());

		this.buttonGroup.add(this.wholeDayRadio);
		this.wholeDayRadio.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 18));
		this.wholeDayRadio.setSelected(true);
		this.wholeDayRadio.setText(messagesTmsProgrammationHebdo.getString("OPT_SALLES_AFFICHEES_VUE_JOUR"));
		java.awt.GridBagConstraints gridBagConstraints;
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.weighty = 1.0;
		gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
		this.optionsPanel.add(this.wholeDayRadio, gridBagConstraints);

		this.buttonGroup.add(this.allServersRadio);
		this.allServersRadio.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 18));
		// The all-servers label comes from a different bundle than the other texts of this dialog.
		final ResourceBundle messagesOutilSuppression = ResourceBundle.getBundle("fr/ralvedor/tms/ressources/langues/MessagesOutilSuppression");
		this.allServersRadio.setText(messagesOutilSuppression.getString("MOT_TOUS_SERVEURS"));
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 2;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.weighty = 1.0;
		gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
		this.optionsPanel.add(this.allServersRadio, gridBagConstraints);

		// Zero-sized filler at column 1, row 3. Its weight of 100 against the radios' 1.0 gives it
		// 100 of every 101 spare pixels in width and 100 of every 102 in height, which keeps both
		// radios at the top-left.
		this.spacerPanel.setMinimumSize(new java.awt.Dimension(0, 0));
		this.spacerPanel.setPreferredSize(new java.awt.Dimension(0, 0));

		final javax.swing.GroupLayout jPanel2Layout = new javax.swing.GroupLayout(this.spacerPanel);
		this.spacerPanel.setLayout(jPanel2Layout);
		jPanel2Layout.setHorizontalGroup( jPanel2Layout.createParallelGroup( javax.swing.GroupLayout.Alignment.LEADING ).addGap( 0, 0, Short.MAX_VALUE ) );
		jPanel2Layout.setVerticalGroup( jPanel2Layout.createParallelGroup( javax.swing.GroupLayout.Alignment.LEADING ).addGap( 0, 0, Short.MAX_VALUE ) );
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 3;
		gridBagConstraints.weightx = 100.0;
		gridBagConstraints.weighty = 100.0;
		this.optionsPanel.add(this.spacerPanel, gridBagConstraints);

		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
		gridBagConstraints.weightx = 100.0;
		// Weight 10000 against the separator's 99 and the buttons' 1 sends about 99% of any extra
		// height to the options panel; for example, 100 extra pixels give it roughly 99.
		gridBagConstraints.weighty = 10000.0;
		this.mainPanel.add(this.optionsPanel, gridBagConstraints);

		this.buttonPanel.setLayout(new java.awt.GridBagLayout());

		this.confirmButton.setIcon(new javax.swing.ImageIcon(this.getClass().getResource("/fr/ralvedor/tms/ressources/valider-vert.png"))); // NOI18N
		this.confirmButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
		this.confirmButton.setBorderPainted(false);
		this.confirmButton.setContentAreaFilled(false);
		this.confirmButton.setIconTextGap(0);
		this.confirmButton.setPressedIcon(new javax.swing.ImageIcon(this.getClass().getResource("/fr/ralvedor/tms/ressources/valider-vert-lo.png"))); // NOI18N
		this.confirmButton.setRolloverIcon(new javax.swing.ImageIcon(this.getClass().getResource("/fr/ralvedor/tms/ressources/valider-vert-hi.png"))); // NOI18N
		this.confirmButton.addActionListener(new DuplicationConfirmListener(this));
		gridBagConstraints = new java.awt.GridBagConstraints();
		// Confirm's cell has weightx 1 and cancel's has none, so confirm's cell takes all spare
		// width. Anchored east, it pushes both buttons to the right edge, with confirm just left
		// of cancel.
		gridBagConstraints.gridx = 2;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
		gridBagConstraints.weightx = 1.0;
		this.buttonPanel.add(this.confirmButton, gridBagConstraints);

		this.cancelButton.setIcon(new javax.swing.ImageIcon(this.getClass().getResource("/fr/ralvedor/tms/ressources/annuler-rouge.png"))); // NOI18N
		this.cancelButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
		this.cancelButton.setBorderPainted(false);
		this.cancelButton.setContentAreaFilled(false);
		this.cancelButton.setIconTextGap(0);
		this.cancelButton.setPressedIcon(new javax.swing.ImageIcon(this.getClass().getResource("/fr/ralvedor/tms/ressources/annuler-rouge-lo.png"))); // NOI18N
		this.cancelButton.setRequestFocusEnabled(false);
		this.cancelButton.setRolloverIcon(new javax.swing.ImageIcon(this.getClass().getResource("/fr/ralvedor/tms/ressources/annuler-rouge-hi.png"))); // NOI18N
		this.cancelButton.addActionListener(new DuplicationCancelListener(this));
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 3;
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

		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.SOUTH;
		gridBagConstraints.weighty = 99.0;
		this.mainPanel.add(this.separator, gridBagConstraints);

		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
		gridBagConstraints.weightx = 100.0;
		gridBagConstraints.weighty = 100.0;
		this.getContentPane().add(this.mainPanel, gridBagConstraints);

		// pack sizes the window from the texts set so far. The room-dependent texts below come
		// afterwards and do not resize it, leaving the 450x400 minimum as the floor.
		this.pack();

		// With a room, its toString replaces the first option's label. Without one, the label
		// keeps its bundle text, and the whole titled border is swapped for the day-duplication
		// title in the default border font.
		if (salle != null) {
			this.wholeDayRadio.setText(salle.toString());
		} else {
			this.optionsPanel.setBorder(BorderFactory.createTitledBorder(Messages.getInventoryMessage("LBL_DUPLICATION_JOUR")));
		}
		// The close listener only hides the window, leaving confirmed false, so the caller sees
		// null.
		this.addWindowListener(new DuplicationDialogCloseListener(this));
		this.setLocationRelativeTo(parent);
		// Registers key handling on mainPanel with this dialog as the ToggleCallback; it has to
		// come before setVisible(true), which does not return while the modal dialog is shown.
		GuiUtils.addKeyListenerRecursively(this.mainPanel, this);

		// Blocks until onToggle or the close listener hides the dialog, so the answer can be read
		// as soon as the constructor returns.
		this.setVisible(true);
	}

	/**
	 * Both button listeners call this: confirm passes true and cancel passes false. A false call
	 * leaves the flag untouched and only hides the dialog, which releases the blocked show in the
	 * constructor.
	 */
	@Override
	public final void onToggle(final boolean confirmed) {
		if (confirmed) {
			this.confirmed = true;
		}

		this.setVisible(false);
	}

	// null when the dialog was not confirmed
	public final Boolean getAllServersSelected() {
		// Cancel and window close both leave confirmed false and give null; after a confirm the
		// result is true only when the all-servers option is selected.
		if (!this.confirmed) {
			return null;
		}

		return this.allServersRadio.isSelected();
	}

}
