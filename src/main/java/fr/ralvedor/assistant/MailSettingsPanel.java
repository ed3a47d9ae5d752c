/*
 * Builds one wizard step for the mail-box and folder settings, loading them from the assistant or
 * through HypervisorDao, and writing them back through saveSettings on each next, previous or
 * commit. The constructor lays out two titled GridBag sub-panels, then fills the fields from
 * settings. Two item listeners keep the form consistent by swapping the password and port widgets
 * for the token widgets when OAUTH is chosen, and by resetting the port to a protocol default. The
 * test and token buttons copy the fields into the shared settings object before starting a
 * ConnectionTestTask or an OAuthTokenTask, which read panel.settings. Tokens and their expiry can
 * be set from outside through setAccessToken, setRefreshToken and setExpiryInSeconds.
 */
package fr.ralvedor.assistant;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;
import java.util.Calendar;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.modele.persistence.MacroTriggerStore;
import fr.ralvedor.tms.util.FileUtils;

public final class MailSettingsPanel extends JPanel implements Chainable
{
	/**
	 * Package-private so the background tasks can reach the wizard owner; the constructor
	 * dereferences it at once, so it must not be null.
	 */
	Assistant assistant;
	/**
	 * Shared with ConnectionTestTask and OAuthTokenTask, which read it when they run. The buttons
	 * and saveSettings map the fields onto it as follows: name is the email, id is the server,
	 * parameter is the password, label is the type, projectorFlag is the port, selected is SSL,
	 * comment is the access token, description is the refresh token and updateDate is the expiry.
	 */
	MacroTriggerStore settings;
	/**
	 * Set from assistant.getWebFile or by logoButton, and handed back through setWebFile; it may
	 * stay null.
	 */
	File folder;
	/**
	 * Stays null until it is loaded from settings or set by setExpiryInSeconds, and is saved as
	 * the updateDate.
	 */
	Calendar expiry = null;

	private JButton logoButton;
	JButton tokenButton;
	private JButton testButton;
	JCheckBox sslCheckBox;
	JComboBox typeComboBox;
	JLabel accessTokenLabel;
	private JLabel folderLabel;
	private JLabel emailLabel;
	JLabel passwordLabel;
	JLabel portLabel;
	JLabel refreshTokenLabel;
	private JLabel serverLabel;
	private JLabel typeLabel;
	private JPanel spacerPanel;
	private JPanel folderPanel;
	private JPanel mailPanel;
	JTextField accessTokenField;
	JTextField emailField;
	JTextField folderField;
	JTextField portField;
	JPasswordField passwordField;
	JTextField refreshTokenField;
	JTextField serverField;

