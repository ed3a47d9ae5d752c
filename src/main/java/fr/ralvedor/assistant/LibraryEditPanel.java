/*
 * Swing wizard page that edits one library, the ServerConfig at a 1-based position in a list
 * shared by all the pages, and builds the next or previous page when the user moves on. The
 * constructor loads server types, collects the hosts of type 10 that no other library claims, lays
 * out the form and then calls refreshFields to copy the current ServerConfig into the widgets.
 * next, previous, commit and testConnection each run validateForm first. saveToLibrary then copies
 * the widgets back into that same ServerConfig object, so edits stay in the shared list.
 * Package-private static handlers take the panel as a parameter and adjust widgets when the
 * protocol, Christie format, server type or external library selection changes.
 */
package fr.ralvedor.assistant;

import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.modele.ItemInfo;
import fr.ralvedor.tms.modele.Salle;
import fr.ralvedor.tms.modele.ServerConfig;
import fr.ralvedor.tms.util.GuiUtils;
import fr.ralvedor.tms.util.Messages;

/**
 * Panneaux de l'assistant permettant de configurer les librairies.
 * 
 */
public final class LibraryEditPanel extends JPanel implements Chainable {

    /**
     * Assistant dans lequel le panneau est inséré.
     */
    Assistant assistant;

    /**
     * Liste des librairies.
     */
    private ArrayList<ServerConfig> libraries;

    /**
     * Index de la librairie courante.
     */
    private int libraryIndex;

    /**
     * Entries of serverTypeCombo. The constructor inserts an empty ItemInfo at index 0 so the
     * combo starts on a blank choice, and refreshFields selects an entry by comparing its name
     * with the ServerConfig description.
     */
    private List<ItemInfo> serverTypes;

    /**
     * Hosts of type 10 that no other library links to through its serial number. When the list is
     * not empty, a null sits at index 0 so the combo offers a "none" choice. The Vector is passed
     * to externalLibraryCombo when the combo is built.
     */
    private Vector<Salle> externalLibraries = new Vector<Salle>();

    /**
     * Liste des salles.
     */
    private ArrayList<Salle> hosts;

    /**
     * Tests the ingest connection, which uses the content IP with the ingest user, password and
     * folder.
     */
    private JButton ingestTestButton;

    /**
     * Package-private so externalLibraryItemStateChanged can disable it while an external library
     * is selected.
     */
    JButton inventoryTestButton;

    /**
     * Offers VNC, HTTP and HTTPS. The selected string is stored as the ServerConfig scheme and
     * drives updateProtocolVisibility.
     */
    private JComboBox protocolCombo;

    /**
     * Selecting a non-null host here makes validateForm skip the inventory fields and makes
     * saveToLibrary store that host's name2 as the library's serial number.
     */
    JComboBox externalLibraryCombo;

    /**
     * Lists serverTypes. saveToLibrary stores the selected item's toString as the description, and
     * serverTypeItemStateChanged may rewrite the HTTP port when the selection changes.
     */
    JComboBox serverTypeCombo;

    /**
     * Read from and written to the ServerConfig verified flag.
     */
    JCheckBox remoteAccessCheck;

    /**
     * Read from and written to the ServerConfig secure flag.
     */
    JCheckBox showCorruptedDcpCheck;

    /**
     * Read from and written to the ServerConfig active flag.
     */
    JCheckBox autoRefreshCheck;

    /**
     * Case exclure la librairie.
     */
    JCheckBox excludeLibraryCheck;

    /**
     * Case à cocher pour utiliser le format IMB Christie.
     */
    JCheckBox christieFormatCheck;

    /**
     * Case importer les KDM de la librairie.
     */
    JCheckBox importKdmCheck;

    /**
     * Read from and written to the ServerConfig disabled flag.
     */
    private JCheckBox hypervisorCheck;

    /**
     * Mapped to allowRecording. It is shown only when a transfer host has type 3, and validateForm
     * lets only one library keep it set.
     */
    JCheckBox dolbyBufferLogsCheck;

    private JScrollPane scrollPane;

    private JLabel protocolLabel;

    private JLabel ipManagementLabel;

    private JLabel ipContentLabel;

    private JLabel ingestFolderLabel;

    private JLabel loginLabel;

    private JLabel ingestUserLabel;

    JLabel inventoryUserLabel;

    /**
     * Added disabled to the remote access panel at column 3, and updateProtocolVisibility always
     * hides it.
     */
    private JLabel remoteLoginLabel;

    /**
     * Labels remotePasswordField2 and is shown for every protocol except VNC.
     */
    private JLabel remotePwdLabel2;

    private JLabel ingestPassLabel;

    JLabel inventoryPassLabel;

    /**
     * Shares column 5 of the remote access panel with loginLabel, and updateProtocolVisibility
     * shows only one of the two.
     */
    private JLabel remotePwdLabel;

    private JLabel libraryNameLabel;

    private JLabel httpPortLabel;

    private JLabel httpsPortLabel;

    /**
     * The VNC, HTTP and HTTPS port labels all sit at column 3 of the remote access panel, and only
     * the one matching the protocol is visible.
     */
    private JLabel vncPortLabel;

    private JLabel externalLibraryLabel;

    JLabel serverTypeLabel;

    private JRadioButton activeFtpRadio;

    private JRadioButton passiveFtpRadio;

    private JPanel libraryFormPanel;

    /**
     * Package-private so externalLibraryItemStateChanged can hide the whole remote access block
     * while an external library is selected.
     */
    JPanel remoteAccessPanel;

    private JPanel ftpModePanel;

    /**
     * Holds the external library label and combo, and is made visible only when externalLibraries
     * is not empty.
     */
    private JPanel externalLibraryPanel;

    /**
     * Empty filler with a very large vertical weight, placed at row 16 so it takes up any leftover
     * height of the form.
     */
    private JPanel spacerPanel;

    /**
     * Management IP, stored as host. The inventory test connects to this address.
     */
    JTextField ingestIpField;

    /**
     * Content IP, stored as altHost. The ingest test connects to this address.
     */
    JTextField ingestContentIpField;

    /**
     * Stored as homePath. externalLibraryItemStateChanged sets it to a fixed path or clears it.
     */
    JTextField ingestFolderField;

    /**
     * Stored as libraryId and visible only when the protocol is not VNC.
     */
    private JTextField remoteLoginField;

    JTextField ingestUserField;

    /**
     * Stored as mountPath. It is required only while no external library is selected.
     */
    JTextField inventoryUserField;

    /**
     * Added disabled and not editable, and updateProtocolVisibility always hides it.
     */
    private JPasswordField remotePasswordField;

    /**
     * Stored as profile and visible only when the protocol is not VNC.
     */
    private JPasswordField remotePasswordField2;

    JPasswordField ingestPassField;

    /**
     * Stored as basePath through getPassword. It is required only while no external library is
     * selected.
     */
    JPasswordField inventoryPassField;

    /**
     * Stored as fileRoot and visible only for VNC.
     */
    private JPasswordField remotePwdField;

    private JTextField libraryNameField;

    /**
     * Package-private because serverTypeItemStateChanged swaps its text between 80 and 5000.
     */
    JTextField httpPortField;

    private JTextField httpsPortField;

    private JTextField vncPortField;

