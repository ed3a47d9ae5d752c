/*
 * Asks for the type and name of a new user profile in a modal, undecorated dialog and returns a
 * fresh profile object. The constructor stores the parent and the existing profiles. initGui then
 * builds the form, fills the type combo and shows the dialog, blocking until onToggle hides it.
 * OK, through NewProfileOkListener, rejects an empty or already used name before building the
 * result; Cancel, through NewProfileCancelListener, clears it. getResult afterwards yields the new
 * profile or null.
 */
package fr.ralvedor.tms.gui.dialogs;

import fr.ralvedor.inventory.ToggleCallback;
import fr.ralvedor.tms.modele.Coded;
import fr.ralvedor.tms.util.GuiUtils;
import fr.ralvedor.tms.util.Messages;
import fr.ralvedor.webservice.tablettes.modele.UserProfileCDMMobile;
import fr.ralvedor.webservice.tablettes.modele.UserProfileCDMRemote;
import fr.ralvedor.webservice.tablettes.modele.UserProfileTMS;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;
import javax.swing.border.TitledBorder;

public final class NewProfileDialog extends JDialog implements ToggleCallback {


	/**
	 * True only after OK has passed every check; while it is false getResult returns null.
	 */
	private boolean confirmed;

	/**
	 * Owner of the warning messages and the window the dialog is centred on.
	 */
	private JDialog parentDialog;

	/**
	 * Built on an accepted OK and cleared on Cancel.
	 */
	private Coded result;

	/**
	 * Existing profiles, read only to reject a duplicate name; the list is never changed here.
	 */
	private ArrayList<Coded> profiles;


	public NewProfileDialog(final JDialog parent, final boolean isModal, final ArrayList<Coded> profiles) {
		// Always modal, so the setVisible(true) at the end of initGui keeps the constructor from
		// returning until the dialog is hidden.
		super(parent, true);
		this.confirmed = false;
		this.parentDialog = parent;
		this.profiles = profiles;
		// initGui ends by showing the dialog, so it must stay the last step here.
		this.initGui();
	}


