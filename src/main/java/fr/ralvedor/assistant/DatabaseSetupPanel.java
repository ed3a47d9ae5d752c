/*
 * First page of the setup assistant, with three parts: the database host and port, a licence file
 * with the server serials it lists, and a language choice. The host and port come from
 * ConfigSettings and cannot be edited. Both next and commit first validate by opening a JDBC
 * connection to the HSQLDB server and running HypervisorDao.upgrade on it. A successful check
 * opens the assistant session and records the host and port. After that, next may require a login
 * before moving to MailSettingsPanel, while commit saves the licence and ends the JVM. Choosing a
 * language relabels the panel in place through Messages.
 */
package fr.ralvedor.assistant;

import java.awt.Cursor;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.LoginDialog;
import fr.ralvedor.tms.modele.ConfigSettings;
import fr.ralvedor.tms.modele.persistence.Database;
import fr.ralvedor.tms.util.FileUtils;
import fr.ralvedor.tms.util.GuiUtils;
import fr.ralvedor.tms.util.LicenceChecker;
import fr.ralvedor.tms.util.LocaleUtil;
import fr.ralvedor.tms.util.Messages;
import fr.ralvedor.tms.util.TextUtils;

/**
 * Panneau configuration Bdd.
 */
@SuppressWarnings("all")
public final class DatabaseSetupPanel extends JPanel implements Chainable {

	/**
	 * Creates the panel and fills it from the assistant's current settings.
	 *
	 * @param parentAssistant Assistant that includes the panel when displayed.
	 */
	public DatabaseSetupPanel(Assistant parentAssistant) {
		assistant = parentAssistant;
		// The loop body is empty because the add happens in the update clause, so each supported
		// locale contributes its display name once.
		localeNames = new Vector<String>();
		locales = LocaleUtil.getSupportedLocales();
		for (Iterator<Locale> iter = locales.iterator(); iter.hasNext(); localeNames.add(iter.next().getDisplayName())) {
			;
		}
		// After sorting, combo positions no longer match the order of locales, so the listener
		// maps a selection back to its Locale by comparing display names.
		Collections.sort(localeNames);
		// Must run after localeNames is filled, because the combo is built on this same Vector.
		initComponents();
		ipField.setText(ConfigSettings.getHost());
		portField.setText(ConfigSettings.getPort());
		assistant.setNavigationEnabled(false, true, true);
		// A null licence source leaves the path field empty, and refreshLicenceStatus then falls
		// back to Assistant.getLicenseTarget.
		licenceFile = assistant.getLicenseSource();
		if (licenceFile != null)
			licencePathField.setText(licenceFile.getPath());
		refreshLicenceStatus();
		Locale locale = assistant.getAssistantLocale();
		// The assistant locale's display language is compared against the locale display names,
		// and English is used when it is not found among them.
		if (!localeNames.contains(locale.getDisplayLanguage()))
			locale = Locale.ENGLISH;
		if (locale != null)
			languageCombo.setSelectedItem(locale.getDisplayLanguage());
		languageCombo.addActionListener(new ActionListener() {

			@Override
			public final void actionPerformed(ActionEvent actionevent) {
				// Scans every supported locale. The last one whose display name equals the
				// selected text is kept, and null means there was no match, in which case nothing
				// changes.
				Locale locale = null;
				for (Iterator<Locale> iterator = locales.iterator(); iterator.hasNext();) {
					Locale candidate = iterator.next();
					if (candidate.getDisplayName().equals((String) languageCombo.getSelectedItem()))
						locale = candidate;
				}
				if (locale != null) {
					assistant.setAssistantLocale(locale);
					assistant.refreshLanguage();
					// The labels and borders built in initComponents are reset here from Messages,
					// which now follows the new assistant locale.
					languageLabel.setText(Messages.getAssistantMessage("LBL_LANGUE"));
					languagePanel.setBorder(BorderFactory.createTitledBorder(Messages.getAssistantMessage("TITRE_PANEL_LANGUE")));
					licenceLabel.setText(Messages.getAssistantMessage("LBL_LICENCE"));
					licencePanel.setBorder(BorderFactory.createTitledBorder(Messages.getAssistantMessage("TITRE_PANEL_IMPORTATION_LICENCE")));
					ipLabel.setText(Messages.getAssistantMessage("LBL_ADRESSE_IP"));
					portLabel.setText(Messages.getAssistantMessage("LBL_PORT"));
					logoButton.setText(Messages.getConfigurationMessage("BTN_LOGO"));
					databasePanel.setBorder(BorderFactory.createTitledBorder(Messages.getAssistantMessage("TITRE_PANEL_BDD")));
					licenceStatusLabel.setText(Messages.getAssistantMessage("LBL_STATUT_LICENCE"));
					// The names are rebuilt in the same Vector that backs the combo model, so the
					// repaint shows the new list without building a new combo.
					localeNames.clear();
					locales = LocaleUtil.getSupportedLocales();
					for (Iterator<Locale> iter = locales.iterator(); iter.hasNext(); localeNames.add(iter.next().getDisplayName())) {
						;
					}
					Collections.sort(localeNames);
					languageCombo.repaint();
					Locale current;
					if ((current = assistant.getAssistantLocale()) != null)
						languageCombo.setSelectedItem(current.getDisplayName());
					// Rewrites the licence info text, which is also language-dependent.
					refreshLicenceStatus();
					DatabaseSetupPanel.this.repaint();
					DatabaseSetupPanel.this.validate();
				}
			}
		});
	}

