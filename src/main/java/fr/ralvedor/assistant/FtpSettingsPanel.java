/*
 * Wizard page that edits how a library is reached: either direct FTP access with server, login and
 * password, or a catalog chosen from a list when the checkbox is ticked. The constructor loads
 * these from an ItemDetails record. In it, path, extension, label, comment, enabled and index hold
 * the server, login, password, folder, checkbox state and catalog number. CatalogCheckListener
 * calls updateVisibility on each checkbox action to switch between the two sets of fields.
 * TestButtonListener3 validates the input and then starts ConnectionTestTask2, which reads the
 * package-visible fields. save writes the record back, keeping only the side that is in use.
 */
package fr.ralvedor.assistant;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.gui.transportDCP.site.SiteClient;
import fr.ralvedor.tms.modele.ItemDetails;
import fr.ralvedor.tms.modele.ServerConfig;
import fr.ralvedor.tms.util.GuiUtils;
import fr.ralvedor.tms.util.Messages;

public final class FtpSettingsPanel extends JPanel {

    /**
     * assistant, settings and the four text fields are package-visible so that ConnectionTestTask2
     * can read them.
     */
    Assistant assistant;
    ItemDetails settings;
    /**
     * Catalogs listed in catalogCombo; assigned before initComponents, since the combo is built
     * from it.
     */
    private Vector<ServerConfig> catalogs;
    private JButton testButton;
    private JComboBox catalogCombo;
    private JCheckBox globecastCheck;
    private JLabel globecastLabel;
    private JLabel loginLabel;
    private JLabel passwordLabel;
    private JLabel folderLabel;
    private JLabel ftpServerLabel;
    private JPanel spacerPanel;
    JTextField loginField;
    JPasswordField passwordField;
    JTextField folderField;
    JTextField ftpServerField;

    /**
     * Builds the widgets only: no settings are loaded, and catalogs is an empty list when
     * initComponents builds the combo from it.
     */
    public FtpSettingsPanel() {
        catalogs = new Vector<>();
        initComponents();
    }

    /**
     * Loads the record into the widgets, decides whether the catalog checkbox can be used, then
     * adjusts the layout for the type named by the literal below.
     */
    public FtpSettingsPanel(final Assistant parent, final ItemDetails settings, final Vector<ServerConfig> catalogs) {
        assistant = parent;
        this.settings = settings;
        this.catalogs = catalogs;
        initComponents();
        assistant.getProjectInfo();
        int catalogIndex;
        // An index of -1 means no catalog is stored, so the first one is preselected if any
        // exists. Otherwise the index becomes a string key for loadCpl, e.g. 3 gives "3", and
        // setSelectedItem leaves the selection unchanged when the loaded config equals no item in
        // the list.
        if ((catalogIndex = this.settings.getIndex()) == -1) {
            if (!this.catalogs.isEmpty()) {
                catalogCombo.setSelectedIndex(0);
            }
        } else {
            ServerConfig config = assistant.getSession().loadCpl(catalogIndex + "");
            catalogCombo.setSelectedItem(config);
        }

        ftpServerField.setText(this.settings.getPath());
        loginField.setText(this.settings.getExtension());
        passwordField.setText(this.settings.getLabel());
        folderField.setText(this.settings.getComment());

        SiteClient globecastClient = HypervisorDao.getGlobecastSettings(assistant.getSession());
        // When no client settings exist, or their password or user name is empty, the checkbox is
        // disabled with an explanatory tooltip. It then stays unticked, so the FTP fields are the
        // ones shown. Only when both values are set is its state restored from the record.
        if (globecastClient == null || "".equals(globecastClient.getPassword()) || "".equals(globecastClient.getUserName())) {
            globecastCheck.setEnabled(false);
            globecastCheck.setToolTipText(Messages.getWebMessage("MSG_CATALOG_NON_CONFIGURER"));
        } else {
            globecastCheck.setSelected(this.settings.isEnabled());
        }
        // Runs after the checkbox state is set, so the visible fields match it.
        updateVisibility();

        // For this type there is no catalog choice or folder. The checkbox and the folder row are
        // hidden, and the test button moves from row 5 up to row 4, beside the password field.
        if ("Publicinex".equals(this.settings.getType().getName())) {
            globecastCheck.setVisible(false);
            folderField.setVisible(false);
            folderLabel.setVisible(false);
            final GridBagLayout layout = (GridBagLayout) this.getLayout();
            // getConstraints returns a copy, so the changed row only takes effect through
            // setConstraints; revalidate then lays the panel out again.
            final GridBagConstraints constraints = layout.getConstraints(testButton);
            constraints.gridy--;
            layout.setConstraints(testButton, constraints);
            this.revalidate();
            this.repaint();
            // An empty server field means nothing was stored yet, so server, login and password
            // default to the type's host, altHost and mountPath.
            if ("".equals(ftpServerField.getText())) {
                ftpServerField.setText(this.settings.getType().getHost());
                loginField.setText(this.settings.getType().getAltHost());
                passwordField.setText(this.settings.getType().getMountPath());
            }
        }
    }