	private void initGui() {
		this.rootPanel = new JPanel();
		this.titledPanel = new JPanel();
		this.formPanel = new JPanel();
		this.typeLabel = new JLabel();
		this.nameLabel = new JLabel();
		this.typeComboBox = new JComboBox();
		this.nameField = new JTextField();
		this.separator = new JSeparator();
		this.buttonPanel = new JPanel();
		this.okButton = new JButton();
		this.cancelButton = new JButton();
		this.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		// Minimum, maximum and preferred sizes are all 450 by 250 and resizing is off, so pack
		// keeps the window at that size.
		this.setMaximumSize(new Dimension(450, 250));
		this.setMinimumSize(new Dimension(450, 250));
		this.setModal(true);
		this.setUndecorated(true);
		this.setPreferredSize(new Dimension(450, 250));
		this.setResizable(false);
		this.getContentPane().setLayout(new GridBagLayout());
		this.rootPanel.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0), 5));
		this.rootPanel.setLayout(new GridBagLayout());
		ResourceBundle bundle = ResourceBundle.getBundle(
				"fr/ralvedor/tms/ressources/langues/MessagesAssistantGestionUtilisateur");
		this.titledPanel.setBorder(BorderFactory.createTitledBorder(
				null, bundle.getString("TITRE_PANEL_NOUVEAU_PROFIL"),
				TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION,
				new Font("Dialog", Font.PLAIN, 11)));
		this.titledPanel.setLayout(new GridBagLayout());
		this.formPanel.setMinimumSize(new Dimension(243, 164));
		this.formPanel.setLayout(new GridBagLayout());
		this.typeLabel.setText(bundle.getString("LBL_TYPE_PROFIL"));
		// Form grid: labels in column 0, the type combo and name field in column 1, with the name
		// row taking the spare space through its weights.
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints.insets = new Insets(12, 5, 5, 5);
		this.formPanel.add(this.typeLabel, gridBagConstraints);
		this.nameLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		this.nameLabel.setText(bundle.getString("LBL_PROFIL_NAME"));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints.insets = new Insets(12, 5, 5, 5);
		this.formPanel.add(this.nameLabel, gridBagConstraints);
		this.typeComboBox.setPreferredSize(new Dimension(56, 28));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints.insets = new Insets(5, 5, 5, 20);
		this.formPanel.add(this.typeComboBox, gridBagConstraints);
		this.nameField.setPreferredSize(new Dimension(59, 28));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints.weightx = 100;
		gridBagConstraints.weighty = 100;
		gridBagConstraints.insets = new Insets(5, 5, 5, 20);
		this.formPanel.add(this.nameField, gridBagConstraints);
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.anchor = GridBagConstraints.NORTH;
		gridBagConstraints.weightx = 100;
		gridBagConstraints.weighty = 100;
		this.titledPanel.add(this.formPanel, gridBagConstraints);
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.insets = new Insets(5, 0, 0, 0);
		this.titledPanel.add(this.separator, gridBagConstraints);
		this.buttonPanel.setLayout(new GridBagLayout());
		this.okButton.setIcon(new ImageIcon(
				this.getClass().getResource("/fr/ralvedor/tms/ressources/valider-vert.png")));
		this.okButton.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
		this.okButton.setBorderPainted(false);
		this.okButton.setContentAreaFilled(false);
		this.okButton.setPressedIcon(new ImageIcon(
				this.getClass().getResource("/fr/ralvedor/tms/ressources/valider-vert-lo.png")));
		this.okButton.setRolloverIcon(new ImageIcon(
				this.getClass().getResource("/fr/ralvedor/tms/ressources/valider-vert-hi.png")));
		// OK and Cancel each get their own listener, which calls onToggle(true) or onToggle(false)
		// respectively.
		this.okButton.addActionListener(new NewProfileOkListener(this));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.anchor = GridBagConstraints.EAST;
		// Weight 1 gives the OK cell all the spare width; anchored EAST, both buttons sit at the
		// right edge.
		gridBagConstraints.weightx = 1;
		this.buttonPanel.add(this.okButton, gridBagConstraints);
		this.cancelButton.setIcon(new ImageIcon(
				this.getClass().getResource("/fr/ralvedor/tms/ressources/annuler-rouge.png")));
		this.cancelButton.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
		this.cancelButton.setBorderPainted(false);
		this.cancelButton.setContentAreaFilled(false);
		this.cancelButton.setIconTextGap(0);
		this.cancelButton.setPressedIcon(new ImageIcon(
				this.getClass().getResource("/fr/ralvedor/tms/ressources/annuler-rouge-lo.png")));
		this.cancelButton.setRequestFocusEnabled(false);
		this.cancelButton.setRolloverIcon(new ImageIcon(
				this.getClass().getResource("/fr/ralvedor/tms/ressources/annuler-rouge-hi.png")));
		this.cancelButton.addActionListener(new NewProfileCancelListener(this));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.anchor = GridBagConstraints.EAST;
		this.buttonPanel.add(this.cancelButton, gridBagConstraints);
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 2;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		this.titledPanel.add(this.buttonPanel, gridBagConstraints);
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.weightx = 100;
		gridBagConstraints.weighty = 100;
		gridBagConstraints.insets = new Insets(5, 5, 5, 5);
		this.rootPanel.add(this.titledPanel, gridBagConstraints);
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints.weightx = 100;
		gridBagConstraints.weighty = 100;
		this.getContentPane().add(this.rootPanel, gridBagConstraints);
		this.pack();
		// These are templates: onToggle uses only their class, through instanceof, to choose the
		// profile type, and their id 0 is not carried over.
		this.typeComboBox.addItem(new UserProfileTMS(
				0, Messages.getUserManagementMessage("TYPE_PROFIL_TMS")));
		this.typeComboBox.addItem(new UserProfileCDMMobile(
				0, Messages.getUserManagementMessage("TYPE_PROFIL_CDM_MOBILE")));
		// Preselects the first item, so a TMS profile is made unless the user picks another type.
		this.typeComboBox.setSelectedIndex(0);
		// Centring and showing come last because setVisible(true) blocks on a modal dialog, and
		// the combo must be filled before that.
		this.setLocationRelativeTo(this.parentDialog);
		GuiUtils.addKeyListenerRecursively(this.rootPanel, this);
		this.setVisible(true);
	}

	@Override
	public final void onToggle(final boolean b) {
		if (b) {
			// Only the exact empty string is rejected; a name made of spaces passes, and the text
			// is never trimmed.
			if ("".equals(this.nameField.getText())) {
				GuiUtils.showMessageDialog(
						this.parentDialog, Messages.getUserManagementMessage("ERR_NOM_PROFIL_VIDE"),
						Messages.getMessage("TITRE_APPLI_TMS"), JOptionPane.WARNING_MESSAGE);
				// Returning without hiding keeps the dialog open so the user can correct the name.
				this.confirmed = false;
				return;
			}
			// Profile names must be unique, ignoring case
			boolean isValid = true;
			// Lower-cased names are compared, e.g. "Admin" clashes with an existing "admin"; the
			// loop stops at the first clash.
			for (int i = 0; i < this.profiles.size(); i++) {
				if (this.nameField.getText().toLowerCase().equals(this.profiles.get(i).getName().toLowerCase())) {
					isValid = false;
					break;
				}
			}
			if (!isValid) {
				GuiUtils.showMessageDialog(
						this.parentDialog, Messages.getUserManagementMessage("ERR_NOM_PROFIL_EXISTE"),
						Messages.getMessage("TITRE_APPLI_TMS"), JOptionPane.WARNING_MESSAGE);
				this.confirmed = false;
				return;
			}
			// The new profile takes the class of the selected template, id -1 and the name exactly
			// as typed.
			Coded selectedItem = (Coded) this.typeComboBox.getSelectedItem();
			if (selectedItem instanceof UserProfileTMS) {
				this.result = new UserProfileTMS(-1, this.nameField.getText());
			} else if (selectedItem instanceof UserProfileCDMMobile) {
				this.result = new UserProfileCDMMobile(-1, this.nameField.getText());
			} else if (selectedItem instanceof UserProfileCDMRemote) {
				this.result = new UserProfileCDMRemote(-1, this.nameField.getText());
			}
			// The dialog is confirmed and hidden only when a profile was built.
			if (this.result != null) {
				this.confirmed = true;
				this.setVisible(false);
			}
		} else {
			this.confirmed = false;
			// Cancel drops any built profile so that getResult cannot return it.
			this.result = null;
			// Hiding ends the modal wait that began in initGui.
			this.setVisible(false);
		}
	}

	/**
	 * Returns the new profile after an accepted OK; otherwise returns null.
	 */
	public final Coded getResult() {
		if (this.confirmed) {
			return this.result;
		}
		return null;
	}

	/**
	 * Widgets created in initGui.
	 */
	private JButton cancelButton;
	private JButton okButton;
	private JComboBox typeComboBox;
	private JPanel titledPanel;
	private JSeparator separator;
	private JLabel nameLabel;
	private JLabel typeLabel;
	private JPanel formPanel;
	private JPanel buttonPanel;
	private JPanel rootPanel;
	private JTextField nameField;
}
