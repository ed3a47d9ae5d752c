package fr.ralvedor.assistant;

import fr.ralvedor.tms.modele.TmsModelFacade;
import fr.ralvedor.tms.util.Messages;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

/**
 * Ticketing (box office) step: the ticketing system whose programme gives the rooms' shows, with
 * its address and, for the systems that ask for them, a login and a password. They are kept in the
 * project information, which MainTMS.getPerformances reads.
 */
public final class CaisseConfigPanel extends JPanel implements Chainable {

	/**
	 * The ticketing systems that MainTMS.getPerformances and WebServiceTMS know, in that order;
	 * the blank entry means none.
	 */
	static final String[] TICKETING_TYPES = { "", "Synek", "Titan", "CineSystem", "Arinasoft", "MonnaieServices",
			"UGC", "Omnico", "Standard", "Standard v2", "Compeso", "Ready Theater Systems", "Tixos", "Ressources SI",
			"Compeso Export Files", "Vista", "Veezi", "Standard XML", "Empire", "Datronic", "Eugenetek", "Integra" };

	private Assistant assistant;
	JComboBox<String> typeCombo;
	JTextField addressField;
	JTextField loginField;
	JPasswordField passwordField;

	public CaisseConfigPanel(Assistant assistant) {
		this.assistant = assistant;
		initComponents();
		TmsModelFacade info = assistant.getProjectInfo();
		typeCombo.setSelectedItem(info.getTicketingType() == null ? "" : info.getTicketingType());
		addressField.setText(info.getTicketingAddress());
		loginField.setText(info.getTicketingLogin());
		passwordField.setText(info.getTicketingPassword());
		updateFields();
		assistant.setNavigationEnabled(true, true, true);
	}

	/**
	 * The address is asked for every system; the login only for Compeso, Vista and Veezi, and the
	 * password only for Compeso, the only ones that send them.
	 */
	final void updateFields() {
		String type = (String) typeCombo.getSelectedItem();
		boolean chosen = type != null && !type.isEmpty();
		addressField.setEnabled(chosen);
		loginField.setEnabled("Compeso".equals(type) || "Vista".equals(type) || "Veezi".equals(type));
		passwordField.setEnabled("Compeso".equals(type));
	}

	static void typeComboActionPerformed(CaisseConfigPanel panel, ActionEvent event) {
		panel.updateFields();
	}

	/**
	 * Writes the ticketing settings into the project information; saveProjectInfo stores them.
	 */
	private void storeValues() {
		TmsModelFacade info = assistant.getProjectInfo();
		String type = (String) typeCombo.getSelectedItem();
		info.setTicketingType(type == null || type.isEmpty() ? null : type);
		info.setTicketingAddress(addressField.getText());
		info.setTicketingLogin(loginField.getText());
		info.setTicketingPassword(new String(passwordField.getPassword()));
	}

	@Override
	public final Chainable next() {
		storeValues();
		return new CinemaCountPanel(assistant);
	}

	@Override
	public final Chainable previous() {
		storeValues();
		// Without rooms the export step led here directly; otherwise the pack rules step did.
		if (assistant.getTransferCount() == 0) {
			return new ExportSettingsPanel(assistant);
		}
		return new PackRulesPanel(assistant);
	}

	@Override
	public final void commit() {
		storeValues();
		assistant.prepareTransfer();
		assistant.canFinish();
		assistant.saveLicence();
		assistant.saveUserAccounts();
		assistant.releaseResources();
		assistant.transferAll();
		assistant.saveProfile();
		assistant.saveSettings();
		assistant.saveConnectionMap();
		assistant.saveProjectInfo();
		assistant.saveScreens();
		assistant.saveLabels();
		assistant.disposeTransport();
		assistant.savePowerSettings();
		assistant.saveLicenses();
		System.exit(0);
	}

	private void initComponents() {
		setLayout(new GridBagLayout());
		JPanel ticketingPanel = new JPanel(new GridBagLayout());
		ticketingPanel.setBorder(BorderFactory.createTitledBorder(Messages.getAssistantMessage("TITRE_PANEL_CAISSE")));
		typeCombo = new JComboBox<String>(TICKETING_TYPES);
		typeCombo.addActionListener(new ExistingCinemasStepListener(this));
		addressField = new JTextField(30);
		loginField = new JTextField(20);
		passwordField = new JPasswordField(20);
		addRow(ticketingPanel, 0, Messages.getAssistantMessage("LBL_TYPE_CAISSE"), typeCombo);
		addRow(ticketingPanel, 1, Messages.getAssistantMessage("LBL_ADRESSE_CAISSE"), addressField);
		addRow(ticketingPanel, 2, Messages.getAssistantMessage("LBL_LOGIN_CAISSE"), loginField);
		addRow(ticketingPanel, 3, Messages.getAssistantMessage("LBL_MDP_CAISSE"), passwordField);
		GridBagConstraints filler = new GridBagConstraints();
		filler.gridx = 0;
		filler.gridy = 4;
		filler.gridwidth = 2;
		filler.weighty = 100.0;
		ticketingPanel.add(new JPanel(), filler);
		GridBagConstraints constraints = new GridBagConstraints();
		constraints.gridx = 0;
		constraints.gridy = 0;
		constraints.fill = GridBagConstraints.BOTH;
		constraints.weightx = 100.0;
		constraints.weighty = 100.0;
		add(ticketingPanel, constraints);
	}

	private static void addRow(JPanel panel, int row, String label, java.awt.Component field) {
		GridBagConstraints constraints = new GridBagConstraints();
		constraints.gridx = 0;
		constraints.gridy = row;
		constraints.anchor = GridBagConstraints.WEST;
		constraints.insets = new Insets(5, 5, 5, 5);
		panel.add(new JLabel(label), constraints);
		constraints = new GridBagConstraints();
		constraints.gridx = 1;
		constraints.gridy = row;
		constraints.anchor = GridBagConstraints.WEST;
		constraints.weightx = 1.0;
		constraints.insets = new Insets(5, 5, 5, 5);
		panel.add(field, constraints);
	}
}
