/*
 * Builds one wizard step that gathers web site credentials, Cinego credentials, one page size
 * shared by both, an import-pack flag, an import library and a library folder. The constructor
 * lays the widgets out in nested GridBagLayouts and pre-fills them from the assistant's transport
 * model, Cinego config and project settings. The two Test buttons hand the panel itself to
 * LoginTestListener and CinegoTestListener, which read the package-private fields directly. next,
 * previous and commit each call saveForm first, so the typed values are written back into those
 * same objects before the wizard moves on or finishes.
 */
package fr.ralvedor.assistant;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;

import fr.ralvedor.tms.gui.transportDCP.Cinego.CinegoService;
import fr.ralvedor.tms.gui.transportDCP.site.SiteClient;
import fr.ralvedor.tms.modele.ServerConfig;
import fr.ralvedor.tms.modele.TmsModelFacade;

/**
 * Boite de dialogue de définition du site.
 *
 */
public final class AssistantPanel extends JPanel implements Chainable {

    /**
     * Fenêtre de l'assistant.
     */
    Assistant assistant;
    /**
     * La liste des salles à afficher dans le combobox.
     */
    private Vector libraries;
    /**
     * Le noeud contenant les paramètres courants du projet.
     */
    private TmsModelFacade settings;
    /**
     * Lance le test des données Cinego.
     */
    private JButton cinegoTestButton;
    /**
     * Lance le test des données de connexion au Web.
     */
    private JButton testButton;
    /**
     * Combobox de sélection de la librairie d'importation.
     */
    private JComboBox libraryComboBox;
    /**
     * Case à cocher définissant si l'utilisateur souhaite utiliser le mode d'importation en pack.
     */
    private JCheckBox importPackCheckBox;
    /**
     * Label du champ de saisie du dossier de transfert.
     */
    private JLabel folderLabel;
    /**
     * Label du combobox de sélection de la librairie d'importation.
     */
    private JLabel libraryLabel;
    /**
     * Label du champ de saisie du login Cinego.
     */
    private JLabel cinegoLoginLabel;
    /**
     * Label du champ login du site Web.
     */
    private JLabel loginLabel;
    /**
     * Label du champ de saisie du mot de passe Cinego.
     */
    private JLabel cinegoPasswordLabel;
    /**
     * Label du champ de saisie mot du site Web.
     */
    private JLabel passwordLabel;
    /**
     * Label du spinner indiquant le nombre de contenus à récupérer par page.
     */
    private JLabel pagesLabel;
    /**
     * Spinner d'indication du nombre de contenus à récupérer par page.
     */
    JSpinner pagesSpinner;
    /**
     * Panel Cinego.
     */
    private JPanel cinegoPanel;
    /**
     * Panel de connexion au site Web.
     */
    private JPanel loginPanel;
    /**
     * Objet faisant office d'espace dans le panel de connexion au site Web.
     */
    private JPanel librariesSpacerPanel;
    /**
     * Objet faisant office d'espace dans le panel Cinego.
     */
    private JPanel cinegoSpacerPanel;
    /**
     * Panel d'espacement en bas de la boite de dialogue.
     */
    private javax.swing.JPanel bottomPanel;
    /**
     * Champ de saisie du dossier de transfert.
     */
    private javax.swing.JTextField folderField;
    /**
     * Champ de saisie du login Cinego.
     */
    JTextField cinegoLoginField;
    /**
     * Champ de saisie du login du site Web.
     */
    JTextField loginField;
    /**
     * Champ de saisie du mot de passe Cinego.
     */
    JPasswordField cinegoPasswordField;
    /**
     * Champ de saisie du mot de passe de connexion au site Web.
     */
    JPasswordField passwordField;