    /**
     * The folder is saved in both modes. With the checkbox off, the FTP server, login and password
     * are stored and the catalog index is left as it was. With it on, the catalog index is stored
     * and the three FTP values are cleared to empty strings.
     */
    public final void save() {
        settings.setEnabled(globecastCheck.isSelected());
        if (!globecastCheck.isSelected()) {
            settings.setPath(ftpServerField.getText());
            settings.setExtension(loginField.getText());
            settings.setLabel(new String(passwordField.getPassword()));
        } else {
            if (catalogCombo.getSelectedItem() != null) {
                // getName2 must hold a decimal number, e.g. "3" stores index 3, which the
                // constructor passes back to loadCpl; parseInt throws otherwise. No selection
                // stores -1.
                settings.setIndex(Integer.parseInt(((ServerConfig) catalogCombo.getSelectedItem()).getName2()));
            } else {
                settings.setIndex(-1);
            }
            settings.setPath("");
            settings.setExtension("");
            settings.setLabel("");
        }
        settings.setComment(folderField.getText());
    }

    /**
     * Checks only the side in use. With the checkbox off, server, login and password must be
     * filled as GuiUtils.isFieldFilled judges it, and the folder may be empty. With it on, only
     * the folder must be non-empty, and the catalog choice is not checked.
     */
    public final boolean isInputValid() {
        boolean valid;
        if (!globecastCheck.isSelected()) {
            valid = (GuiUtils.isFieldFilled(ftpServerField) && GuiUtils.isFieldFilled(loginField) && GuiUtils.isFieldFilled(passwordField));
        } else {
            valid = (!"".equals(folderField.getText()));
        }
        return valid;
    }

    /**
     * Shows the catalog label and combo when the checkbox is ticked; otherwise shows the server,
     * login and password rows and the test button. The checkbox and the folder row are not touched
     * here.
     */
    public final void updateVisibility() {
        if (globecastCheck.isSelected()) {
            globecastLabel.setVisible(true);
            catalogCombo.setVisible(true);
            loginLabel.setVisible(false);
            passwordLabel.setVisible(false);
            loginField.setVisible(false);
            passwordField.setVisible(false);
            ftpServerLabel.setVisible(false);
            ftpServerField.setVisible(false);
            testButton.setVisible(false);
        } else {
            globecastLabel.setVisible(false);
            catalogCombo.setVisible(false);
            loginLabel.setVisible(true);
            passwordLabel.setVisible(true);
            loginField.setVisible(true);
            passwordField.setVisible(true);
            ftpServerLabel.setVisible(true);
            ftpServerField.setVisible(true);
            testButton.setVisible(true);
        }
    }