    /**
     * Constructeur.
     * 
     * @param ass
     *            Assistant dans lequel est inséré le panneau
     * @param libraries
     *            Liste des librairies à configurer
     * @param index
     *            Index de la librairie à configurer
     * @param hosts
     *            Liste des salles
     */
    public LibraryEditPanel(Assistant ass, ArrayList<ServerConfig> libraries, int index,
            ArrayList<Salle> hosts) {
        // The lists are kept by reference. saveToLibrary writes into these same ServerConfig
        // objects, and the next or previous page receives the same lists.
        this.assistant = ass;
        this.hosts = hosts;
        this.libraries = libraries;
        this.libraryIndex = index;
        try {
            // On IOException the error goes to handleException with the assistant as parent, and
            // serverTypes is left unassigned.
            this.serverTypes = HypervisorDao.loadSnmpConfigs();
            // A blank first entry gives the server type combo an empty choice ahead of the loaded
            // types.
            serverTypes.add(0, new ItemInfo());
        } catch (IOException e) {
            HypervisorDao.handleException(e, ass, true, null);
        }
        // index is 1-based, so the first library is at list position 0.
        ServerConfig currentLibrary = libraries.get(index - 1);
        // Only hosts of type 10 can become external libraries. Each one is kept unless another
        // library already points to it.
        for (Salle library : hosts) {
            if (library.getType() == 10) {
                boolean isAvailable = false;
                // A host is taken (isAvailable true) when another library, one whose name2 differs
                // from the current one, has a serial number equal to the host's name2. Example:
                // host H has name2 "X" and library B has serial "X". Editing library A, H is taken
                // and left out. Editing B, the only match is B itself, so H stays in the list.
                for (ServerConfig otherLibrary : libraries) {
                    if (!currentLibrary.getName2().equals(otherLibrary.getName2())
                            && otherLibrary.getSerialNumber() != null
                            && otherLibrary.getSerialNumber().equals(library.getName2())) {
                        isAvailable = true;
                    }
                }

                // Despite its name, isAvailable is true for claimed hosts, so only unclaimed hosts
                // are added here.
                if (!isAvailable) {
                    externalLibraries.add(library);
                }
            }
        }
        // The leading null is the "no external library" choice. With no candidates the list stays
        // empty, and the panel is hidden at the end of the constructor.
        if (!externalLibraries.isEmpty()) {
            externalLibraries.add(0, null);
        }

        new ButtonGroup();
        // Every widget is created before any layout code runs, because the layout below and
        // refreshFields reference them all.
        scrollPane = new JScrollPane();
        libraryFormPanel = new JPanel();
        libraryNameLabel = new JLabel();
        libraryNameField = new JTextField();
        ipManagementLabel = new JLabel();
        ingestIpField = new JTextField();
        ipContentLabel = new JLabel();
        ingestContentIpField = new JTextField();
        ingestUserLabel = new JLabel();
        ingestUserField = new JTextField();
        ingestPassLabel = new JLabel();
        ingestPassField = new JPasswordField();
        ingestFolderLabel = new JLabel();
        ingestFolderField = new JTextField();
        ingestTestButton = new JButton();
        inventoryUserLabel = new JLabel();
        inventoryUserField = new JTextField();
        this.serverTypeLabel = new JLabel();
        inventoryPassField = new JPasswordField();
        inventoryTestButton = new JButton();
        showCorruptedDcpCheck = new JCheckBox();
        this.autoRefreshCheck = new JCheckBox();
        remoteAccessPanel = new JPanel();
        remoteAccessCheck = new JCheckBox();
        protocolLabel = new JLabel();
        protocolCombo = new JComboBox();
        loginLabel = new JLabel();
        remoteLoginField = new JTextField();
        remoteLoginLabel = new JLabel();
        remotePasswordField = new JPasswordField();
        remotePwdLabel = new JLabel();
        remotePwdField = new JPasswordField();
        remotePasswordField2 = new JPasswordField();
        vncPortLabel = new JLabel();
        vncPortField = new JTextField();
        remotePwdLabel2 = new JLabel();
        httpPortLabel = new JLabel();
        httpPortField = new JTextField();
        httpsPortLabel = new JLabel();
        httpsPortField = new JTextField();
        spacerPanel = new JPanel();
        ftpModePanel = new JPanel();
        passiveFtpRadio = new JRadioButton();
        activeFtpRadio = new JRadioButton();
        excludeLibraryCheck = new JCheckBox();
        christieFormatCheck = new JCheckBox();
        importKdmCheck = new JCheckBox();
        dolbyBufferLogsCheck = new JCheckBox();
        this.serverTypeCombo = new JComboBox(this.serverTypes.toArray());
        inventoryPassLabel = new JLabel();
        this.externalLibraryPanel = new JPanel();
        this.externalLibraryCombo = new JComboBox(this.externalLibraries);
        this.externalLibraryLabel = new JLabel();
        hypervisorCheck = new JCheckBox();

        // The page holds a single cell, the scroll pane added at the end, which fills all
        // available space.
        setLayout(new GridBagLayout());
        ResourceBundle assistantBundle = ResourceBundle
                .getBundle("fr/ralvedor/tms/ressources/langues/MessagesAssistant");

        // This title is temporary: refreshFields replaces it with a formatted title that includes
        // the library's position and the total count.
        libraryFormPanel.setBorder(BorderFactory.createTitledBorder(assistantBundle
                .getString("TITRE_PANEL_LIBRAIRIE")));
        libraryFormPanel.setLayout(new GridBagLayout());

        // In libraryFormPanel, labels go in column 0, inputs in column 1 and test buttons in
        // column 2. Rows 0 to 7 hold the name, addresses and credentials, row 8 the server type,
        // rows 9 to 15 the check boxes, row 16 remote access and row 17 the FTP mode.
        libraryNameLabel.setText(assistantBundle.getString("LBL_LIBRAIRIE_NOM"));
        java.awt.GridBagConstraints gridBagConstraints;
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 0);
        libraryFormPanel.add(libraryNameLabel, gridBagConstraints);

        libraryNameField.setColumns(20);
        java.awt.GridBagConstraints gridBagConstraints1;
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.weighty = 1.0;
        gridBagConstraints1.insets = new java.awt.Insets(5, 5, 5, 5);
        libraryFormPanel.add(libraryNameField, gridBagConstraints1);

        ipManagementLabel.setText(assistantBundle.getString("LBL_LIBRAIRIE_ADRESSE_IP_MANAGEMENT"));
        java.awt.GridBagConstraints gridBagConstraints2;
        gridBagConstraints2 = new java.awt.GridBagConstraints();
        gridBagConstraints2.gridx = 0;
        gridBagConstraints2.gridy = 1;
        gridBagConstraints2.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints2.weightx = 1.0;
        gridBagConstraints2.weighty = 1.0;
        gridBagConstraints2.insets = new java.awt.Insets(5, 5, 5, 0);
        libraryFormPanel.add(ipManagementLabel, gridBagConstraints2);

        ingestIpField.setColumns(20);
        java.awt.GridBagConstraints gridBagConstraints3;
        gridBagConstraints3 = new java.awt.GridBagConstraints();
        gridBagConstraints3.gridx = 1;
        gridBagConstraints3.gridy = 1;
        gridBagConstraints3.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints3.weightx = 1.0;
        gridBagConstraints3.weighty = 1.0;
        gridBagConstraints3.insets = new java.awt.Insets(5, 5, 5, 5);
        libraryFormPanel.add(ingestIpField, gridBagConstraints3);

        ipContentLabel.setText(assistantBundle.getString("LBL_LIBRAIRIE_ADRESSE_IP_CONTENU"));
        java.awt.GridBagConstraints gridBagConstraints4;
        gridBagConstraints4 = new java.awt.GridBagConstraints();
        gridBagConstraints4.gridx = 0;
        gridBagConstraints4.gridy = 2;
        gridBagConstraints4.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints4.weightx = 1.0;
        gridBagConstraints4.weighty = 1.0;
        gridBagConstraints4.insets = new java.awt.Insets(5, 5, 5, 0);
        libraryFormPanel.add(ipContentLabel, gridBagConstraints4);

        ingestContentIpField.setColumns(20);
        java.awt.GridBagConstraints gridBagConstraints5;
        gridBagConstraints5 = new java.awt.GridBagConstraints();
        gridBagConstraints5.gridx = 1;
        gridBagConstraints5.gridy = 2;
        gridBagConstraints5.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints5.weightx = 1.0;
        gridBagConstraints5.weighty = 1.0;
        gridBagConstraints5.insets = new java.awt.Insets(5, 5, 5, 5);
        libraryFormPanel.add(ingestContentIpField, gridBagConstraints5);

        ingestUserLabel.setText(assistantBundle.getString("LBL_LIBRAIRIE_UTILISATEUR_INGEST"));
        java.awt.GridBagConstraints gridBagConstraints6;
        gridBagConstraints6 = new java.awt.GridBagConstraints();
        gridBagConstraints6.gridx = 0;
        gridBagConstraints6.gridy = 3;
        gridBagConstraints6.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints6.weightx = 1.0;
        gridBagConstraints6.weighty = 1.0;
        gridBagConstraints6.insets = new java.awt.Insets(5, 5, 5, 0);
        libraryFormPanel.add(ingestUserLabel, gridBagConstraints6);

        ingestUserField.setColumns(20);
        java.awt.GridBagConstraints gridBagConstraints7;
        gridBagConstraints7 = new java.awt.GridBagConstraints();
        gridBagConstraints7.gridx = 1;
        gridBagConstraints7.gridy = 3;
        gridBagConstraints7.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints7.weightx = 1.0;
        gridBagConstraints7.weighty = 1.0;
        gridBagConstraints7.insets = new java.awt.Insets(5, 5, 5, 5);
        libraryFormPanel.add(ingestUserField, gridBagConstraints7);

