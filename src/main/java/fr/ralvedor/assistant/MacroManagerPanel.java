/*
 * Assistant step where the user edits the list of macros in a table backed by a shared model.
 * Button listeners add a typed macro, import macros from XML and delete flagged rows. The panel
 * opens with the assistant's current macros, and each navigation action copies the table rows back
 * into the assistant before moving on. Going forward and finishing require at least one macro;
 * going back does not, but then saves the rows only when the table is non-empty.
 */
package fr.ralvedor.assistant;

import fr.ralvedor.tms.modele.Salle;
import fr.ralvedor.tms.serveurs.MacroBinding;
import fr.ralvedor.tms.util.GuiUtils;
import fr.ralvedor.tms.util.Messages;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

import org.jdesktop.swingx.JXTable;

public final class MacroManagerPanel extends JPanel implements Chainable {

	/**
	 * Package-visible, like macroModel, macroTable and newMacroField, so the listener classes in
	 * this package can reach them through their owner field.
	 */
	Assistant assistant;
	ServerSelectionTableModel macroModel = new ServerSelectionTableModel();
	private JButton addButton;
	private JButton importButton;
	private JButton deleteButton;
	private JScrollPane tableScroll;
	JXTable macroTable;
	private JLabel newMacroLabel;
	private JPanel configPanel;
	private JPanel addRowPanel;
	JTextField newMacroField;
	
	public MacroManagerPanel(Assistant assistant) {
		this.assistant = assistant;
		configPanel = new JPanel();
		tableScroll = new JScrollPane();
		macroTable = new JXTable();
		addRowPanel = new JPanel();
		newMacroField = new JTextField();
		newMacroLabel = new JLabel();
		addButton = new JButton();
		importButton = new JButton();
		deleteButton = new JButton();

		setLayout(new GridBagLayout());

		ResourceBundle bundle = ResourceBundle
				.getBundle("fr/ralvedor/tms/ressources/langues/MessagesAssistant");
		configPanel.setBorder(BorderFactory.createTitledBorder(bundle.getString("TITRE_PANEL_MACRO_CONFIGURATION")));
		configPanel.setLayout(new GridBagLayout());

		macroTable.setModel(macroModel);
		macroTable.setAutoscrolls(false);
		macroTable.setMaximumSize(new java.awt.Dimension(Integer.MAX_VALUE,
				Integer.MAX_VALUE));
		macroTable.setMinimumSize(new java.awt.Dimension(45, 100));
		// A zero preferred viewport size leaves the table's displayed size to the grid weights of
		// its scroll pane rather than to its content.
		macroTable.setPreferredScrollableViewportSize(new java.awt.Dimension(0,
				0));
		macroTable.addMouseListener(new MacroTableMouseListener(this));
		tableScroll.setViewportView(macroTable);

		GridBagConstraints constraints = new GridBagConstraints();
		constraints.gridx = 0;
		constraints.gridy = 1;
		constraints.fill = GridBagConstraints.BOTH;
		constraints.anchor = GridBagConstraints.NORTHWEST;
		constraints.weightx = 100.0;
		constraints.weighty = 100.0;
		constraints.insets = new Insets(5, 5, 5, 5);
		configPanel.add(tableScroll, constraints);

		addRowPanel.setLayout(new GridBagLayout());

		newMacroField.setColumns(20);
		GridBagConstraints constraintsField = new GridBagConstraints();
		constraintsField.gridx = 1;
		constraintsField.gridy = 0;
		constraintsField.weightx = 1.0;
		constraintsField.weighty = 1.0;
		constraintsField.insets = new Insets(5, 5, 5, 5);
		addRowPanel.add(newMacroField, constraintsField);

		newMacroLabel.setText(bundle.getString("LBL_NOUVELLE_MACRO"));
		GridBagConstraints constraintsLabel = new GridBagConstraints();
		constraintsLabel.gridx = 0;
		constraintsLabel.gridy = 0;
		constraintsLabel.weightx = 1.0;
		constraintsLabel.weighty = 1.0;
		constraintsLabel.insets = new Insets(5, 10, 5, 0);
		addRowPanel.add(newMacroLabel, constraintsLabel);

		addButton.setText(bundle.getString("BTN_AJOUTER"));
		addButton.addActionListener(new AddMacroListener(this));
		
		GridBagConstraints constraintsAdd = new GridBagConstraints();
		constraintsAdd.gridx = 2;
		constraintsAdd.gridy = 0;
		constraintsAdd.anchor = GridBagConstraints.WEST;
		constraintsAdd.weightx = 1.0;
		constraintsAdd.weighty = 1.0;
		constraintsAdd.insets = new Insets(5, 0, 5, 0);
		addRowPanel.add(addButton, constraintsAdd);

		
		ResourceBundle bundleimporter = ResourceBundle.getBundle("fr/ralvedor/tms/ressources/langues/MessagesTmsPlaylistsManager");
		importButton.setText(bundleimporter.getString("BTN_IMPORTER"));
		importButton.addActionListener(new ImportMacroListener(this));
		
		GridBagConstraints constraintsImport = new GridBagConstraints();
		constraintsImport.gridx = 3;
		constraintsImport.gridy = 0;
		constraintsImport.anchor = GridBagConstraints.WEST;
		constraintsImport.weightx = 100.0;
		constraintsImport.weighty = 1.0;
		constraintsImport.insets = new Insets(5, 5, 5, 5);
		addRowPanel.add(importButton, constraintsImport);
		
		GridBagConstraints constraintsAdd2 = new GridBagConstraints();
		constraintsAdd2.gridx = 0;
		constraintsAdd2.gridy = 0;
		constraintsAdd2.fill = GridBagConstraints.HORIZONTAL;
		// The input row sits at grid row 0 of the titled panel, above the table at row 1 and the
		// delete button at row 2.
		configPanel.add(addRowPanel, constraintsAdd2);

		ResourceBundle bundleDel = ResourceBundle.getBundle("fr/ralvedor/tms/ressources/langues/MessagesOutilSuppression");
		deleteButton.setText(bundleDel.getString("BTN_SUPPRIMER"));
		deleteButton.addActionListener(new DeleteMacroListener(this));
		
		GridBagConstraints constraintsDelete = new GridBagConstraints();
		constraintsDelete.gridx = 0;
		constraintsDelete.gridy = 2;
		constraintsDelete.anchor = GridBagConstraints.WEST;
		constraintsDelete.insets = new Insets(5, 5, 5, 5);
		configPanel.add(deleteButton, constraintsDelete);

		GridBagConstraints constraintsConfig = new GridBagConstraints();
		constraintsConfig.gridx = 0;
		constraintsConfig.gridy = 0;
		constraintsConfig.fill = GridBagConstraints.BOTH;
		constraintsConfig.weightx = 100.0;
		constraintsConfig.weighty = 100.0;
		add(configPanel, constraintsConfig);

		loadMacros();
	}