	@Override
	public final Chainable next() {
		// A null return keeps the assistant on this page. That happens when validation fails or
		// when the login dialog yields no authenticated account.
		if (validateInputs()) {
			// The licence source is handed to the assistant only after the connection check has
			// succeeded.
			assistant.setLicenseSource(licenceFile);
			if (assistant.getProjectInfo().isUserManagementActive()) {
				ArrayList accounts = assistant.getUserAccounts();
				if (new LoginDialog(assistant, assistant.getProjectInfo(), true, accounts, true).getAuthenticatedAccount() == null)
					return null;
			}
			return new MailSettingsPanel(assistant);
		}
		return null;
	}

	@Override
	public final void commit() {
		// On a failed check nothing is saved and the panel stays open. On success the licence is
		// saved and System.exit(0) ends the application, so nothing after it runs.
		if (validateInputs()) {
			assistant.setLicenseSource(licenceFile);
			assistant.saveLicence();
			System.exit(0);
		}
	}

	@Override
	public final Chainable previous() {
		// There is no page before this one.
		return null;
	}

	/**
	 * Builds three titled sub-panels on the panel's GridBagLayout: language in row 0, database in
	 * row 1 and licence in row 2. Initial texts are read directly from resource bundles in the
	 * default locale, not through Messages.
	 */
	private void initComponents() {
		databasePanel = new JPanel();
		ipLabel = new JLabel();
		ipField = new JTextField();
		portLabel = new JLabel();
		portField = new JTextField();
		licencePanel = new JPanel();
		licenceInfoLabel = new JLabel();
		licenceStatusLabel = new JLabel();
		licenceRowPanel = new JPanel();
		logoButton = new JButton();
		licencePathField = new JTextField();
		licenceLabel = new JLabel();
		spacerPanel = new JPanel();
		languagePanel = new JPanel();
		languageLabel = new JLabel();
		// The combo shares the localeNames Vector as its model data, which the language listener
		// relies on when it refills that Vector.
		languageCombo = new JComboBox(localeNames);
		comboSpacerPanel = new JPanel();
		setLayout(new GridBagLayout());
		GridBagConstraints gridbagconstraints;
		ResourceBundle resourcebundle = ResourceBundle.getBundle("fr/ralvedor/tms/ressources/langues/MessagesAssistant");
		databasePanel.setBorder(BorderFactory.createTitledBorder(resourcebundle.getString("TITRE_PANEL_BDD")));
		databasePanel.setLayout(new GridBagLayout());
		ipLabel.setText(resourcebundle.getString("LBL_ADRESSE_IP"));
		(gridbagconstraints = new GridBagConstraints()).gridx = 0;
		gridbagconstraints.gridy = 0;
		// NORTHWEST is used for every cell in this panel.
		gridbagconstraints.anchor = GridBagConstraints.NORTHWEST;
		gridbagconstraints.weightx = 1.0D;
		gridbagconstraints.weighty = 1.0D;
		gridbagconstraints.insets = new Insets(5, 5, 0, 0);
		databasePanel.add(ipLabel, gridbagconstraints);
		ipField.setEditable(false);
		ipField.setColumns(20);
		(gridbagconstraints = new GridBagConstraints()).gridx = 1;
		gridbagconstraints.gridy = 0;
		gridbagconstraints.anchor = GridBagConstraints.NORTHWEST;
		// A weight of 999 against the label's 1 gives the field almost all of the extra width,
		// about 999 of every 1000 pixels.
		gridbagconstraints.weightx = 999D;
		gridbagconstraints.weighty = 1.0D;
		gridbagconstraints.insets = new Insets(5, 5, 0, 5);
		databasePanel.add(ipField, gridbagconstraints);
		portLabel.setText(resourcebundle.getString("LBL_PORT"));
		(gridbagconstraints = new GridBagConstraints()).gridx = 0;
		gridbagconstraints.gridy = 1;
		gridbagconstraints.anchor = GridBagConstraints.NORTHWEST;
		gridbagconstraints.weightx = 1.0D;
		// The large vertical weight on row 1 pushes spare height below the port row, which keeps
		// the IP row pinned at the top.
		gridbagconstraints.weighty = 999D;
		gridbagconstraints.insets = new Insets(5, 5, 5, 0);
		databasePanel.add(portLabel, gridbagconstraints);
		portField.setEditable(false);
		portField.setColumns(4);
		(gridbagconstraints = new GridBagConstraints()).gridx = 1;
		gridbagconstraints.gridy = 1;
		gridbagconstraints.anchor = GridBagConstraints.NORTHWEST;
		gridbagconstraints.weightx = 999D;
		gridbagconstraints.weighty = 999D;
		gridbagconstraints.insets = new Insets(5, 5, 5, 5);
		databasePanel.add(portField, gridbagconstraints);
		(gridbagconstraints = new GridBagConstraints()).gridx = 0;
		gridbagconstraints.gridy = 1;
		// The vertical weights per row are language 50, database 50 and licence
		// 1000, so the licence panel gets about 1000/1100 of extra height.
		gridbagconstraints.fill = GridBagConstraints.BOTH;
		gridbagconstraints.weightx = 100D;
		gridbagconstraints.weighty = 50D;
		add(databasePanel, gridbagconstraints);
		licencePanel.setBorder(BorderFactory.createTitledBorder(resourcebundle.getString("TITRE_PANEL_IMPORTATION_LICENCE")));
		licencePanel.setLayout(new GridBagLayout());
		licenceInfoLabel.setText(resourcebundle.getString("LBL_AUCUNE_LICENCE"));
		(gridbagconstraints = new GridBagConstraints()).gridx = 0;
		// The info label sits in row 2 under the status label in row 1, and the licence row panel
		// occupies row 0. The 40-pixel left inset indents the serial list.
		gridbagconstraints.gridy = 2;
		gridbagconstraints.gridwidth = 2;
		// Long serial lists use the full width.
		gridbagconstraints.fill = GridBagConstraints.HORIZONTAL;
		gridbagconstraints.anchor = GridBagConstraints.NORTHWEST;
		gridbagconstraints.weightx = 100D;
		gridbagconstraints.weighty = 100D;
		gridbagconstraints.insets = new Insets(5, 40, 5, 5);
		licencePanel.add(licenceInfoLabel, gridbagconstraints);
		licenceStatusLabel.setText(resourcebundle.getString("LBL_STATUT_LICENCE"));
		(gridbagconstraints = new GridBagConstraints()).gridx = 0;
		gridbagconstraints.gridy = 1;
		gridbagconstraints.anchor = GridBagConstraints.NORTHWEST;
		gridbagconstraints.insets = new Insets(5, 5, 5, 5);
		licencePanel.add(licenceStatusLabel, gridbagconstraints);
		licenceRowPanel.setLayout(new GridBagLayout());
		ResourceBundle displayBundle = ResourceBundle.getBundle("fr/ralvedor/tms/ressources/langues/MessagesAfficheurConfiguration");
		logoButton.setText(displayBundle.getString("BTN_LOGO"));
		// logoButton takes its text from the display-configuration bundle but is wired to
		// LicenceBrowseListener, which receives this panel.
		logoButton.addActionListener(new LicenceBrowseListener(this));
		(gridbagconstraints = new GridBagConstraints()).gridx = 2;
		gridbagconstraints.gridy = 0;
		gridbagconstraints.anchor = GridBagConstraints.NORTHWEST;
		gridbagconstraints.weightx = 1.0D;
		gridbagconstraints.weighty = 1.0D;
		gridbagconstraints.insets = new Insets(4, 5, 5, 5);
		licenceRowPanel.add(logoButton, gridbagconstraints);
		licencePathField.setColumns(20);
		licencePathField.setEditable(false);
		(gridbagconstraints = new GridBagConstraints()).gridx = 1;
		gridbagconstraints.gridy = 0;
		gridbagconstraints.anchor = GridBagConstraints.NORTHWEST;
		gridbagconstraints.weightx = 1.0D;
		gridbagconstraints.weighty = 1.0D;
		gridbagconstraints.insets = new Insets(5, 0, 5, 0);
		licenceRowPanel.add(licencePathField, gridbagconstraints);
		licenceLabel.setText(resourcebundle.getString("LBL_LICENCE"));
		(gridbagconstraints = new GridBagConstraints()).gridx = 0;
		gridbagconstraints.gridy = 0;
		gridbagconstraints.anchor = GridBagConstraints.NORTHWEST;
		gridbagconstraints.weightx = 1.0D;
		gridbagconstraints.weighty = 1.0D;
		gridbagconstraints.insets = new Insets(8, 5, 5, 5);
		licenceRowPanel.add(licenceLabel, gridbagconstraints);
		(gridbagconstraints = new GridBagConstraints()).gridx = 3;
		gridbagconstraints.gridy = 0;
		gridbagconstraints.weightx = 100D;
		gridbagconstraints.weighty = 1.0D;
		licenceRowPanel.add(spacerPanel, gridbagconstraints);
		(gridbagconstraints = new GridBagConstraints()).gridx = 0;
		gridbagconstraints.gridy = 0;
		gridbagconstraints.gridwidth = 2;
		gridbagconstraints.fill = GridBagConstraints.BOTH;
		gridbagconstraints.weightx = 100D;
		licencePanel.add(licenceRowPanel, gridbagconstraints);
		(gridbagconstraints = new GridBagConstraints()).gridx = 0;
		gridbagconstraints.gridy = 2;
		gridbagconstraints.fill = GridBagConstraints.BOTH;
		gridbagconstraints.weightx = 100D;
		gridbagconstraints.weighty = 1000D;
		add(licencePanel, gridbagconstraints);
		languagePanel.setBorder(BorderFactory.createTitledBorder(resourcebundle.getString("TITRE_PANEL_LANGUE")));
		languagePanel.setLayout(new GridBagLayout());
		languageLabel.setText(resourcebundle.getString("LBL_LANGUE"));
		(gridbagconstraints = new GridBagConstraints()).gridx = 0;
		gridbagconstraints.gridy = 0;
		gridbagconstraints.insets = new Insets(5, 5, 5, 5);
		languagePanel.add(languageLabel, gridbagconstraints);
		(gridbagconstraints = new GridBagConstraints()).gridx = 1;
		gridbagconstraints.gridy = 0;
		languagePanel.add(languageCombo, gridbagconstraints);
		(gridbagconstraints = new GridBagConstraints()).gridx = 2;
		gridbagconstraints.gridy = 0;
		gridbagconstraints.weightx = 100D;
		languagePanel.add(comboSpacerPanel, gridbagconstraints);
		(gridbagconstraints = new GridBagConstraints()).gridx = 0;
		gridbagconstraints.gridy = 0;
		gridbagconstraints.fill = GridBagConstraints.BOTH;
		gridbagconstraints.weightx = 100D;
		gridbagconstraints.weighty = 50D;
		add(languagePanel, gridbagconstraints);
	}