        ingestPassLabel.setText(assistantBundle.getString("LBL_LIBRAIRIE_PASS_INGEST"));
        java.awt.GridBagConstraints gridBagConstraints8;
        gridBagConstraints8 = new java.awt.GridBagConstraints();
        gridBagConstraints8.gridx = 0;
        gridBagConstraints8.gridy = 4;
        gridBagConstraints8.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints8.weightx = 1.0;
        gridBagConstraints8.weighty = 1.0;
        gridBagConstraints8.insets = new java.awt.Insets(5, 5, 5, 0);
        libraryFormPanel.add(ingestPassLabel, gridBagConstraints8);

        ingestPassField.setColumns(20);
        java.awt.GridBagConstraints gridBagConstraints9;
        gridBagConstraints9 = new java.awt.GridBagConstraints();
        gridBagConstraints9.gridx = 1;
        gridBagConstraints9.gridy = 4;
        gridBagConstraints9.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints9.weightx = 1.0;
        gridBagConstraints9.weighty = 1.0;
        gridBagConstraints9.insets = new java.awt.Insets(5, 5, 5, 5);
        libraryFormPanel.add(ingestPassField, gridBagConstraints9);

        ingestFolderLabel.setText(assistantBundle.getString("LBL_LIBRAIRIE_DOSSIER_INGEST"));
        java.awt.GridBagConstraints gridBagConstraints10;
        gridBagConstraints10 = new java.awt.GridBagConstraints();
        gridBagConstraints10.gridx = 0;
        gridBagConstraints10.gridy = 5;
        gridBagConstraints10.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints10.weightx = 1.0;
        gridBagConstraints10.weighty = 1.0;
        gridBagConstraints10.insets = new java.awt.Insets(5, 5, 5, 0);
        libraryFormPanel.add(ingestFolderLabel, gridBagConstraints10);

        ingestFolderField.setColumns(20);
        java.awt.GridBagConstraints gridBagConstraints11;
        gridBagConstraints11 = new java.awt.GridBagConstraints();
        gridBagConstraints11.gridx = 1;
        gridBagConstraints11.gridy = 5;
        gridBagConstraints11.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints11.weightx = 1.0;
        gridBagConstraints11.weighty = 1.0;
        gridBagConstraints11.insets = new java.awt.Insets(5, 5, 5, 5);
        libraryFormPanel.add(ingestFolderField, gridBagConstraints11);

        ingestTestButton.setText(assistantBundle.getString("BTN_TEST"));
        ingestTestButton.addActionListener(new QueueActionListener(this));
        java.awt.GridBagConstraints gridBagConstraints12;
        gridBagConstraints12 = new java.awt.GridBagConstraints();
        gridBagConstraints12.gridx = 2;
        gridBagConstraints12.gridy = 5;
        gridBagConstraints12.anchor = java.awt.GridBagConstraints.NORTHWEST;
        // A weight of 999 against 1 gives this column nearly all the extra width, so the label and
        // field columns stay close to their preferred size.
        gridBagConstraints12.weightx = 999.0;
        gridBagConstraints12.weighty = 1.0;
        gridBagConstraints12.insets = new java.awt.Insets(5, 5, 5, 5);
        libraryFormPanel.add(ingestTestButton, gridBagConstraints12);

        inventoryUserLabel.setText(assistantBundle.getString("LBL_LIBRAIRIE_UTILISATEUR_INVENTAIRE"));
        java.awt.GridBagConstraints gridBagConstraints13;
        gridBagConstraints13 = new java.awt.GridBagConstraints();
        gridBagConstraints13.gridx = 0;
        gridBagConstraints13.gridy = 6;
        gridBagConstraints13.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints13.weightx = 1.0;
        gridBagConstraints13.weighty = 1.0;
        gridBagConstraints13.insets = new java.awt.Insets(5, 5, 5, 0);
        libraryFormPanel.add(inventoryUserLabel, gridBagConstraints13);

        inventoryUserField.setColumns(20);
        java.awt.GridBagConstraints gridBagConstraints14;
        gridBagConstraints14 = new java.awt.GridBagConstraints();
        gridBagConstraints14.gridx = 1;
        gridBagConstraints14.gridy = 6;
        gridBagConstraints14.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints14.weightx = 1.0;
        gridBagConstraints14.weighty = 1.0;
        gridBagConstraints14.insets = new java.awt.Insets(5, 5, 5, 5);
        libraryFormPanel.add(inventoryUserField, gridBagConstraints14);

        // The server type goes in row 8, below the inventory password in row 7. The password field
        // and its label are added at different points of this constructor.
        this.serverTypeLabel.setText(assistantBundle.getString("LBL_LIBRAIRIE_TYPE_SERVER"));
        java.awt.GridBagConstraints gridBagConstraints15;
        gridBagConstraints15 = new java.awt.GridBagConstraints();
        gridBagConstraints15.gridx = 0;
        gridBagConstraints15.gridy = 8;
        gridBagConstraints15.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints15.insets = new java.awt.Insets(5, 5, 5, 5);
        libraryFormPanel.add(this.serverTypeLabel, gridBagConstraints15);

        // Row 7, column 1. Its label for column 0 is added near the end of the constructor.
        inventoryPassField.setColumns(20);
        java.awt.GridBagConstraints gridBagConstraints16;
        gridBagConstraints16 = new java.awt.GridBagConstraints();
        gridBagConstraints16.gridx = 1;
        gridBagConstraints16.gridy = 7;
        gridBagConstraints16.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints16.weightx = 1.0;
        gridBagConstraints16.weighty = 1.0;
        gridBagConstraints16.insets = new java.awt.Insets(5, 5, 5, 5);
        libraryFormPanel.add(inventoryPassField, gridBagConstraints16);

        inventoryTestButton.setText(assistantBundle.getString("BTN_TEST"));
        // The inventory test button has its own listener, separate from the ingest test button.
        inventoryTestButton.addActionListener(new SlotActionListener(this));
        java.awt.GridBagConstraints gridBagConstraints17;
        gridBagConstraints17 = new java.awt.GridBagConstraints();
        gridBagConstraints17.gridx = 2;
        gridBagConstraints17.gridy = 7;
        gridBagConstraints17.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints17.weightx = 999.0;
        gridBagConstraints17.weighty = 1.0;
        gridBagConstraints17.insets = new java.awt.Insets(5, 5, 5, 5);
        libraryFormPanel.add(inventoryTestButton, gridBagConstraints17);

        showCorruptedDcpCheck.setText(assistantBundle.getString("CHK_AFFICHER_DCP_CORROMPUE"));
        java.awt.GridBagConstraints gridBagConstraints18;
        gridBagConstraints18 = new java.awt.GridBagConstraints();
        gridBagConstraints18.gridx = 1;
        gridBagConstraints18.gridy = 9;
        gridBagConstraints18.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints18.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints18.insets = new java.awt.Insets(5, 5, 5, 5);
        libraryFormPanel.add(showCorruptedDcpCheck, gridBagConstraints18);

        this.autoRefreshCheck.setText(assistantBundle.getString("CHK_AUTOREFRESH"));
        java.awt.GridBagConstraints gridBagConstraints19;
        gridBagConstraints19 = new java.awt.GridBagConstraints();
        gridBagConstraints19.gridx = 1;
        gridBagConstraints19.gridy = 10;
        gridBagConstraints19.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints19.insets = new java.awt.Insets(5, 5, 5, 5);
        libraryFormPanel.add(this.autoRefreshCheck, gridBagConstraints19);

        // The remote access texts come from a second bundle, separate from the assistant bundle.
        ResourceBundle bundleMessages = ResourceBundle
                .getBundle("fr/ralvedor/tms/ressources/langues/MessagesTmsWeb");
        remoteAccessPanel.setBorder(BorderFactory.createTitledBorder(bundleMessages
                .getString("LBL_ACCES_DISTANT")));
        remoteAccessPanel.setLayout(new GridBagLayout());