	/**
	 * Adds each binding the assistant holds, in order, as a table row, after setting the
	 * assistant's three navigation flags to true.
	 */
	private void loadMacros() {
		assistant.setNavigationEnabled(true, true, true);

		Vector<MacroBinding> macros = assistant.getMacros();
		for (MacroBinding binding : macros)
			macroModel.addMacro(binding);
	}

	@Override
	public final Chainable next() {
		// An empty table shows a warning and returns null instead of the next panel, leaving the
		// assistant's macros as they were.
		if( !checkMacrosPresent(true) )
			return null;

		applyMacros();

		return (new DisplayConfigPanel(assistant, null, 0));
	}

	/**
	 * Overwrites the assistant's macros with a vector built from the current rows, so rows deleted
	 * in the table are dropped there too.
	 */
	private void applyMacros() {
		Vector<MacroBinding> macros = collectMacros();
		assistant.setMacros(macros);
	}

	@Override
	public final void commit() {

		// Finishing with no macros shows the same warning and stops before anything is saved or
		// transferred.
		if( !checkMacrosPresent(true) )
			return;
		
		applyMacros();

		// Once the macros are stored, the assistant's closing calls run in this order, and
		// System.exit(0) then ends the JVM, so commit does not return to its caller.
		assistant.prepareTransfer();
		assistant.canFinish();
		assistant.saveLicence();
		assistant.saveUserAccounts();
		assistant.releaseResources();
		assistant.transferAll();
		System.exit(0);
	}

	/**
	 * Reads the model row by row from index 0, so the vector keeps table order; an empty table
	 * yields an empty vector rather than null.
	 */
	private Vector<MacroBinding> collectMacros() {
		int numMacros = macroModel.getRowCount();

		Vector<MacroBinding> macros = new Vector<MacroBinding>();

		for (int l = 0; l < numMacros; l++) {
			macros.add(macroModel.getMacro(l));
		}
		
		return macros;
	}

	@Override
	public final Chainable previous() {
		// Going back is silent: with an empty table nothing is applied, and the assistant keeps
		// the macros it had before this step.
		if( checkMacrosPresent(false) )
			applyMacros();

		// A new projector list panel is built from the assistant's current rooms.
		ArrayList<Salle> rooms = assistant.getTransfers();

		return (new ProjectorListPanel(assistant, rooms));
	}

	/**
	 * Returns true when the table holds at least one macro; with showMessage true, an empty table
	 * also raises a warning dialog before false is returned.
	 */
	private boolean checkMacrosPresent(boolean showMessage) {
		Vector<MacroBinding> macros = collectMacros();

		if( macros.isEmpty() ) {
			if( showMessage )
				GuiUtils.showWarningDialog(assistant, Messages.getAssistantMessage("MSG_AUCUNE_MACRO"), Messages.getAssistantMessage("TITRE_APPLI"), 2);
			return false;
		}
		else {
			return true;
		}
	}
}