	public MailSettingsPanel(Assistant assistant) {
		super();
		this.assistant = assistant;

		mailPanel = new JPanel();
		emailLabel = new JLabel();
		emailField = new JTextField();
		serverLabel = new JLabel();
		serverField = new JTextField();
		passwordLabel = new JLabel();
		passwordField = new JPasswordField();
		spacerPanel = new JPanel();
		typeLabel = new JLabel();
		typeComboBox = new JComboBox<>();
		portLabel = new JLabel();
		portField = new JTextField();
		testButton = new JButton();
		sslCheckBox = new JCheckBox();
		tokenButton = new JButton();
		accessTokenLabel = new JLabel();
		refreshTokenField = new JTextField();
		accessTokenField = new JTextField();
		refreshTokenLabel = new JLabel();
		folderPanel = new JPanel();
		folderLabel = new JLabel();
		folderField = new JTextField();
		logoButton = new JButton();

		setLayout(new GridBagLayout());

		// getString throws MissingResourceException if a key is absent from the bundle, so every
		// label key used below must exist.
		ResourceBundle bundle = ResourceBundle.getBundle("fr/ralvedor/tms/ressources/langues/MessagesAssistant");

		mailPanel.setBorder(BorderFactory.createTitledBorder(bundle.getString("TITRE_PANEL_BOITE_KDM")));
		mailPanel.setLayout(new GridBagLayout());

		emailLabel.setText(bundle.getString("LBL_ADRESSE_MAIL"));
		// GridBag places widgets by gridy rather than by the order they are added: the type is on
		// row 0, SSL on 1, port on 2, server on 3, email on 4, password on 5, the access token on
		// 6, the refresh token on 7, the token button on 9 and the test button on 10.
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 4;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints.insets = new Insets(5, 5, 10, 5);
		mailPanel.add(emailLabel, gridBagConstraints);

		emailField.setColumns(20);
		emailField.setMinimumSize(new Dimension(120, 20));
		GridBagConstraints gridBagConstraints_28 = new GridBagConstraints();
		gridBagConstraints_28.gridx = 1;
		gridBagConstraints_28.gridy = 4;
		gridBagConstraints_28.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints_28.insets = new Insets(5, 5, 10, 5);
		mailPanel.add(emailField, gridBagConstraints_28);

		serverLabel.setText(bundle.getString("LBL_SERVEUR_MAIL"));
		GridBagConstraints gridBagConstraints_29 = new GridBagConstraints();
		gridBagConstraints_29.gridx = 0;
		gridBagConstraints_29.gridy = 3;
		gridBagConstraints_29.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints_29.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints_29.insets = new Insets(5, 5, 5, 5);
		mailPanel.add(serverLabel, gridBagConstraints_29);

		serverField.setColumns(20);
		serverField.setMinimumSize(new Dimension(120, 20));
		GridBagConstraints gridBagConstraints_33 = new GridBagConstraints();
		gridBagConstraints_33.gridx = 1;
		gridBagConstraints_33.gridy = 3;
		gridBagConstraints_33.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints_33.insets = new Insets(5, 5, 5, 5);
		mailPanel.add(serverField, gridBagConstraints_33);

		// Only the password label comes from this second bundle; the other mail labels use bundle.
		ResourceBundle bundleBis = ResourceBundle.getBundle("fr/ralvedor/tms/ressources/MessagesBundle");

		passwordLabel.setText(bundleBis.getString("LBL_PWD"));
		GridBagConstraints gridBagConstraints_30 = new GridBagConstraints();
		gridBagConstraints_30.gridx = 0;
		gridBagConstraints_30.gridy = 5;
		gridBagConstraints_30.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints_30.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints_30.insets = new Insets(5, 5, 10, 5);
		mailPanel.add(passwordLabel, gridBagConstraints_30);

		passwordField.setColumns(20);
		passwordField.setMinimumSize(new Dimension(120, 20));
		GridBagConstraints gridBagConstraints_31 = new GridBagConstraints();
		gridBagConstraints_31.gridx = 1;
		gridBagConstraints_31.gridy = 5;
		gridBagConstraints_31.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints_31.insets = new Insets(5, 5, 10, 5);
		mailPanel.add(passwordField, gridBagConstraints_31);

		// The empty GroupLayout with unbounded gaps, placed at column 2, row 7 with weight 1.0,
		// takes up the spare space so that the real widgets stay packed at the top left.
		GroupLayout logicielDownloadPanelLayout = new GroupLayout(spacerPanel);
		spacerPanel.setLayout(logicielDownloadPanelLayout);
		logicielDownloadPanelLayout.setHorizontalGroup(
			logicielDownloadPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGap(0, 0, Short.MAX_VALUE)
		);
		logicielDownloadPanelLayout.setVerticalGroup(
			logicielDownloadPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGap(0, 0, Short.MAX_VALUE)
		);
		GridBagConstraints logicielDownloadPanelGridBagConstraints = new GridBagConstraints();
		logicielDownloadPanelGridBagConstraints.gridx = 2;
		logicielDownloadPanelGridBagConstraints.gridy = 7;
		logicielDownloadPanelGridBagConstraints.weightx = 1.0;
		logicielDownloadPanelGridBagConstraints.weighty = 1.0;
		mailPanel.add(spacerPanel,logicielDownloadPanelGridBagConstraints);

		typeLabel.setText(bundle.getString("LBL_TYPE_SERVEUR"));
		GridBagConstraints gridBagConstraints_34 = new GridBagConstraints();
		gridBagConstraints_34.gridx = 0;
		gridBagConstraints_34.gridy = 0;
		gridBagConstraints_34.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints_34.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints_34.insets = new Insets(25, 5, 10, 5);
		mailPanel.add(typeLabel, gridBagConstraints_34);

		// The listeners and the constructor compare against these exact strings, so renaming an
		// item means changing those equals checks too.
		typeComboBox.setModel(new DefaultComboBoxModel<>(new String[] { "pop3", "imap", "OAUTH" }));
		// JComboBox sends an item event for the deselection and another for the selection. Both
		// read the current selection, so the two runs give the same result.
		typeComboBox.addItemListener(new ItemListener() {
			public final void itemStateChanged(ItemEvent ev)
			{
				// OAUTH shows only the token widgets; pop3 and imap show the port, SSL and
				// password widgets instead.
				if(typeComboBox.getSelectedItem().equals("OAUTH"))
				{
					portLabel.setVisible(false);
					portField.setVisible(false);
					sslCheckBox.setVisible(false);
					passwordLabel.setVisible(false);
					passwordField.setVisible(false);
					tokenButton.setVisible(true);
					accessTokenLabel.setVisible(true);
					accessTokenField.setVisible(true);
					refreshTokenLabel.setVisible(true);
					refreshTokenField.setVisible(true);
				}
				else
				{
					portLabel.setVisible(true);
					portField.setVisible(true);
					sslCheckBox.setVisible(true);
					passwordLabel.setVisible(true);
					passwordField.setVisible(true);
					tokenButton.setVisible(false);
					accessTokenLabel.setVisible(false);
					accessTokenField.setVisible(false);
					refreshTokenLabel.setVisible(false);
					refreshTokenField.setVisible(false);
					// The port is overwritten on every change, discarding any value the user
					// typed. Plain pop3 gives 110 and plain imap 143; with SSL, pop3 gives 995 and
					// imap 993.
					if (!sslCheckBox.isSelected()){
						if(typeComboBox.getSelectedItem().equals("pop3")){
							portField.setText(Integer.toString(110));
						} else
						{
							portField.setText(Integer.toString(143));
						}
					} else {
						if(typeComboBox.getSelectedItem().equals("pop3")){
							portField.setText(Integer.toString(995));
						} else
						{
							portField.setText(Integer.toString(993));
						}
					}
				}
			}
		});
		GridBagConstraints gridBagConstraints_35 = new GridBagConstraints();
		gridBagConstraints_35.gridx = 1;
		gridBagConstraints_35.gridy = 0;
		gridBagConstraints_35.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints_35.insets = new Insets(25, 5, 10, 5);
		mailPanel.add(typeComboBox, gridBagConstraints_35);

		portLabel.setText(bundle.getString("LBL_PORT"));
		GridBagConstraints gridBagConstraints_36 = new GridBagConstraints();
		gridBagConstraints_36.gridx = 0;
		gridBagConstraints_36.gridy = 2;
		gridBagConstraints_36.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints_36.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints_36.insets = new Insets(5, 5, 5, 5);
		mailPanel.add(portLabel, gridBagConstraints_36);

		portField.setColumns(20);
		portField.setMinimumSize(new Dimension(120, 20));
		GridBagConstraints gridBagConstraints_37 = new GridBagConstraints();
		gridBagConstraints_37.gridx = 1;
		gridBagConstraints_37.gridy = 2;
		gridBagConstraints_37.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints_37.insets = new Insets(5, 5, 5, 5);
		mailPanel.add(portField, gridBagConstraints_37);

		testButton.setText(bundle.getString("BTN_TEST"));
		testButton.addActionListener(new ActionListener() {
            public final void actionPerformed(ActionEvent event){

        		// The panel may have started without stored settings, so the test creates the
        		// object on its first use.
        		if(settings==null)
    				settings = new MacroTriggerStore();

            	// Unlike the token button, this copies every field, including both tokens and the
            	// expiry, so the checker sees the whole form.
            	settings.setName(emailField.getText());
    			settings.setId(serverField.getText());
    			settings.setParameter(new String(passwordField.getPassword()));
    			settings.setLabel((String) typeComboBox.getSelectedItem());
    			settings.setComment(accessTokenField.getText());
    			settings.setDescription(refreshTokenField.getText());
    			settings.setUpdateDate(expiry);
    			// An empty port gives 0, "993" gives 993, and a non-number such as "abc" falls
    			// into the catch and gives 0.
    			int value = 0;
        		if (portField.getText() != null && !"".equals(portField.getText()))
        		{
        			try
        			{
        				if ((portField.getText() != null) && !"".equals(portField.getText()))
        				value = Integer.parseInt(portField.getText());
        			}
        			catch (NumberFormatException ex) { value = 0; }
        			settings.setProjectorFlag(value);
        		}else{
        			settings.setProjectorFlag(0);
        		}
    			settings.setSelected(sslCheckBox.isSelected());
    			// The fields are copied into settings before start, because the task reads
    			// panel.settings and not the widgets.
    			ConnectionTestTask task = new ConnectionTestTask(MailSettingsPanel.this);
    			task.start();
            	
            }
        });
		GridBagConstraints gridBagConstraints_38 = new GridBagConstraints();
		gridBagConstraints_38.gridx = 1;
		gridBagConstraints_38.gridy = 10;
		gridBagConstraints_38.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints_38.weighty = 100.0D;
		gridBagConstraints_38.insets = new Insets(5, 5, 10, 5);
		mailPanel.add(testButton, gridBagConstraints_38);

		sslCheckBox.setText(bundle.getString("LBL_MAIL_SSL"));
		// This listener repeats the type logic so that toggling SSL also switches the port; for
		// example, pop3 with SSL turned on moves from 110 to 995.
		sslCheckBox.addItemListener(new ItemListener() {
            public final void itemStateChanged(ItemEvent event){
            	if(typeComboBox.getSelectedItem().equals("OAUTH"))
				{
					portLabel.setVisible(false);
					portField.setVisible(false);
					sslCheckBox.setVisible(false);
					passwordLabel.setVisible(false);
					passwordField.setVisible(false);
					tokenButton.setVisible(true);
					accessTokenLabel.setVisible(true);
					accessTokenField.setVisible(true);
					refreshTokenLabel.setVisible(true);
					refreshTokenField.setVisible(true);
				}
				else
				{
					portLabel.setVisible(true);
					portField.setVisible(true);
					sslCheckBox.setVisible(true);
					passwordLabel.setVisible(true);
					passwordField.setVisible(true);
					tokenButton.setVisible(false);
					accessTokenLabel.setVisible(false);
					accessTokenField.setVisible(false);
					refreshTokenLabel.setVisible(false);
					refreshTokenField.setVisible(false);
					if (!sslCheckBox.isSelected()){
						if(typeComboBox.getSelectedItem().equals("pop3")){
							portField.setText(Integer.toString(110));
						} else
						{
							portField.setText(Integer.toString(143));
						}
					} else {
						if(typeComboBox.getSelectedItem().equals("pop3")){
							portField.setText(Integer.toString(995));
						} else
						{
							portField.setText(Integer.toString(993));
						}
					}
				}
            }
        });
		GridBagConstraints gridBagConstraints_40 = new GridBagConstraints();
		gridBagConstraints_40.gridx = 1;
		gridBagConstraints_40.gridy = 1;
		// REMAINDER lets the checkbox span the rest of row 1.
		gridBagConstraints_40.gridwidth = GridBagConstraints.REMAINDER;
		gridBagConstraints_40.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints_40.insets = new Insets(5, 5, 5, 5);
		mailPanel.add(sslCheckBox, gridBagConstraints_40);

		tokenButton.setText(bundle.getString("BTN_TOKEN_OAUTH"));
		// Before the OAuth login starts, this stores the port as 0 and does not copy the token
		// fields or the expiry; any earlier values of those stay in settings.
		tokenButton.addActionListener(new ActionListener() {
            public final void actionPerformed(ActionEvent event){

        		if(settings==null)
    			{
    				settings = new MacroTriggerStore();
    			}

            	settings.setName(emailField.getText());
    			settings.setId(serverField.getText());
    			settings.setParameter(new String(passwordField.getPassword()));
    			settings.setLabel((String) typeComboBox.getSelectedItem());
    			// A port of 0 means "use the protocol default" when the panel is next built.
    			settings.setProjectorFlag(0);
    			settings.setSelected(sslCheckBox.isSelected());
    			OAuthTokenTask task = new OAuthTokenTask(MailSettingsPanel.this);
    			task.start();
            }
        });
		GridBagConstraints gridBagConstraints_41 = new GridBagConstraints();
		gridBagConstraints_41.gridx = 1;
		gridBagConstraints_41.gridy = 9;
		gridBagConstraints_41.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints_41.insets = new Insets(5, 5, 5, 5);
		mailPanel.add(tokenButton, gridBagConstraints_41);

		accessTokenLabel.setText("AccessToken :");
		GridBagConstraints gridBagConstraints_42 = new GridBagConstraints();
		gridBagConstraints_42.gridx = 0;
		gridBagConstraints_42.gridy = 6;
		gridBagConstraints_42.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints_42.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints_42.insets = new Insets(5, 5, 10, 5);
		mailPanel.add(accessTokenLabel, gridBagConstraints_42);

		refreshTokenField.setColumns(20);
		// Both token fields are disabled, so the user cannot type in them; their text changes only
		// through setAccessToken, setRefreshToken or the stored settings.
		refreshTokenField.setEnabled(false);
		refreshTokenField.setMinimumSize(new Dimension(120, 20));
		GridBagConstraints gridBagConstraints_43 = new GridBagConstraints();
		gridBagConstraints_43.gridx = 1;
		gridBagConstraints_43.gridy = 7;
		// Default constraints are used here, so this field has no insets or anchor, unlike its
		// neighbours.
		mailPanel.add(refreshTokenField, gridBagConstraints_43);

		accessTokenField.setColumns(20);
		accessTokenField.setEnabled(false);
		accessTokenField.setMinimumSize(new Dimension(120, 20));
		GridBagConstraints gridBagConstraints_44 = new GridBagConstraints();
		gridBagConstraints_44.gridx = 1;
		gridBagConstraints_44.gridy = 6;
		gridBagConstraints_44.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints_44.insets = new Insets(5, 5, 10, 5);
		mailPanel.add(accessTokenField, gridBagConstraints_44);

		refreshTokenLabel.setText("RefreshToken :");
		GridBagConstraints gridBagConstraints_45 = new GridBagConstraints();
		gridBagConstraints_45.gridx = 0;
		gridBagConstraints_45.gridy = 7;
		gridBagConstraints_45.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints_45.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints_45.insets = new Insets(5, 5, 10, 5);
		mailPanel.add(refreshTokenLabel, gridBagConstraints_45);

		// mailPanel goes on row 1 of the outer panel, below folderPanel on row 0, and its larger
		// weighty gives it most of the extra height.
		GridBagConstraints gridBagConstraints_17 = new GridBagConstraints();
		gridBagConstraints_17.gridx = 0;
		gridBagConstraints_17.gridy = 1;
		gridBagConstraints_17.fill = GridBagConstraints.BOTH;
		gridBagConstraints_17.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints_17.weightx = 100.0;
		gridBagConstraints_17.weighty = 1000.0;
		add(mailPanel, gridBagConstraints_17);

		folderPanel.setBorder(BorderFactory.createTitledBorder(bundle.getString("TITRE_PANEL_DOSSIER_KDM")));
		folderPanel.setLayout(new GridBagLayout());

		folderLabel.setText(bundle.getString("LBL_DOSSIER_KDM"));
		GridBagConstraints gridBagConstraints_18 = new GridBagConstraints();
		gridBagConstraints_18.gridx = 0;
		gridBagConstraints_18.gridy = 0;
		gridBagConstraints_18.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints_18.insets = new Insets(8, 5, 5, 5);
		folderPanel.add(folderLabel, gridBagConstraints_18);

		folderField.setColumns(20);
		// The folder path cannot be typed in; only the chooser button or the stored folder changes
		// it.
		folderField.setEditable(false);
		GridBagConstraints gridBagConstraints_19 = new GridBagConstraints();
		gridBagConstraints_19.gridx = 1;
		gridBagConstraints_19.gridy = 0;
		gridBagConstraints_19.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints_19.insets = new Insets(5, 0, 5, 0);
		folderPanel.add(folderField, gridBagConstraints_19);

        // The button label comes from a third bundle, the display configuration messages.
        final ResourceBundle displayBundle = ResourceBundle.getBundle("fr/ralvedor/tms/ressources/langues/MessagesAfficheurConfiguration");
		logoButton.setText(displayBundle.getString("BTN_LOGO"));
		logoButton.addActionListener(new ActionListener() {
            public final void actionPerformed(ActionEvent event){
            	// The chooser's result replaces folder and the text only for a non-null file.
            	File chosen = FileUtils.chooseOpenFile (assistant, null, false, new String[0]);
            	if (chosen != null)
            	{
            		folder = chosen;
            		folderField.setText (folder.getPath());
            	}
            }
        });
		GridBagConstraints gridBagConstraints_20 = new GridBagConstraints();
		gridBagConstraints_20.gridx = 2;
		gridBagConstraints_20.gridy = 0;
		gridBagConstraints_20.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints_20.weightx = 999.0;
		gridBagConstraints_20.weighty = 999.0;
		gridBagConstraints_20.insets = new Insets(4, 5, 5, 5);
		folderPanel.add(logoButton, gridBagConstraints_20);

		GridBagConstraints gridBagConstraints_24 = new GridBagConstraints();
		gridBagConstraints_24.gridx = 0;
		gridBagConstraints_24.gridy = 0;
		gridBagConstraints_24.fill = GridBagConstraints.BOTH;
		gridBagConstraints_24.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints_24.weightx = 100.0;
		gridBagConstraints_24.weighty = 100.0;
		add(folderPanel, gridBagConstraints_24);

		// The first item, pop3, is selected initially, so the token widgets start hidden.
		tokenButton.setVisible(false);
		accessTokenLabel.setVisible(false);
		refreshTokenField.setVisible(false);
		refreshTokenLabel.setVisible(false);
		accessTokenField.setVisible(false);
		assistant.setNavigationEnabled(true, true, true);
		// Stored settings from the assistant come first, for example when the user returns to this
		// step; only if there are none is the account loaded with the assistant's session.
		// settings may still be null afterwards.
		settings = assistant.getServerFlow();
		if(settings==null)
			settings = HypervisorDao.loadMailBoxAccount(assistant.getSession());

		// Each field is filled only when its stored value is non-null, so a null keeps the
		// widget's empty default.
		if(settings!=null){
			if(settings.getName() != null)
			{
				emailField.setText(settings.getName());
			}
			if(settings.getId() != null)
			{
				serverField.setText(settings.getId());
			}
			if(settings.getParameter() != null)
			{
				passwordField.setText(settings.getParameter());
			}
			if(settings.getLabel() != null)
			{
				// Selecting the item fires the type listener, which sets the visibility and writes
				// a default port; the port is then set again below, so a stored port takes
				// precedence.
				typeComboBox.setSelectedItem(settings.getLabel());
			}
			// A change here fires the SSL listener as well, which is harmless because the port is
			// set right after.
			sslCheckBox.setSelected(settings.isSelected());
			// no stored port: use the protocol's default one
			if (settings.getProjectorFlag()==0){
				// For example, a stored port of 0 with SSL on and imap selected shows 993.
				if (!settings.isSelected())
				{
					if(typeComboBox.getSelectedItem().equals("pop3"))
					{
						portField.setText(Integer.toString(110));
					}
					else
					{
						portField.setText(Integer.toString(143));
					}
				}
				else
				{
					if(typeComboBox.getSelectedItem().equals("pop3"))
					{
						portField.setText(Integer.toString(995));
					}
					else
					{
						portField.setText(Integer.toString(993));
					}
				}
			}
			else
			{
				// A non-zero stored port is shown as it is, even if it does not match the
				// protocol's default.
				portField.setText(Integer.toString(settings.getProjectorFlag()));
			}
			if (settings.getComment() != null)
			{
				accessTokenField.setText(settings.getComment());
			}
			if (settings.getDescription() != null)
			{
				refreshTokenField.setText(settings.getDescription());
			}
			// This may be null when no expiry was ever stored.
			expiry = settings.getUpdateDate();
        }
		else
		{
			// With nothing stored, the combo keeps its first item, pop3, and SSL stays unchecked,
			// so the field shows 110.
			if(typeComboBox.getSelectedItem().equals("pop3"))
			{
				portField.setText(Integer.toString(110));
			}
			else
			{
				portField.setText(Integer.toString(143));
			}
		}

		// With no stored folder, the field stays empty and folder is null.
		folder = assistant.getWebFile ();
		if (folder != null)
			folderField.setText (folder.getPath ());
	}

