/*
 * Shows a modal, undecorated list of the automations a user profile can still add, and returns the
 * ones the user picks. The constructor builds the widgets in initGui, fills the list in
 * populateList, then calls setVisible(true), which blocks because the dialog is modal. The OK and
 * Cancel buttons go through MacroOkListener and MacroCancelListener to onToggle, which records the
 * choice and hides the dialog, releasing the constructor. Callers then read
 * getSelectedAutomations, which yields null unless OK was pressed.
 */
package fr.ralvedor.tms.gui.dialogs;

import fr.ralvedor.inventory.ToggleCallback;
import fr.ralvedor.tms.modele.actions.Action;
import fr.ralvedor.tms.serveurs.MacroBinding;
import fr.ralvedor.tms.util.GuiUtils;
import fr.ralvedor.webservice.tablettes.modele.UserProfileCDMRemoteAutomation;

import java.awt.Color;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.WindowConstants;
import javax.swing.border.TitledBorder;

public final class MacroSelectionDialog extends JDialog implements ToggleCallback {


	/**
	 * Set only by onToggle; while it is false getSelectedAutomations returns null, so a cancelled
	 * dialog gives null rather than an empty list.
	 */
	private boolean confirmed;

	/**
	 * Filled from the list selection when OK is pressed and handed out as is by
	 * getSelectedAutomations.
	 */
	private ArrayList<UserProfileCDMRemoteAutomation> selectedAutomations;


	public MacroSelectionDialog(final Frame parent, final boolean isModal, final String profileId,
			final Vector<UserProfileCDMRemoteAutomation> automations,
			final Vector<MacroBinding> macroBindings, final HashMap<Integer, Action> actions) {
		// The dialog is always modal, so the setVisible(true) below does not return until onToggle
		// hides the window.
		super(parent, true);
		this.selectedAutomations = new ArrayList<UserProfileCDMRemoteAutomation>();
		this.confirmed = false;
		// initGui must run first because it creates automationList and rootPanel, which the next
		// two lines use.
		this.initGui();
		this.populateList(profileId, automations, macroBindings, actions);
		this.setLocationRelativeTo(parent);
		GuiUtils.addKeyListenerRecursively(this.rootPanel, this);
		// Blocks here until OK or Cancel hides the dialog; only then does the caller get the built
		// object back to read the result.
		this.setVisible(true);
	}