    /**
     * Constructeur.
     *
     * @param assistant l'objet encapsulant la fenêtre de l'assistant
     */
    public AssistantPanel(Assistant assistant) {
        super();
        ResourceBundle messagesTms;
        ResourceBundle messagesAssistant;
        ResourceBundle messagesBundle;
        ResourceBundle messagesTmsRapports;
        GridBagConstraints gridBagConstraints;

        // Fenêtre courante
        this.assistant = assistant;

        // Paramètres du projet
        this.settings = assistant.getProjectInfo();

        // Liste des salles pour le composant de sélection de la librairie
        ArrayList list = assistant.getRoomList(false);
        // The room list is copied into a Vector because the JComboBox constructor used below takes
        // a Vector or an array, not a List; addAll keeps the order returned by getRoomList, and
        // the combobox shows that order.
        this.libraries = new Vector<ServerConfig>();
        this.libraries.addAll(list);

        // Every component is created here, before any constraint or listener refers to it; the
        // combobox is built from the libraries Vector, so the room list must be filled first.
        loginPanel = new JPanel();
        loginLabel = new JLabel();
        loginField = new JTextField();
        passwordField = new JPasswordField();
        passwordLabel = new JLabel();
        testButton = new JButton();
        librariesSpacerPanel = new JPanel();
        importPackCheckBox = new javax.swing.JCheckBox();
        libraryLabel = new JLabel();
        libraryComboBox = new JComboBox<ServerConfig>(libraries);
        folderLabel = new JLabel();
        folderField = new JTextField();
        cinegoPanel = new JPanel();
        cinegoLoginLabel = new JLabel();
        cinegoLoginField = new JTextField();
        cinegoPasswordField = new JPasswordField();
        cinegoPasswordLabel = new JLabel();
        cinegoTestButton = new JButton();
        cinegoSpacerPanel = new JPanel();
        pagesLabel = new JLabel();
        pagesSpinner = new JSpinner();
        bottomPanel = new javax.swing.JPanel();

        // The outer grid has the page-size label and spinner on row 0, the web login panel on row
        // 1, the Cinego panel on row 2 and an empty filler on row 5; rows 3 and 4 hold nothing and
        // so take no height.
        setLayout(new GridBagLayout());

        // ResourceBundle.getBundle and getString throw MissingResourceException when a bundle or
        // key is absent, so every key used in this constructor must exist in its bundle or the
        // panel cannot be built.
        messagesTms = ResourceBundle.getBundle("fr/ralvedor/tms/ressources/langues/MessagesTransport");

        loginPanel.setBorder(BorderFactory.createTitledBorder(messagesTms.getString("TITRE_PANEL_ASSISTANT")));
        loginPanel.setLayout(new GridBagLayout());

        messagesBundle = ResourceBundle.getBundle("fr/ralvedor/tms/ressources/MessagesBundle");

        // Inside the login panel, column 0 holds labels and column 1 holds fields; their weights
        // of 1.0 keep these columns nearly fixed next to the weight of 100 on columns 2 and 3.
        loginLabel.setText(messagesBundle.getString("LBL_LOGIN"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 0);
        loginPanel.add(loginLabel, gridBagConstraints);

        loginField.setColumns(20);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        loginPanel.add(loginField, gridBagConstraints);

        // The password field is added before its label, which has no effect on placement because
        // GridBagLayout positions each component by gridx and gridy, not by the order of add
        // calls.
        passwordField.setColumns(20);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        loginPanel.add(passwordField, gridBagConstraints);

        passwordLabel.setText(messagesBundle.getString("LBL_PWD"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 0);
        loginPanel.add(passwordLabel, gridBagConstraints);

        messagesAssistant = ResourceBundle.getBundle("fr/ralvedor/tms/ressources/langues/MessagesAssistant");

        testButton.setText(messagesAssistant.getString("BTN_TEST"));
        // LoginTestListener checks that login and password are filled, then builds a SiteClient
        // from them and the spinner value and calls connect and getRoles, so the test uses the
        // typed values, not those saved in the transport model.
        testButton.addActionListener(new LoginTestListener(this));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        // A column's weight is the largest weightx among its cells, so column 2 gets 100 against 1
        // for columns 0 and 1; with 202 spare pixels and the spacer's column 3 also at 100, the
        // split is about 1, 1, 100 and 100.
        gridBagConstraints.weightx = 100.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        loginPanel.add(testButton, gridBagConstraints);

        // The spacer has zero minimum and preferred size but can grow without limit, so with
        // weights of 100 at cell (3, 6) it takes up spare width and height and keeps the real
        // controls packed toward the top left.
        GroupLayout librariesSpacerPanelLayout = new GroupLayout(librariesSpacerPanel);
        librariesSpacerPanel.setLayout(librariesSpacerPanelLayout);
        librariesSpacerPanelLayout.setHorizontalGroup(
            librariesSpacerPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 0, Short.MAX_VALUE)
        );
        librariesSpacerPanelLayout.setVerticalGroup(
            librariesSpacerPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 0, Short.MAX_VALUE)
        );

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 6;
        gridBagConstraints.weightx = 100.0;
        gridBagConstraints.weighty = 100.0;
        loginPanel.add(librariesSpacerPanel, gridBagConstraints);

        messagesTmsRapports = ResourceBundle.getBundle("fr/ralvedor/tms/ressources/langues/MessagesTmsRapports");

        // The checkbox spans columns 0 to 2 and has no left inset, so its box lines up with the
        // panel edge rather than with the indented labels.
        importPackCheckBox.setText(messagesTmsRapports.getString("LBL_IMPORT_PACK"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(5, 0, 5, 5);
        loginPanel.add(importPackCheckBox, gridBagConstraints);

        libraryLabel.setText(messagesTmsRapports.getString("LBL_ASSISTANT_LIBRAIRIE"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        loginPanel.add(libraryLabel, gridBagConstraints);

        // deriveFont with a float sets the point size, so a 12-point default becomes 16; fixing
        // both minimum and preferred size at 150 by 25 keeps the box from shrinking when the panel
        // is narrow.
        libraryComboBox.setFont(libraryComboBox.getFont().deriveFont(libraryComboBox.getFont().getSize() + 4f));
        libraryComboBox.setMinimumSize(new Dimension(150, 25));
        libraryComboBox.setPreferredSize(new Dimension(150, 25));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        loginPanel.add(libraryComboBox, gridBagConstraints);

        folderLabel.setText(messagesTmsRapports.getString("LBL_ASSISTANT_DOSSIER_LIBRAIRIE"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        loginPanel.add(folderLabel, gridBagConstraints);

        folderField.setColumns(20);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        loginPanel.add(folderField, gridBagConstraints);

        // fill BOTH with weighty 10 lets the login panel stretch, but the filler row's weighty of
        // 100 takes most of any extra height.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 100.0;
        gridBagConstraints.weighty = 10.0;
        add(loginPanel, gridBagConstraints);

        // The Cinego panel repeats the login panel's grid of labels in column 0, fields in column
        // 1 and Test button in column 2, and reuses the same bundle keys for its labels.
        cinegoPanel.setBorder(BorderFactory.createTitledBorder(messagesTms.getString("TITRE_CINEGO")));
        cinegoPanel.setLayout(new GridBagLayout());

        cinegoLoginLabel.setText(messagesBundle.getString("LBL_LOGIN"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 0);
        cinegoPanel.add(cinegoLoginLabel, gridBagConstraints);

        cinegoLoginField.setColumns(20);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        cinegoPanel.add(cinegoLoginField, gridBagConstraints);

        cinegoPasswordField.setColumns(20);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        cinegoPanel.add(cinegoPasswordField, gridBagConstraints);

        // This label and the Cinego Test button below keep default constraints apart from their
        // cell and the button's WEST anchor, so they get no insets and zero weights, unlike their
        // web login counterparts.
        cinegoPasswordLabel.setText(messagesBundle.getString("LBL_PWD"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        cinegoPanel.add(cinegoPasswordLabel, gridBagConstraints);

        cinegoTestButton.setText(messagesAssistant.getString("BTN_TEST"));
        // CinegoTestListener validates the two Cinego fields, builds a CinegoService from them and
        // the shared spinner value, and reports the result of checkLogin in a dialog.
        cinegoTestButton.addActionListener(new CinegoTestListener(this));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        cinegoPanel.add(cinegoTestButton, gridBagConstraints);

        GroupLayout cinegoSpacerPanelLayout = new GroupLayout(cinegoSpacerPanel);
        cinegoSpacerPanel.setLayout(cinegoSpacerPanelLayout);
        cinegoSpacerPanelLayout.setHorizontalGroup(
            cinegoSpacerPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 0, Short.MAX_VALUE)
        );
        cinegoSpacerPanelLayout.setVerticalGroup(
            cinegoSpacerPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 0, Short.MAX_VALUE)
        );

        // Placed at (2, 3), one row below the last real row, this spacer pushes the Cinego
        // controls up and left as the login spacer does.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.weightx = 100.0;
        gridBagConstraints.weighty = 100.0;
        cinegoPanel.add(cinegoSpacerPanel, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 100.0;
        gridBagConstraints.weighty = 10.0;
        add(cinegoPanel, gridBagConstraints);

        // The page-size label and spinner sit on row 0 of the outer panel, above both sections,
        // because one value feeds both the web client and the Cinego service.
        pagesLabel.setText(messagesTms.getString("LBL_NOMBRE_CONTENUS_PAGE"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(5, 5, 5, 0);
        add(pagesLabel, gridBagConstraints);

        // The spinner starts at 24 and allows 1 to 30 in steps of 1; built from int arguments, its
        // model yields Integer values, which the (Integer) casts in saveForm and both listeners
        // rely on.
        pagesSpinner.setModel(new SpinnerNumberModel(24, 1, 30, 1));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        add(pagesSpinner, gridBagConstraints);

        GroupLayout bottomPanelLayout = new GroupLayout(bottomPanel);
        bottomPanel.setLayout(bottomPanelLayout);
        bottomPanelLayout.setHorizontalGroup(
            bottomPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 0, Short.MAX_VALUE)
        );
        bottomPanelLayout.setVerticalGroup(
            bottomPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 0, Short.MAX_VALUE)
        );

        // Outer row weights are 0 for row 0, 10 for rows 1 and 2 and 100 here, so 120 spare pixels
        // of height split about 0, 10, 10 and 100, keeping the two sections near the top.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.weighty = 100.0;
        add(bottomPanel, gridBagConstraints);

        assistant.setNavigationEnabled(true, true, true);
        SiteClient transport;
        // The saved web login and password are shown only when a transport model exists; its page
        // size goes into the spinner only if a user name is set, so an unconfigured transport
        // leaves the default of 24.
        if ((transport = assistant.getTransportModel()) != null) {
            loginField.setText(transport.getUserName());
            passwordField.setText(transport.getPassword());

            if (transport.getUserName() != null && !transport.getUserName().isEmpty()) {
                pagesSpinner.setValue(transport.getPageSize());
            }
        }
        CinegoService cinego;
        // The Cinego block runs after the web block, so when both have a non-empty login the
        // Cinego page size wins: with 20 for the web and 12 for Cinego, the spinner shows 12.
        if ((cinego = assistant.getCinegoConfig()) != null) {
            cinegoLoginField.setText(cinego.getLogin());
            cinegoPasswordField.setText(cinego.getPassword());

            if (cinego.getLogin() != null && !cinego.getLogin().isEmpty()) {
                pagesSpinner.setValue(cinego.getPageSize());
            }
        }

        // Import en pack
        importPackCheckBox.setSelected(this.settings.isImportPack());
        // Librairie d'importation
        int librairie = this.settings.getLibraryId();
        // A library id of -1 means no library is chosen; the first room is then selected if any
        // exists, and with an empty list the combobox has no selection, which saveForm turns back
        // into -1.
        if (librairie == -1) {
            // Aucune salle sélectionnée
            if (!this.libraries.isEmpty()) {
                libraryComboBox.setSelectedIndex(0);
            }
        } else {
            // Une salle est sélectionnée dans la combobox
            ServerConfig room = assistant.getSession().loadCpl("" + librairie);
            libraryComboBox.setSelectedItem(room);
        }
        // Dossier de la librairie
        folderField.setText(settings.getDescription());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final Chainable next() {
        // The form is copied into the transport model and Cinego config before disposeTransport is
        // called, so the typed values are recorded first.
        saveForm();
        assistant.disposeTransport();
        // With automatic transfer off the wizard goes on to AssistantRegiePanel, otherwise to
        // PackRulesPanel.
        if (!assistant.isAutoTransfer()) {
            return new AssistantRegiePanel(assistant);
        }
        return new PackRulesPanel(assistant);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final Chainable previous() {
        // Saving before going back means a later return to this step pre-fills the fields with
        // what was typed; the previous step is RoomActionsPanel without automatic transfer and
        // WebAccessPanel with it.
        saveForm();
        if (!assistant.isAutoTransfer()) {
            return new RoomActionsPanel(assistant);
        }
        return new WebAccessPanel(assistant);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void commit() {
        // Saving the form first puts this step's values into the shared objects before the
        // assistant's prepare, save and transfer calls run in this fixed order.
        saveForm();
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
        // System.exit ends the JVM once every save has returned, so commit never returns to its
        // caller and nothing placed after it runs.
        System.exit(0);
    }

    /**
     * Stockage des valeurs de la boite de dialogue.
     */
    private void saveForm() {
        // saveForm dereferences the transport model and the Cinego config without a null check, so
        // both must exist whenever next, previous or commit runs.
        SiteClient transport;
        transport = assistant.getTransportModel();
        transport.setUserName(loginField.getText());
        transport.setPassword(new String(passwordField.getPassword()));
        // The single spinner value is written to both the transport model and the Cinego config,
        // so their page sizes are equal after every save.
        transport.setPageSize((Integer) pagesSpinner.getModel().getValue());

        CinegoService cinego;
        cinego = assistant.getCinegoConfig();
        cinego.setLogin(cinegoLoginField.getText());
        cinego.setPassword(new String(cinegoPasswordField.getPassword()));
        cinego.setPageSize((Integer) pagesSpinner.getModel().getValue());

        // Rapports : Import en pack
        settings.setImportPack(importPackCheckBox.isSelected());
        // Rapports : Dossier
        settings.setDescription(folderField.getText());
        // Rapports : Librairie
        if (libraryComboBox.getSelectedItem() != null) {
            // The library id is parsed from the selected room's getName2, the reverse of the
            // constructor's conversion for loadCpl: a name2 of "7" stores 7, which the next visit
            // loads with loadCpl("7"); Integer.parseInt throws NumberFormatException if name2 is
            // not a decimal integer.
            settings.setLibraryId(Integer.parseInt(((ServerConfig) libraryComboBox.getSelectedItem()).getName2()));
        } else {
            // With no selection, as when the room list is empty, -1 is stored so that the
            // constructor treats the project as having no library.
            settings.setLibraryId(-1);
        }
        settings.setDescription(folderField.getText());
    }
}