	private boolean validateInputs() {
		// Both fields are read-only and filled from ConfigSettings. If either is empty, a warning
		// is shown and false is returned without trying to connect.
		if (GuiUtils.isFieldFilled(ipField) && GuiUtils.isFieldFilled(portField))
			return testConnection(ipField.getText(), portField.getText());
		GuiUtils.showMessageDialog(assistant, Messages.getAssistantMessage("MSG_PANEL_BDD_PAS_REMPLI"), Messages.getAssistantMessage("TITRE_APPLI"), JOptionPane.WARNING_MESSAGE);
		return false;
	}

	private boolean testConnection(String adresseIp, String port) {
		// Each return path below puts back the default cursor.
		assistant.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		StringBuilder builderAdress = new StringBuilder("jdbc:hsqldb:hsql://").append(adresseIp).append(":").append(port).append("/").append(Database.DATABASE_NAME);
		try {
			// Loads the HSQLDB driver class so that DriverManager can resolve the hsqldb URL. If
			// the class cannot be loaded, an error dialog is shown and false is returned.
			Class.forName("org.hsqldb.jdbcDriver");
		} catch (Exception exception) {
			assistant.setCursor(Cursor.getDefaultCursor());
			GuiUtils.showMessageDialog(this, Messages.getMessage("MSG_DRIVER_JDBC"), Messages.getAssistantMessage("TITRE_APPLI"), JOptionPane.ERROR_MESSAGE);
			HypervisorDao.handleException(exception, null, false, null);
			return false;
		}
		try {
			Connection connection;
			// The connection is only used for the upgrade and is closed before the result is
			// checked; a failed upgrade ends the application. Same account as Database.getConnection.
			boolean upgraded = HypervisorDao.upgrade(connection = DriverManager.getConnection(builderAdress.toString(), "tms", "tmspwd"));
			connection.close();
			if (!upgraded) {
				GuiUtils.showMessageDialog(null, Messages.getMessage("MSG_MAJ_BDD_ERREUR"), Messages.getMessage("TITRE_APPLI_TMS"), JOptionPane.ERROR_MESSAGE);
				System.exit(0);
			}
		} catch (SQLException sqlexception) {
			assistant.setCursor(Cursor.getDefaultCursor());
			GuiUtils.showMessageDialog(this, Messages.getMessage("MSG_BDD_ERR_CONNECTION"), Messages.getAssistantMessage("TITRE_APPLI"), JOptionPane.ERROR_MESSAGE);
			HypervisorDao.handleException(sqlexception, null, false, null);
			return false;
		}
		assistant.setCursor(Cursor.getDefaultCursor());
		// Only reached after a successful upgrade. The same URL is used to open the assistant
		// session, and the validated host and port are then stored.
		assistant.openSession(builderAdress.toString());
		assistant.setDatabaseHost(adresseIp);
		assistant.setDatabasePort(port);
		return true;
	}