	private void initGui() {
		this.rootPanel = new JPanel();
		this.listPanel = new JPanel();
		this.titledPanel = new JPanel();
		this.scrollPane = new JScrollPane();
		this.automationList = new JList();
		this.separator = new JSeparator();
		this.buttonPanel = new JPanel();
		this.okButton = new JButton();
		this.cancelButton = new JButton();
		// With no decorations there is no title bar, so the titled border below carries the
		// caption.
		this.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		this.setModal(true);
		this.setUndecorated(true);
		this.setResizable(false);
		this.getContentPane().setLayout(new GridBagLayout());
		this.rootPanel.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0), 5));
		this.rootPanel.setLayout(new GridBagLayout());
		// getBundle and getString throw MissingResourceException if the bundle or the key is
		// absent.
		ResourceBundle bundle = ResourceBundle.getBundle(
				"fr/ralvedor/tms/ressources/langues/MessagesAssistantGestionUtilisateur");
		this.titledPanel.setBorder(BorderFactory.createTitledBorder(
				null, bundle.getString("TITRE_CDM_REMOTE_ADD_MACROS"),
				TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION,
				new Font("Dialog", Font.PLAIN, 11)));
		this.titledPanel.setLayout(new GridBagLayout());
		this.listPanel.setLayout(new GridBagLayout());
		this.scrollPane.setViewportView(this.automationList);
		// titledPanel holds the list in row 0, a separator in row 1 and the buttons in row 2;
		// weights of 100 give the list all the spare space.
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.weightx = 100;
		gridBagConstraints.weighty = 100;
		this.listPanel.add(this.scrollPane, gridBagConstraints);
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.anchor = GridBagConstraints.NORTH;
		gridBagConstraints.weightx = 100;
		gridBagConstraints.weighty = 100;
		this.titledPanel.add(this.listPanel, gridBagConstraints);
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
		// OK and Cancel each get their own small listener, which calls onToggle with true or false
		// respectively.
		this.okButton.addActionListener(new MacroOkListener(this));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.anchor = GridBagConstraints.EAST;
		// Weight 1 gives the OK cell all the spare width of buttonPanel; anchored EAST, OK and
		// Cancel end up side by side at the right edge.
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
		this.cancelButton.addActionListener(new MacroCancelListener(this));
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
		this.rootPanel.add(this.titledPanel, gridBagConstraints);
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints.weightx = 100;
		gridBagConstraints.weighty = 100;
		this.getContentPane().add(this.rootPanel, gridBagConstraints);
		// Sizes the window to the preferred sizes at this point, before populateList has put any
		// items in the list.
		this.pack();
	}

	// Offers the actions and macros that the profile does not have yet
	private void populateList(final String profileId,
			final Vector<UserProfileCDMRemoteAutomation> automations,
			final Vector<MacroBinding> macroBindings, final HashMap<Integer, Action> actions) {
		// Only new entries are collected here; the profile's current automations are used just for
		// lookup and are not copied.
		Vector<UserProfileCDMRemoteAutomation> newAutomations = new Vector<UserProfileCDMRemoteAutomation>();
		// HashMap iteration order is unspecified, so the action entries appear in no set order.
		for (Integer key : actions.keySet()) {
			Action action = actions.get(key);
			boolean isBound = false;
			for (UserProfileCDMRemoteAutomation automation : automations) {
				// An action counts as bound when some automation id equals its rank as text, e.g.
				// rank 7 matches id "7"; the scan does not stop at the first match.
				if (automation.getId().equals(String.valueOf(action.getRank()))) {
					isBound = true;
				}
			}
			// Actions whose display text is exactly the empty string are left out; a null text is
			// not equal to "" and so is kept.
			if (!isBound && !"".equals(action.getDisplayText(false))) {
				// Action entries are built with the rank as id and the flag true; macro entries
				// below use false.
				newAutomations.add(new UserProfileCDMRemoteAutomation(
						String.valueOf(action.getRank()), action.getDisplayText(false), profileId, true));
			}
		}
		for (MacroBinding macroBinding : macroBindings) {
			boolean isBound = false;
			for (UserProfileCDMRemoteAutomation automation : automations) {
				// Macro bindings are matched by the owner's toString against the same ids as
				// actions, so an id "3" hides both an action of rank 3 and a binding whose owner
				// prints as "3".
				if (automation.getId().equals(macroBinding.getOwner().toString())) {
					isBound = true;
				}
			}
			if (!isBound) {
				newAutomations.add(new UserProfileCDMRemoteAutomation(
						macroBinding.getOwner().toString(), macroBinding.getMacro().getKey(), profileId, false));
			}
		}
		// Replaces the list's model with one backed by this vector; an empty vector leaves an
		// empty list.
		this.automationList.setListData(newAutomations);
	}

	@Override
	public final void onToggle(final boolean b) {
		if (b) {
			// getSelectedValues returns the selection in increasing index order; the cast holds
			// because populateList only puts UserProfileCDMRemoteAutomation objects in the list.
			for (Object object : this.automationList.getSelectedValues()) {
				UserProfileCDMRemoteAutomation automation = (UserProfileCDMRemoteAutomation) object;
				this.selectedAutomations.add(automation);
			}
			this.confirmed = true;
			// Hiding ends the modal wait in the constructor's setVisible(true).
			this.setVisible(false);
		} else {
			this.confirmed = false;
			this.setVisible(false);
		}
	}

	/**
	 * When OK was pressed, returns the internal list itself rather than a copy; after Cancel, or
	 * before any button is pressed, returns null.
	 */
	public final ArrayList<UserProfileCDMRemoteAutomation> getSelectedAutomations() {
		if (this.confirmed) {
			return this.selectedAutomations;
		}
		return null;
	}

	/**
	 * Widgets created in initGui; none of them exists before it runs.
	 */
	private JButton cancelButton;
	private JButton okButton;
	private JList automationList;
	private JPanel titledPanel;
	private JScrollPane scrollPane;
	private JSeparator separator;
	private JPanel buttonPanel;
	private JPanel rootPanel;
	private JPanel listPanel;
}