	/**
	 * Every navigation path calls this, so moving back and forth keeps what the user typed. It
	 * creates settings if the panel started without any, so the assistant always receives a
	 * non-null object.
	 */
	private void saveSettings()
	{
		if(settings==null)
			settings = new MacroTriggerStore();

		settings.setName(emailField.getText());
		settings.setId(serverField.getText());
		settings.setParameter(new String(passwordField.getPassword()));
		settings.setLabel((String) typeComboBox.getSelectedItem());
		// The port is parsed as in the test button: empty or non-numeric text is stored as 0,
		// which the next construction displays as the protocol default.
		if (portField.getText() != null && !"".equals(portField.getText())){
			int port;
			try { port = Integer.parseInt(portField.getText()); }
			catch (NumberFormatException ex) { port = 0; }
			settings.setProjectorFlag(port);
		}else{
			settings.setProjectorFlag(0);
		}
		settings.setSelected(sslCheckBox.isSelected());
		settings.setComment(accessTokenField.getText());
		settings.setDescription(refreshTokenField.getText());
		settings.setUpdateDate(expiry);

		// Storing the object on the assistant is what lets a later instance of this panel read it
		// back through getServerFlow.
		assistant.setServerFlow(settings);
		assistant.setWebFile(folder);
	}

	/**
	 * Each move builds a new panel, so a page's state lives only in the assistant between steps.
	 */
	@Override
	public final Chainable next () {
		saveSettings ();
		return new RoomCountPanel(assistant);
	}