	/**
	 * The file picked in this panel takes precedence over Assistant.getLicenseTarget. If the file
	 * is null or missing, the "no licence" text is shown and the assistant flags are left as they
	 * were.
	 */
	final void refreshLicenceStatus() {
		File file = Assistant.getLicenseTarget();
		if (licenceFile != null)
			file = licenceFile;
		if (file == null || !file.exists())
			licenceInfoLabel.setText(Messages.getAssistantMessage("LBL_AUCUNE_LICENCE"));
		else {
			ArrayList arraylist = LicenceChecker.readServerSerials(file);
			boolean flag1 = LicenceChecker.isCentralizedTmsFile(file);
			boolean flag2 = LicenceChecker.hasWeischerFile(file);
			// The two file checks are pushed into the assistant as setModified and setRunning
			// before the serial list is examined.
			assistant.setModified(flag1);
			assistant.setRunning(flag2);
			if (arraylist.isEmpty())
				licenceInfoLabel.setText(Messages.getAssistantMessage("LBL_AUCUNE_LICENCE"));
			else {
				String s = "";
				String s1;
				// Each serial is appended to s through TextUtils.join with ", " as the separator.
				// The loop body only fetches the next serial.
				for (Iterator<String> iterator = arraylist.iterator(); iterator.hasNext(); s = TextUtils.join(", ", s, s1)) {
					s1 = iterator.next();
				}
				// The HTML wrapper makes the label render the prefix and the joined serial list as
				// one paragraph.
				licenceInfoLabel.setText((new StringBuilder("<html><p>")).append(Messages.getAssistantMessage("LBL_LICENCE_VALIDE")).append(" ").append(s).append("</p></html>").toString());
			}
		}
	}