        remoteAccessCheck.setText(bundleMessages.getString("CHK_ACCES_DISTANT_LIBRAIRIE"));
        java.awt.GridBagConstraints gridBagConstraints20;
        gridBagConstraints20 = new java.awt.GridBagConstraints();
        gridBagConstraints20.gridx = 0;
        gridBagConstraints20.gridy = 0;
        gridBagConstraints20.anchor = java.awt.GridBagConstraints.LINE_START;
        gridBagConstraints20.weightx = 1.0;
        gridBagConstraints20.weighty = 1.0;
        remoteAccessPanel.add(remoteAccessCheck, gridBagConstraints20);

        protocolLabel.setText(bundleMessages.getString("LBL_PROTOCOLE"));
        java.awt.GridBagConstraints gridBagConstraints21;
        gridBagConstraints21 = new java.awt.GridBagConstraints();
        gridBagConstraints21.gridx = 1;
        gridBagConstraints21.gridy = 0;
        gridBagConstraints21.anchor = java.awt.GridBagConstraints.LINE_START;
        gridBagConstraints21.weightx = 1.0;
        gridBagConstraints21.insets = new java.awt.Insets(0, 5, 0, 0);
        remoteAccessPanel.add(protocolLabel, gridBagConstraints21);

        // These three strings must match the literals compared in updateProtocolVisibility.
        // saveToLibrary stores the selection as the scheme.
        protocolCombo.setModel(new DefaultComboBoxModel(new String[] { "VNC", "HTTP", "HTTPS" }));
        protocolCombo.addItemListener(new SlotItemListener(this));
        java.awt.GridBagConstraints gridBagConstraints22;
        gridBagConstraints22 = new java.awt.GridBagConstraints();
        gridBagConstraints22.gridx = 2;
        gridBagConstraints22.gridy = 0;
        gridBagConstraints22.anchor = java.awt.GridBagConstraints.LINE_START;
        gridBagConstraints22.weightx = 1.0;
        gridBagConstraints22.insets = new java.awt.Insets(0, 3, 0, 0);
        remoteAccessPanel.add(protocolCombo, gridBagConstraints22);

        // bundleMessages is reused for a third bundle that supplies the login and password labels.
        bundleMessages = ResourceBundle
                .getBundle("fr/ralvedor/tms/ressources/MessagesBundle");
        loginLabel.setText(bundleMessages.getString("LBL_LOGIN"));
        java.awt.GridBagConstraints gridBagConstraints23;
        gridBagConstraints23 = new java.awt.GridBagConstraints();
        // loginLabel and remotePwdLabel share column 5, and remoteLoginField and remotePwdField
        // share column 6. updateProtocolVisibility shows only one of each pair, so they never
        // display together.
        gridBagConstraints23.gridx = 5;
        gridBagConstraints23.gridy = 0;
        gridBagConstraints23.anchor = java.awt.GridBagConstraints.LINE_START;
        gridBagConstraints23.weightx = 1.0;
        gridBagConstraints23.insets = new java.awt.Insets(0, 5, 0, 0);
        remoteAccessPanel.add(loginLabel, gridBagConstraints23);

        remoteLoginField.setColumns(10);
        java.awt.GridBagConstraints gridBagConstraints24;
        gridBagConstraints24 = new java.awt.GridBagConstraints();
        gridBagConstraints24.gridx = 6;
        gridBagConstraints24.gridy = 0;
        gridBagConstraints24.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints24.weightx = 1.0;
        gridBagConstraints24.insets = new java.awt.Insets(0, 5, 0, 5);
        remoteAccessPanel.add(remoteLoginField, gridBagConstraints24);

        remoteLoginLabel.setText(bundleMessages.getString("LBL_LOGIN"));
        remoteLoginLabel.setEnabled(false);
        java.awt.GridBagConstraints gridBagConstraints25;
        gridBagConstraints25 = new java.awt.GridBagConstraints();
        gridBagConstraints25.gridx = 3;
        gridBagConstraints25.gridy = 0;
        gridBagConstraints25.anchor = java.awt.GridBagConstraints.LINE_START;
        gridBagConstraints25.weightx = 1.0;
        gridBagConstraints25.insets = new java.awt.Insets(0, 5, 0, 0);
        remoteAccessPanel.add(remoteLoginLabel, gridBagConstraints25);

        remotePasswordField.setEditable(false);
        remotePasswordField.setColumns(10);
        remotePasswordField.setEnabled(false);
        java.awt.GridBagConstraints gridBagConstraints26;
        gridBagConstraints26 = new java.awt.GridBagConstraints();
        gridBagConstraints26.gridx = 4;
        gridBagConstraints26.gridy = 0;
        gridBagConstraints26.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints26.weightx = 1.0;
        gridBagConstraints26.insets = new java.awt.Insets(0, 5, 0, 5);
        remoteAccessPanel.add(remotePasswordField, gridBagConstraints26);

        remotePwdLabel.setText(bundleMessages.getString("LBL_PWD"));
        java.awt.GridBagConstraints gridBagConstraints27;
        gridBagConstraints27 = new java.awt.GridBagConstraints();
        gridBagConstraints27.gridx = 5;
        gridBagConstraints27.gridy = 0;
        gridBagConstraints27.anchor = java.awt.GridBagConstraints.LINE_START;
        gridBagConstraints27.weightx = 1.0;
        gridBagConstraints27.insets = new java.awt.Insets(0, 5, 0, 0);
        remoteAccessPanel.add(remotePwdLabel, gridBagConstraints27);

        remotePwdField.setColumns(10);
        java.awt.GridBagConstraints gridBagConstraints28;
        gridBagConstraints28 = new java.awt.GridBagConstraints();
        gridBagConstraints28.gridx = 6;
        gridBagConstraints28.gridy = 0;
        gridBagConstraints28.anchor = java.awt.GridBagConstraints.WEST;
        // A weight of 99 makes the password column absorb most of the extra width in the remote
        // access row.
        gridBagConstraints28.weightx = 99.0;
        gridBagConstraints28.insets = new java.awt.Insets(0, 5, 0, 5);
        remoteAccessPanel.add(remotePwdField, gridBagConstraints28);

        remotePasswordField2.setColumns(10);
        java.awt.GridBagConstraints gridBagConstraints29;
        gridBagConstraints29 = new java.awt.GridBagConstraints();
        gridBagConstraints29.gridx = 8;
        gridBagConstraints29.gridy = 0;
        gridBagConstraints29.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints29.weightx = 99.0;
        gridBagConstraints29.insets = new java.awt.Insets(0, 5, 0, 5);
        remoteAccessPanel.add(remotePasswordField2, gridBagConstraints29);

        // The VNC, HTTP and HTTPS port labels all use column 3. Only the label for the current
        // protocol is visible, so they don't overlap on screen.
        vncPortLabel.setText(assistantBundle.getString("LBL_PORT"));
        java.awt.GridBagConstraints gridBagConstraints30;
        gridBagConstraints30 = new java.awt.GridBagConstraints();
        gridBagConstraints30.gridx = 3;
        gridBagConstraints30.gridy = 0;
        gridBagConstraints30.anchor = java.awt.GridBagConstraints.LINE_START;
        gridBagConstraints30.weightx = 1.0;
        gridBagConstraints30.insets = new java.awt.Insets(0, 5, 0, 0);
        remoteAccessPanel.add(vncPortLabel, gridBagConstraints30);

        vncPortField.setColumns(6);
        // The minimum size keeps the port field usable when the panel is squeezed below its
        // preferred width.
        vncPortField.setMinimumSize(new java.awt.Dimension(120, 20));
        java.awt.GridBagConstraints gridBagConstraints31;
        gridBagConstraints31 = new java.awt.GridBagConstraints();
        // No gridx is set, so GridBagLayout places this field by its relative rule after the
        // component added before it in row 0. The HTTP and HTTPS port fields follow the same
        // pattern.
        gridBagConstraints31.gridy = 0;
        gridBagConstraints31.anchor = java.awt.GridBagConstraints.LINE_START;
        gridBagConstraints31.weightx = 1.0;
        gridBagConstraints31.insets = new java.awt.Insets(0, 5, 0, 5);
        remoteAccessPanel.add(vncPortField, gridBagConstraints31);

        remotePwdLabel2.setText(bundleMessages.getString("LBL_PWD"));
        java.awt.GridBagConstraints gridBagConstraints32;
        gridBagConstraints32 = new java.awt.GridBagConstraints();
        gridBagConstraints32.gridx = 7;
        gridBagConstraints32.gridy = 0;
        gridBagConstraints32.anchor = java.awt.GridBagConstraints.LINE_START;
        gridBagConstraints32.weightx = 1.0;
        gridBagConstraints32.insets = new java.awt.Insets(0, 5, 0, 0);
        remoteAccessPanel.add(remotePwdLabel2, gridBagConstraints32);