	@Override
	public final Chainable previous () {
		saveSettings ();
		return new DatabaseSetupPanel(assistant);
	}

	/**
	 * saveSettings runs first so that the assistant holds this step's values before its own save
	 * calls. System.exit(0) then ends the JVM, so nothing after commit runs.
	 */
	@Override
	public final void commit () {
		saveSettings ();
		assistant.saveLicence ();
		assistant.saveUserAccounts ();
		assistant.releaseResources();
		System.exit (0);
	}

	/**
	 * Public so code that holds the panel can fill the disabled token fields. accessTokenField,
	 * beside the AccessToken label, is saved as the access token (comment), and refreshTokenField
	 * as the refresh token (description).
	 */
	public final void setRefreshToken(String token)
	{
		refreshTokenField.setText(token);
	}

	public final void setAccessToken(String token)
	{
		accessTokenField.setText(token);
	}

	/**
	 * The expiry is counted from the moment of the call. For example, seconds = 3600 at 10:00:00
	 * gives 11:00:00. A negative value gives a moment already past, and 0 gives now.
	 */
	public final void setExpiryInSeconds(int seconds)
	{
		expiry = Calendar.getInstance();
		// Calendar.add carries over into larger fields; for example, 23:30:00 plus 3600 seconds
		// gives 00:30:00 on the next day.
		expiry.add(Calendar.SECOND, seconds);
	}
}