    /**
     * Creates the widgets and places them in one grid. The checkbox is on row 0 across two
     * columns, the catalog label and combo on row 1, and server, login and password on rows 2 to
     * 4. The folder label and field are on row 5, with the test button in column 2. Each label's
     * text comes from the bundle loaded most recently above it, so moving a setText across a
     * reload would look the key up in another bundle.
     */
    private void initComponents() {
        ftpServerLabel = new JLabel();
        ftpServerField = new JTextField();
        loginLabel = new JLabel();
        loginField = new JTextField();
        passwordLabel = new JLabel();
        passwordField = new JPasswordField();
        testButton = new JButton();
        spacerPanel = new JPanel();
        folderLabel = new JLabel();
        folderField = new JTextField();
        globecastCheck = new JCheckBox();
        globecastLabel = new JLabel();
        catalogCombo = new JComboBox<>(catalogs);



        setLayout(new GridBagLayout());

        ResourceBundle bundle = ResourceBundle.getBundle("fr/ralvedor/tms/ressources/langues/MessagesAssistant");
        ftpServerLabel.setText(bundle.getString("LBL_SERVEUR_FTP"));
        GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
        gridBagConstraints5.gridx = 0;
        gridBagConstraints5.gridy = 2;
        gridBagConstraints5.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints5.weightx = 1.0;
        gridBagConstraints5.weighty = 1.0;
        gridBagConstraints5.insets = new Insets(5, 5, 5, 5);
        add(ftpServerLabel, gridBagConstraints5);

        GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
        gridBagConstraints6.gridx = 1;
        gridBagConstraints6.gridy = 2;
        gridBagConstraints6.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints6.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints6.weightx = 100.0;
        gridBagConstraints6.insets = new Insets(5, 5, 5, 5);
        add(ftpServerField, gridBagConstraints6);

        bundle = ResourceBundle.getBundle("fr/ralvedor/tms/ressources/MessagesBundle");
        loginLabel.setText(bundle.getString("LBL_LOGIN"));
        GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
        gridBagConstraints7.gridx = 0;
        gridBagConstraints7.gridy = 3;
        gridBagConstraints7.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints7.weightx = 1.0;
        gridBagConstraints7.weighty = 1.0;
        gridBagConstraints7.insets = new Insets(5, 5, 5, 5);
        add(loginLabel, gridBagConstraints7);

        GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
        gridBagConstraints8.gridx = 1;
        gridBagConstraints8.gridy = 3;
        gridBagConstraints8.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints8.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints8.weightx = 100.0;
        gridBagConstraints8.insets = new Insets(5, 5, 5, 5);
        add(loginField, gridBagConstraints8);

        passwordLabel.setText(bundle.getString("LBL_PWD"));
        GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
        gridBagConstraints9.gridx = 0;
        gridBagConstraints9.gridy = 4;
        gridBagConstraints9.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints9.weightx = 1.0;
        gridBagConstraints9.weighty = 1.0;
        gridBagConstraints9.insets = new Insets(5, 5, 5, 5);
        add(passwordLabel, gridBagConstraints9);

        GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
        gridBagConstraints10.gridx = 1;
        gridBagConstraints10.gridy = 4;
        gridBagConstraints10.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints10.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints10.weightx = 100.0;
        gridBagConstraints10.insets = new Insets(5, 5, 5, 5);
        add(passwordField, gridBagConstraints10);

        bundle = ResourceBundle.getBundle("fr/ralvedor/tms/ressources/langues/MessagesAssistant");
        testButton.setText(bundle.getString("BTN_TEST"));
        // The listener only starts a connection test when isInputValid passes.
        testButton.addActionListener(new TestButtonListener3(this));
        GridBagConstraints gridBagConstraints51 = new GridBagConstraints();
        gridBagConstraints51.gridx = 2;
        gridBagConstraints51.gridy = 5;
        gridBagConstraints51.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints51.weightx = 1.0;
        gridBagConstraints51.weighty = 1.0;
        gridBagConstraints51.insets = new Insets(5, 5, 5, 5);
        add(testButton, gridBagConstraints51);

        GridBagConstraints gridBagConstraints17 = new GridBagConstraints();
        gridBagConstraints17.gridx = 0;
        gridBagConstraints17.gridy = 5;
        // Row 5 has weighty 99 against at most 1 for the rows above, so nearly all spare height
        // goes below the folder row and the other rows stay at the top.
        gridBagConstraints17.weighty = 99.0;
        add(spacerPanel, gridBagConstraints17);

        folderLabel.setText(bundle.getString("LBL_FOLDER"));
        GridBagConstraints gridBagConstraints18 = new GridBagConstraints();
        gridBagConstraints18.gridx = 0;
        gridBagConstraints18.gridy = 5;
        gridBagConstraints18.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints18.weightx = 1.0;
        gridBagConstraints18.weighty = 99.0;
        gridBagConstraints18.insets = new Insets(5, 5, 5, 5);
        add(folderLabel, gridBagConstraints18);

        GridBagConstraints gridBagConstraints19 = new GridBagConstraints();
        gridBagConstraints19.gridx = 1;
        gridBagConstraints19.gridy = 5;
        gridBagConstraints19.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints19.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints19.weightx = 100.0;
        gridBagConstraints19.insets = new Insets(5, 5, 5, 5);
        add(folderField, gridBagConstraints19);

        bundle = ResourceBundle.getBundle("fr/ralvedor/tms/ressources/langues/MessagesTmsRapports");
        globecastCheck.setText(bundle.getString("LBL_UTILISER_GLOBECAST"));
        // Each action on the checkbox re-runs updateVisibility through this listener.
        globecastCheck.addActionListener(new CatalogCheckListener(this));
        GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
        gridBagConstraints11.gridx = 0;
        gridBagConstraints11.gridy = 0;
        gridBagConstraints11.gridwidth = 2;
        gridBagConstraints11.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints11.insets = new Insets(5, 0, 5, 5);
        add(globecastCheck, gridBagConstraints11);

        globecastLabel.setText(bundle.getString("LBL_ASSISTANT_LIBRAIRIE_GLOBECAST"));
        GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
        gridBagConstraints3.gridx = 0;
        gridBagConstraints3.gridy = 1;
        gridBagConstraints3.anchor = GridBagConstraints.WEST;
        gridBagConstraints3.weightx = 1.0;
        gridBagConstraints3.insets = new Insets(5, 5, 5, 5);
        add(globecastLabel, gridBagConstraints3);

        catalogCombo.setFont(catalogCombo.getFont().deriveFont(catalogCombo.getFont().getSize() + 4.0f));
        catalogCombo.setMinimumSize(new Dimension(150, 25));
        catalogCombo.setPreferredSize(new Dimension(150, 25));
        GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
        gridBagConstraints4.gridx = 1;
        gridBagConstraints4.gridy = 1;
        gridBagConstraints4.anchor = GridBagConstraints.WEST;
        gridBagConstraints4.weightx = 100.0;
        gridBagConstraints4.insets = new Insets(5, 5, 5, 5);
        add(catalogCombo, gridBagConstraints4);
    }

}