        httpPortLabel.setText(assistantBundle.getString("LBL_PORT"));
        java.awt.GridBagConstraints gridBagConstraints33;
        gridBagConstraints33 = new java.awt.GridBagConstraints();
        gridBagConstraints33.gridx = 3;
        gridBagConstraints33.gridy = 0;
        gridBagConstraints33.anchor = java.awt.GridBagConstraints.LINE_START;
        gridBagConstraints33.weightx = 1.0;
        gridBagConstraints33.insets = new java.awt.Insets(0, 5, 0, 0);
        remoteAccessPanel.add(httpPortLabel, gridBagConstraints33);

        httpPortField.setColumns(6);
        httpPortField.setMinimumSize(new java.awt.Dimension(120, 20));
        java.awt.GridBagConstraints gridBagConstraints34;
        gridBagConstraints34 = new java.awt.GridBagConstraints();
        gridBagConstraints34.gridy = 0;
        gridBagConstraints34.anchor = java.awt.GridBagConstraints.LINE_START;
        gridBagConstraints34.weightx = 1.0;
        gridBagConstraints34.insets = new java.awt.Insets(0, 5, 0, 5);
        remoteAccessPanel.add(httpPortField, gridBagConstraints34);

        httpsPortLabel.setText(assistantBundle.getString("LBL_PORT"));
        java.awt.GridBagConstraints gridBagConstraints35;
        gridBagConstraints35 = new java.awt.GridBagConstraints();
        gridBagConstraints35.gridx = 3;
        gridBagConstraints35.gridy = 0;
        gridBagConstraints35.anchor = java.awt.GridBagConstraints.LINE_START;
        gridBagConstraints35.weightx = 1.0;
        gridBagConstraints35.insets = new java.awt.Insets(0, 5, 0, 0);
        remoteAccessPanel.add(httpsPortLabel, gridBagConstraints35);

        httpsPortField.setColumns(6);
        httpsPortField.setMinimumSize(new java.awt.Dimension(120, 20));
        java.awt.GridBagConstraints gridBagConstraints36;
        gridBagConstraints36 = new java.awt.GridBagConstraints();
        gridBagConstraints36.gridy = 0;
        gridBagConstraints36.anchor = java.awt.GridBagConstraints.LINE_START;
        gridBagConstraints36.weightx = 1.0;
        gridBagConstraints36.insets = new java.awt.Insets(0, 5, 0, 5);
        remoteAccessPanel.add(httpsPortField, gridBagConstraints36);

        java.awt.GridBagConstraints gridBagConstraints37;
        gridBagConstraints37 = new java.awt.GridBagConstraints();
        gridBagConstraints37.gridx = 0;
        // The remote access panel spans the three form columns at row 16. The spacer below shares
        // that row index.
        gridBagConstraints37.gridy = 16;
        gridBagConstraints37.gridwidth = 3;
        gridBagConstraints37.fill = java.awt.GridBagConstraints.BOTH;
        libraryFormPanel.add(remoteAccessPanel, gridBagConstraints37);

        java.awt.GridBagConstraints gridBagConstraints38;
        gridBagConstraints38 = new java.awt.GridBagConstraints();
        gridBagConstraints38.gridx = 0;
        gridBagConstraints38.gridy = 16;
        // Weight 999 lets the spacer take the remaining height, which keeps the real rows packed
        // at the top.
        gridBagConstraints38.weighty = 999.0;
        libraryFormPanel.add(spacerPanel, gridBagConstraints38);

        ftpModePanel.setBorder(BorderFactory.createTitledBorder(assistantBundle
                .getString("TITRE_PANEL_MODE_TRANSFERT_FTP")));
        // A GridLayout of two rows and any number of columns stacks the passive and active radio
        // buttons.
        ftpModePanel.setLayout(new GridLayout(2, 0));

        passiveFtpRadio.setText(assistantBundle.getString("LBL_MODE_PASSIF_FTP"));
        ftpModePanel.add(passiveFtpRadio);

        activeFtpRadio.setText(assistantBundle.getString("LBL_MODE_ACTIF_FTP"));
        ftpModePanel.add(activeFtpRadio);

        java.awt.GridBagConstraints gridBagConstraints39;
        gridBagConstraints39 = new java.awt.GridBagConstraints();
        gridBagConstraints39.gridx = 0;
        gridBagConstraints39.gridy = 17;
        gridBagConstraints39.gridwidth = 3;
        gridBagConstraints39.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints39.weighty = 1.0;
        libraryFormPanel.add(ftpModePanel, gridBagConstraints39);

        // The option check boxes occupy rows 11 to 15 and span columns 1 and 2.
        excludeLibraryCheck.setText(assistantBundle.getString("LBL_EXCLURE_LIBRAIRIE"));
        java.awt.GridBagConstraints gridBagConstraints40;
        gridBagConstraints40 = new java.awt.GridBagConstraints();
        gridBagConstraints40.gridx = 1;
        gridBagConstraints40.gridy = 11;
        gridBagConstraints40.gridwidth = 2;
        gridBagConstraints40.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints40.insets = new java.awt.Insets(5, 5, 5, 5);
        libraryFormPanel.add(excludeLibraryCheck, gridBagConstraints40);

        christieFormatCheck.setText(assistantBundle.getString("CHK_FORMAT_IMB_CHRISTIE"));
        // The Christie check box gets its own action listener, which acts on the exclusion check
        // box.
        christieFormatCheck.addActionListener(new ClearActionListener(this));
        java.awt.GridBagConstraints gridBagConstraints41;
        gridBagConstraints41 = new java.awt.GridBagConstraints();
        gridBagConstraints41.gridx = 1;
        gridBagConstraints41.gridy = 12;
        gridBagConstraints41.gridwidth = 2;
        gridBagConstraints41.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints41.insets = new java.awt.Insets(5, 5, 5, 5);
        libraryFormPanel.add(christieFormatCheck, gridBagConstraints41);

        importKdmCheck.setText(assistantBundle.getString("LBL_IMPORTER_KDM_LIBRAIRIE"));
        java.awt.GridBagConstraints gridBagConstraints42;
        gridBagConstraints42 = new java.awt.GridBagConstraints();
        gridBagConstraints42.gridx = 1;
        gridBagConstraints42.gridy = 13;
        gridBagConstraints42.gridwidth = 2;
        gridBagConstraints42.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints42.insets = new java.awt.Insets(5, 5, 5, 5);
        libraryFormPanel.add(importKdmCheck, gridBagConstraints42);

        dolbyBufferLogsCheck.setText(assistantBundle.getString("CHK_ZONE_TAMPON_LOGS_DOLBY"));
        java.awt.GridBagConstraints gridBagConstraints43;
        gridBagConstraints43 = new java.awt.GridBagConstraints();
        gridBagConstraints43.gridx = 1;
        gridBagConstraints43.gridy = 14;
        gridBagConstraints43.gridwidth = 2;
        gridBagConstraints43.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints43.insets = new java.awt.Insets(5, 5, 5, 5);
        libraryFormPanel.add(dolbyBufferLogsCheck, gridBagConstraints43);

        // An item listener on the server type combo reacts to selection changes.
        serverTypeCombo.addItemListener(new ClearItemListener(this));
        java.awt.GridBagConstraints gridBagConstraints44;
        gridBagConstraints44 = new java.awt.GridBagConstraints();
        gridBagConstraints44.gridx = 1;
        gridBagConstraints44.gridy = 8;
        gridBagConstraints44.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints44.weightx = 1.0;
        gridBagConstraints44.weighty = 1.0;
        gridBagConstraints44.insets = new java.awt.Insets(5, 5, 5, 5);
        libraryFormPanel.add(serverTypeCombo, gridBagConstraints44);

        inventoryPassLabel.setText(assistantBundle.getString("LBL_LIBRAIRIE_PASS_INVENTAIRE"));
        java.awt.GridBagConstraints gridBagConstraints45;
        gridBagConstraints45 = new java.awt.GridBagConstraints();
        gridBagConstraints45.gridx = 0;
        gridBagConstraints45.gridy = 7;
        gridBagConstraints45.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints45.weightx = 1.0;
        gridBagConstraints45.weighty = 1.0;
        gridBagConstraints45.insets = new java.awt.Insets(5, 5, 5, 0);
        libraryFormPanel.add(inventoryPassLabel, gridBagConstraints45);