	/**
	 * Choisit le fichier de licence XML et met à jour son statut.
	 */
	final void licenceButtonActionPerformed(ActionEvent evt) {
		// A null result clears licenceFile, so the status falls back to
		// Assistant.getLicenseTarget. The path field is only rewritten when a file is returned.
		licenceFile = FileUtils.chooseOpenFile(assistant, null, true, new String[] { "xml" });
		if (licenceFile != null)
			licencePathField.setText(licenceFile.getPath());
		refreshLicenceStatus();
	}

	/**
	 * This shared state is read by the anonymous language listener and by the licence button
	 * handler.
	 */
	Assistant assistant;
	/**
	 * Set by the constructor and by the file chooser, and handed to the assistant only in next and
	 * commit after validation.
	 */
	File licenceFile;
	/**
	 * Backing data of the language combo, refilled in place on each language change.
	 */
	Vector<String> localeNames;
	/**
	 * Supported locales used to map a selected display name back to its Locale, reloaded on each
	 * language change.
	 */
	ArrayList<Locale> locales;
	JButton logoButton;
	JLabel ipLabel;
	JLabel licenceStatusLabel;
	JLabel languageLabel;
	private JLabel licenceInfoLabel;
	JLabel portLabel;
	JLabel licenceLabel;
	JComboBox languageCombo;
	JPanel databasePanel;
	private JPanel spacerPanel;
	JPanel languagePanel;
	JPanel licencePanel;
	private JPanel licenceRowPanel;
	private JPanel comboSpacerPanel;
	private JTextField ipField;
	JTextField licencePathField;
	private JTextField portField;
}