        hypervisorCheck.setText(assistantBundle.getString("CHK_LIBRARY_HYPERVISOR"));

        externalLibraryPanel.setLayout(new GridBagLayout());

        java.awt.GridBagConstraints gridBagConstraints46;
        gridBagConstraints46 = new java.awt.GridBagConstraints();
        gridBagConstraints46.gridx = 1;
        gridBagConstraints46.gridy = 15;
        gridBagConstraints46.gridwidth = 2;
        gridBagConstraints46.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints46.insets = new java.awt.Insets(5, 5, 5, 5);
        libraryFormPanel.add(hypervisorCheck, gridBagConstraints46);
        // An item listener on the external library combo reacts when the external library choice
        // changes.
        externalLibraryCombo.addItemListener(new ToggleItemListener(this));

        java.awt.GridBagConstraints gridBagConstraints47;
        gridBagConstraints47 = new java.awt.GridBagConstraints();
        gridBagConstraints47.gridx = 1;
        gridBagConstraints47.gridy = 0;
        gridBagConstraints47.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints47.weightx = 1.0;
        gridBagConstraints47.insets = new java.awt.Insets(0, 5, 0, 0);
        // Inside externalLibraryPanel, the label is in column 0 and the combo in column 1. The
        // panel itself sits at row 0, column 2 of the form, beside the name field.
        externalLibraryPanel.add(externalLibraryCombo, gridBagConstraints47);

        externalLibraryLabel.setText(assistantBundle.getString("LBL_EXTERNAL_LIBRARY"));
        java.awt.GridBagConstraints gridBagConstraints48;
        gridBagConstraints48 = new java.awt.GridBagConstraints();
        gridBagConstraints48.gridx = 0;
        gridBagConstraints48.gridy = 0;
        gridBagConstraints48.insets = new java.awt.Insets(0, 5, 0, 0);
        externalLibraryPanel.add(externalLibraryLabel, gridBagConstraints48);

        java.awt.GridBagConstraints gridBagConstraints49;
        gridBagConstraints49 = new java.awt.GridBagConstraints();
        gridBagConstraints49.gridx = 2;
        gridBagConstraints49.gridy = 0;
        gridBagConstraints49.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints49.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints49.weightx = 1.0;
        gridBagConstraints49.weighty = 1.0;
        libraryFormPanel.add(this.externalLibraryPanel, gridBagConstraints49);

        // The form is wrapped in a scroll pane so its many rows stay reachable in a small window.
        scrollPane.setViewportView(libraryFormPanel);

        java.awt.GridBagConstraints gridBagConstraints50;
        gridBagConstraints50 = new java.awt.GridBagConstraints();
        gridBagConstraints50.gridx = 0;
        gridBagConstraints50.gridy = 0;
        gridBagConstraints50.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints50.weightx = 100.0;
        gridBagConstraints50.weighty = 100.0;
        add(scrollPane, gridBagConstraints50);

        // The external library selector is shown only when at least one free host of type 10
        // exists.
        this.externalLibraryPanel.setVisible(!this.externalLibraries.isEmpty());
        // The FTP transfer mode panel is built but kept hidden.
        ftpModePanel.setVisible(false);
        // hasVirtualServer reads the assistant's transfers, so it relies on the assistant field
        // set at the start of the constructor.
        this.dolbyBufferLogsCheck.setVisible(this.hasVirtualServer());
        // Runs last, once every widget exists, to load the selected library's values.
        refreshFields();
    }

    /**
     * Rafraîchit les champs de l'IHM.
     */
    private void refreshFields() {
        // The title receives the 1-based position and the total. For example, the second of three
        // libraries passes 2 and 3.
        String title = Messages.getFormattedHallMessage("TITRE_PANEL_LIBRAIRIE", 
                new Object[]{libraryIndex, libraries.size()});
        this.libraryFormPanel.setBorder(BorderFactory.createTitledBorder(title));
        // libraryIndex is 1-based, so it is shifted by one to index the list.
        ServerConfig library = libraries.get(this.libraryIndex - 1);
        // Each field-to-property pairing here must mirror saveToLibrary. If one side changes
        // without the other, a value is lost or moved on the next save.
        this.libraryNameField.setText(library.getDisplayLabel());
        this.ingestIpField.setText(library.getHost());
        this.ingestContentIpField.setText(library.getAltHost());
        this.ingestUserField.setText(library.getUsername());
        this.ingestPassField.setText(library.getPassword());
        this.ingestFolderField.setText(library.getHomePath());
        this.inventoryUserField.setText(library.getMountPath());
        this.inventoryPassField.setText(library.getBasePath());
        this.showCorruptedDcpCheck.setSelected(library.isSecure());
        this.autoRefreshCheck.setSelected(library.isActive());
        this.remoteAccessCheck.setSelected(library.isVerified());
        this.protocolCombo.setSelectedItem(library.getScheme());
        // The int ports are shown as text. saveToLibrary parses them back and falls back to
        // defaults.
        this.vncPortField.setText("" + library.getVncPort());
        this.httpPortField.setText("" + library.getHttpPort());
        this.httpsPortField.setText("" + library.getHttpsPort());
        this.remotePwdField.setText(library.getFileRoot());
        this.remoteLoginField.setText(library.getLibraryId());
        this.remotePasswordField2.setText(library.getProfile());
        // The third flag is true only on the last library, for example at index 3 of 3.
        assistant.setNavigationEnabled(true, true, libraryIndex == libraries.size());
        this.excludeLibraryCheck.setSelected(library.isUseFtps());
        // These first two calls don't set the final state: the check box ends visible, with its
        // selection taken from isVerbose just below.
        this.importKdmCheck.setSelected(true);
        this.importKdmCheck.setVisible(true);
        this.importKdmCheck.setSelected(library.isVerbose());
        this.christieFormatCheck.setSelected(library.isAllowPlayback());
        // A library saved with the Christie format opens with the exclusion check box locked,
        // matching what christieFormatActionPerformed does on a click.
        if (library.isAllowPlayback()) {
            this.excludeLibraryCheck.setEnabled(false);
        }
        this.dolbyBufferLogsCheck.setSelected(library.isAllowRecording());
        // The combo holds ItemInfo entries, so the loop below also picks the entry whose name
        // equals the stored description. If several match, the last one wins.
        this.serverTypeCombo.setSelectedItem(library.getDescription());
        // Reselects the external host whose name2 equals the saved serial number. The leading null
        // entry is skipped, and with no match the combo keeps its current selection.
        if (library.getSerialNumber() != null) {
            for (Salle lib : this.externalLibraries) {
                if (lib != null) {
                    if (lib.getName2().equals(library.getSerialNumber())) {
                        this.externalLibraryCombo.setSelectedItem(lib);
                        break;
                    }
                }
            }
        }
        // Entries with a null name, such as the blank first ItemInfo, are skipped before the
        // string comparison.
        for (ItemInfo snmpConfig : this.serverTypes) {
            if (null != snmpConfig.getName() && snmpConfig.getName().equals(library.getDescription())) {
                this.serverTypeCombo.setSelectedItem(snmpConfig);
            }
        }
        this.hypervisorCheck.setSelected(library.isDisabled());
        // Brings the remote access widgets in line with the protocol just selected.
        updateProtocolVisibility();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Chainable next() {
        // When the form is invalid, a warning is shown, nothing is saved and null is returned
        // instead of a new page.
        if (!validateForm(true)) {
            return null;
        }
        // The values are saved before building the next page, so that page sees the updated list.
        saveToLibrary();
        // Each remaining library gets its own page, built with index + 1 and the same shared
        // lists.
        if (this.libraryIndex < this.libraries.size()) {
            return new LibraryEditPanel(this.assistant, this.libraries, 
                    this.libraryIndex + 1, this.hosts);
        } else if (!this.assistant.getTransfers().isEmpty()) {
            this.assistant.resetSelection();
            if (!this.assistant.isAutoTransfer()) {
                return new CamerasSettingsPanel(this.assistant);
            } else {
                return new WebAccessPanel(this.assistant);
            }
        }
        // With no transfers, the wizard goes straight to the web access page.
        return new WebAccessPanel(this.assistant);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void commit() {
        // An invalid form stops the commit before anything is saved or written.
        if (!validateForm(true)) {
            return;
        }
        saveToLibrary();
        // The assistant's save steps run in this order once the current library is stored.
        this.assistant.prepareTransfer();
        this.assistant.canFinish();
        this.assistant.saveLicence();
        this.assistant.saveScreens();
        this.assistant.releaseResources();
        this.assistant.saveRooms();
        this.assistant.savePowerSettings();
        this.assistant.saveLicenses();
        // System.exit ends the whole process, so nothing placed after this call would ever run.
        System.exit(0);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Chainable previous() {
        // Validation runs without error dialogs, and the values are saved only when valid, so
        // incomplete edits are dropped when going back. The reserved-name and buffer checks in
        // validateForm can still open dialogs here.
        if (validateForm(false)) {
            saveToLibrary();
        }
        // From the first library, going back leads to the page that sets the number of libraries.
        if (this.libraryIndex > 1) {
            return new LibraryEditPanel(this.assistant, this.libraries, this.libraryIndex - 1, this.hosts);
        }
        return new LibraryCountPanel(this.assistant);
    }

    /**
     * Vérifie la validité du formulaire.
     * 
     * @param showErrors
     *            Doit-il afficher des erreurs
     * @return <code>false</code> si le formulaire est invalide
     */
    private boolean validateForm(boolean showErrors) {
        // Without an external library, seven fields must be filled: name, both IPs, ingest user
        // and password, and inventory user and password. With an external library, only the first
        // five are required. The ingest folder is never required. Example: an external host is
        // chosen and the inventory fields are empty, so validation still passes this check.
        if ((externalLibraryCombo.getSelectedItem() == null 
                && (!GuiUtils.isFieldFilled(this.libraryNameField) 
                        || !GuiUtils.isFieldFilled(this.ingestIpField) 
                        || !GuiUtils.isFieldFilled(this.ingestContentIpField) 
                        || !GuiUtils.isFieldFilled(this.ingestUserField) 
                        || !GuiUtils.isFieldFilled(this.ingestPassField) 
                        || !GuiUtils.isFieldFilled(this.inventoryUserField) 
                        || !GuiUtils.isFieldFilled(this.inventoryPassField)))
                        || (externalLibraryCombo.getSelectedItem() != null 
                        && (!GuiUtils.isFieldFilled(this.libraryNameField) 
                                || !GuiUtils.isFieldFilled(this.ingestIpField) 
                                || !GuiUtils.isFieldFilled(this.ingestContentIpField) 
                                || !GuiUtils.isFieldFilled(this.ingestUserField) 
                                || !GuiUtils.isFieldFilled(this.ingestPassField)))) {
            if (showErrors) {
                String message = Messages.getAssistantMessage("MSG_PANEL_INCOMPLET");
                GuiUtils.showMessageDialog(this.assistant, message, Messages
                        .getAssistantMessage("TITRE_APPLI"), JOptionPane.WARNING_MESSAGE);
            }
            return false;
        }
        // i tracks each library's 1-based position. The current library's own position is skipped
        // so it isn't compared with itself.
        String name = this.libraryNameField.getText();
        int i = 1;
        for (ServerConfig library : this.libraries) {
            if (i == this.libraryIndex) {
                i++;
                continue;
            }
            // Case-sensitive exact comparison with the other libraries' display labels. The
            // message reports the first clashing position. Example: editing library 2 with a name
            // already used by library 3 reports 3.
            if (name.equals(library.getDisplayLabel())) {
                if (showErrors) {
                    String message = Messages.getFormattedHallMessage("MSG_PANEL_LIBRAIRIE_NOM_UTILISE",
                                new Object[] {i});
                    GuiUtils.showMessageDialog(this.assistant, message, Messages
                            .getAssistantMessage("TITRE_APPLI"), JOptionPane.WARNING_MESSAGE);                                
                }
                return false;
            }
            i++;
        }
        
        // A name equal to the LBL_PARCOURIR text, ignoring case, is rejected. This dialog appears
        // even when showErrors is false.
        if (Messages.getAllocineMessage("LBL_PARCOURIR").toUpperCase().equals(this.libraryNameField.getText().toUpperCase())) {
            String message = Messages.getAssistantMessage("MSG_PANEL_LIBRAIRIE_NOM_INCORECT");
            GuiUtils.showMessageDialog(this.assistant, message, Messages.getAssistantMessage("TITRE_APPLI"),
                    JOptionPane.WARNING_MESSAGE);
            return false;            
        }

        // Counts the other libraries that already have the buffer option (allowRecording) set.
        int count = 0;
        i = 1;
        for (ServerConfig library : this.libraries) {
            if (i == this.libraryIndex) {
                i++;
                continue;
            }
            if (library.isAllowRecording()) {
                count++;
            }
            i++;
        }
        // Only one library may keep the buffer option. The confirmation dialog opens whenever this
        // one is checked while another library has it, even when showErrors is false.
        if (count > 0 && this.dolbyBufferLogsCheck.isSelected()) {
            String message = Messages.getAssistantMessage("MSG_PANEL_LIBRAIRIE_AUTRE_LIBRAIRIE_ZONE_TAMPON");
            if (JOptionPane.YES_OPTION == GuiUtils.showConfirmDialog(this.assistant, message, 
                    Messages.getAssistantMessage("TITRE_APPLI"),
                    JOptionPane.YES_NO_OPTION)) {
                // On yes, the flag is cleared directly on the other ServerConfig objects in the
                // shared list, before saveToLibrary stores this library's own flag.
                i = 1;
                for (ServerConfig library : this.libraries) {
                    if (i == this.libraryIndex) {
                        i++;
                        continue;
                    }
                    if (library.isAllowRecording()) {
                        library.setAllowRecording(false);
                    }
                    i++;
                }
            } else {
                // On no, this library's box is unchecked instead. Validation still succeeds, so
                // the save goes ahead without the option.
                this.dolbyBufferLogsCheck.setSelected(false);
            }
        }
        return true;
    }

    /**
     * Sauvegarde la librairie.
     */
    private void saveToLibrary() {
        // Writes into the same ServerConfig object refreshFields read from. Nothing is copied, so
        // the change is visible to every page.
        ServerConfig library = this.libraries.get(this.libraryIndex - 1);
        // The name is written with setLabel, while refreshFields reads it back through
        // getDisplayLabel.
        library.setLabel(this.libraryNameField.getText());
        library.setHost(this.ingestIpField.getText());
        library.setAltHost(this.ingestContentIpField.getText());
        library.setUsername(this.ingestUserField.getText());
        // Password fields hand back char arrays, which are turned into Strings for storage.
        library.setPassword(new String(this.ingestPassField.getPassword()));
        library.setHomePath(this.ingestFolderField.getText());
        library.setMountPath(this.inventoryUserField.getText());
        library.setBasePath(new String(this.inventoryPassField.getPassword()));
        library.setSecure(this.showCorruptedDcpCheck.isSelected());
        library.setActive(this.autoRefreshCheck.isSelected());
        library.setVerified(this.remoteAccessCheck.isSelected());
        // The combo holds only the three protocol strings, so this cast always succeeds.
        library.setScheme((String) this.protocolCombo.getSelectedItem());
        // Empty port fields fall back to 5900, 80 and 443. Surrounding spaces are ignored, and
        // text that is not an integer falls back to the same defaults.
        if (this.vncPortField.getText() != null && !"".equals(this.vncPortField.getText())) {
            library.setVncPort(parsePort(this.vncPortField.getText(), 5900));
        } else {
            library.setVncPort(5900);
        }
        if (this.httpPortField.getText() != null && !"".equals(this.httpPortField.getText())) {
            library.setHttpPort(parsePort(this.httpPortField.getText(), 80));
        } else {
            library.setHttpPort(80);
        }
        if (this.httpsPortField.getText() != null && !"".equals(this.httpsPortField.getText())) {
            library.setHttpsPort(parsePort(this.httpsPortField.getText(), 443));
        } else {
            library.setHttpsPort(443);
        }
        library.setFileRoot(new String(this.remotePwdField.getPassword()));
        library.setLibraryId(this.remoteLoginField.getText());
        library.setProfile(new String(this.remotePasswordField2.getPassword()));
        library.setUseFtps(this.excludeLibraryCheck.isSelected());
        library.setVerbose(this.importKdmCheck.isSelected());
        library.setAllowPlayback(this.christieFormatCheck.isSelected());
        library.setAllowRecording(this.dolbyBufferLogsCheck.isSelected());
        // The description is the toString of the selected ItemInfo, or null when the combo has no
        // selection.
        library.setDescription(this.serverTypeCombo.getSelectedItem() == null ? null : this.serverTypeCombo
                .getSelectedItem().toString());
        library.setDisabled(this.hypervisorCheck.isSelected());
        // The serial number becomes the chosen host's name2, or null for the blank entry. The
        // constructor reads this value to decide which hosts other libraries have taken.
        library.setSerialNumber(this.externalLibraryCombo.getSelectedItem() != null
                ? ((Salle) this.externalLibraryCombo.getSelectedItem()).getName2() : null);
    }

    /**
     * Lit un numéro de port, ou renvoie la valeur par défaut si le texte n'est pas un entier.
     */
    private static int parsePort(String text, int defaultPort) {
        try {
            // Trimming lets " 8080 " parse to 8080. Text such as "80a" throws
            // NumberFormatException, which is caught and gives the default.
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return defaultPort;
        }
    }

    /**
     * Indique si l'assistant contient un hôte de type 3.
     */
    private boolean hasVirtualServer() {
        // Returns on the first host of type 3. An empty transfer list gives false.
        for (Salle host : assistant.getTransfers()) {
            if (host.getType() == 3) {
                return true;
            }
        }
        return false;
    }

    /**
     * Effectue un test de connection.
     * 
     * @param address
     *            Adresse IP du server
     * @param user
     *            Nom d'utilisateur
     * @param password
     *            Mot de passe
     * @param ingest
     *            Tester la connexion d'ingest (sinon celle d'inventaire)
     * @param folder
     *            Répertoire distant
     */
    final void testConnection(String address, String user, String password, boolean ingest, String folder) {
        // The whole form must pass validation, with dialogs, before any test runs, so an
        // incomplete page blocks both test buttons.
        if (!validateForm(true)) {
            return;
        }
        // The task receives the panel and the connection parameters, and is started right away.
        NewEntryTask task = new NewEntryTask(this, address, user, password, ingest, folder);
        task.start();
    }
    
    /**
     * Shows the remote access widgets for the selected protocol. VNC shows the password and VNC
     * port. HTTP and HTTPS show the login, the second password and their own port.
     */
    final void updateProtocolVisibility() {
        // Each flag compares the selection with one of the combo's literals. For example, HTTPS
        // sets only isHttps, which shows the login, the second password and the HTTPS port.
        boolean isVnc = "VNC".equals(protocolCombo.getSelectedItem());
        boolean isHttp = "HTTP".equals(protocolCombo.getSelectedItem());
        boolean isHttps = "HTTPS".equals(protocolCombo.getSelectedItem());
        // These two widgets are hidden for every protocol.
        remoteLoginLabel.setVisible(false);
        remotePasswordField.setVisible(false);
        remotePwdLabel.setVisible(isVnc);
        remotePwdField.setVisible(isVnc);        
        remotePwdLabel2.setVisible(!isVnc);
        remotePasswordField2.setVisible(!isVnc);
        loginLabel.setVisible(!isVnc);
        remoteLoginField.setVisible(!isVnc);
        vncPortLabel.setVisible(isVnc);
        vncPortField.setVisible(isVnc);
        httpPortLabel.setVisible(isHttp);
        httpPortField.setVisible(isHttp);
        httpsPortLabel.setVisible(isHttps);
        httpsPortField.setVisible(isHttps);
    }

    /**
     * Teste la connexion d'ingest.
     */
    static void ingestTestActionPerformed(LibraryEditPanel panel, ActionEvent event) {
        // The ingest test uses the content IP (ingestContentIpField), not the management IP,
        // together with the ingest folder.
        panel.testConnection(panel.ingestContentIpField.getText(), panel.ingestUserField.getText(),
                new String(panel.ingestPassField.getPassword()), true, panel.ingestFolderField.getText());
    }

    /**
     * Teste la connexion d'inventaire.
     */
    static void inventoryTestActionPerformed(LibraryEditPanel panel, ActionEvent event) {
        // The inventory test uses the management IP with the inventory credentials and passes no
        // folder.
        panel.testConnection(panel.ingestIpField.getText(), panel.inventoryUserField.getText(),
                new String(panel.inventoryPassField.getPassword()), false, null);
    }

    /**
     * Met à jour l'affichage lors du changement de protocole.
     */
    static void protocolItemStateChanged(LibraryEditPanel panel, ItemEvent event) {
        // Reacts only to SELECTED events. A combo change also fires DESELECTED for the old item,
        // and acting on both would run the update twice.
        if (event.getStateChange() == ItemEvent.SELECTED) {
            panel.updateProtocolVisibility();
        }
    }

    /**
     * Le format IMB Christie impose l'exclusion de la librairie.
     */
    static void christieFormatActionPerformed(LibraryEditPanel panel, ActionEvent event) {
        // Checking the Christie box forces exclusion on and locks it. Unchecking unlocks the
        // exclusion box but leaves it checked.
        boolean selected = panel.christieFormatCheck.isSelected();
        if (selected) {
            panel.excludeLibraryCheck.setSelected(true);
        }
        panel.excludeLibraryCheck.setEnabled(!selected);
    }

    /**
     * Adapte le port HTTP par défaut au type de serveur choisi.
     */
    static void serverTypeItemStateChanged(LibraryEditPanel panel, ItemEvent event) {
        // Only SELECTED events with an ItemInfo selection are handled, so a null selection is
        // ignored.
        if (event.getStateChange() == ItemEvent.SELECTED && panel.serverTypeCombo.getSelectedItem() != null
                && panel.serverTypeCombo.getSelectedItem() instanceof ItemInfo) {
            // Example: choosing the type named "Synology" while the port reads "80" changes it to
            // "5000". Any other port text is left alone.
            if ("Synology".equals(((ItemInfo) panel.serverTypeCombo.getSelectedItem()).getName())) {
                if ("80".equals(panel.httpPortField.getText())) {
                    panel.httpPortField.setText("5000");
                }
            } else if ("5000".equals(panel.httpPortField.getText())) {
                panel.httpPortField.setText("80");
            }
        }
    }

    /**
     * Active ou désactive les champs selon qu'une librairie externe est choisie.
     */
    static void externalLibraryItemStateChanged(LibraryEditPanel panel, ItemEvent event) {
        // No event state check: the combo's current selection alone decides, so both DESELECTED
        // and SELECTED events leave the same result.
        if (panel.externalLibraryCombo.getSelectedItem() != null) {
            panel.serverTypeLabel.setEnabled(false);
            panel.serverTypeCombo.setEnabled(false);
            panel.remoteAccessCheck.setEnabled(false);
            panel.showCorruptedDcpCheck.setEnabled(false);
            panel.autoRefreshCheck.setEnabled(false);
            panel.excludeLibraryCheck.setEnabled(false);
            panel.christieFormatCheck.setEnabled(false);
            panel.importKdmCheck.setEnabled(false);
            panel.dolbyBufferLogsCheck.setEnabled(false);
            panel.inventoryUserLabel.setEnabled(false);
            panel.inventoryUserField.setEnabled(false);
            panel.inventoryPassLabel.setEnabled(false);
            panel.inventoryPassField.setEnabled(false);
            panel.inventoryTestButton.setEnabled(false);
            panel.remoteAccessPanel.setVisible(false);
            // Choosing an external library overwrites whatever ingest folder was typed with this
            // fixed path.
            panel.ingestFolderField.setText("/partition_data/data/offline_incoming");
            return;
        }
        panel.serverTypeLabel.setEnabled(true);
        panel.serverTypeCombo.setEnabled(true);
        panel.remoteAccessCheck.setEnabled(true);
        panel.showCorruptedDcpCheck.setEnabled(true);
        panel.autoRefreshCheck.setEnabled(true);
        // Keeps the Christie rule: the exclusion box is enabled again only if the Christie format
        // is unchecked.
        panel.excludeLibraryCheck.setEnabled(!panel.christieFormatCheck.isSelected());
        panel.christieFormatCheck.setEnabled(true);
        panel.importKdmCheck.setEnabled(true);
        panel.dolbyBufferLogsCheck.setEnabled(true);
        panel.inventoryUserLabel.setEnabled(true);
        panel.inventoryUserField.setEnabled(true);
        panel.inventoryPassLabel.setEnabled(true);
        panel.inventoryPassField.setEnabled(true);
        panel.inventoryTestButton.setEnabled(true);
        panel.remoteAccessPanel.setVisible(true);
        // Returning to "none" clears the ingest folder, including any folder typed or loaded
        // earlier.
        panel.ingestFolderField.setText("");
    }
}
