/*
 * Wizard page that edits a cinema's identity, its library access settings and its screens. The
 * full constructor stores the parent Assistant, an ItemDetails record and the catalog list, and
 * builds the widgets. Then populate copies values from the project facade and the record into the
 * fields, and adds one ScreenInfoPanel per screen. save writes the field values back to that same
 * facade and record and asks each screen panel to save itself, so populate must have run first.
 * isInputValid only checks that the six text fields are filled, and it can be consulted before
 * save.
 */
package fr.ralvedor.assistant;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

import fr.ralvedor.tms.modele.ItemDetails;
import fr.ralvedor.tms.modele.Salle;
import fr.ralvedor.tms.modele.ServerConfig;
import fr.ralvedor.tms.modele.TmsModelFacade;
import fr.ralvedor.tms.util.GuiUtils;

/**
 * Cinéma parameters panel
 */
public final class CinemaSettingsPanel extends JPanel {

    private Assistant assistant;
    /**
     * Record holding the library settings: name keeps the folder, description the user, details
     * the password, and index the chosen catalog's number or -1 for none.
     */
    private ItemDetails settings;
    /**
     * Catalogs offered in catalogCombo; this must be set before initComponents, which builds the
     * combo from it.
     */
    private Vector<ServerConfig> catalogs;
    /**
     * Project facade fetched in populate and written back in save; it stays null when the no-arg
     * constructor is used.
     */
    private TmsModelFacade facade;
    private JComboBox catalogCombo;
    /**
     * Holds the cinema id and cinema type labels and fields side by side on a single row of the
     * main grid.
     */
    private JPanel typePanel;
    private JLabel folderLabel;
    private JLabel cinemaIdLabel;
    private JLabel libraryLabel;
    private JLabel passwordLabel;
    private JLabel userLabel;
    private JLabel cinemaNameLabel;
    private JLabel cinemaTypeLabel;
    private JScrollPane scrollPane;
    /**
     * Column of ScreenInfoPanel rows, one per screen, followed by a filler panel; it is shown
     * inside scrollPane.
     */
    private JPanel screenListPanel;
    private JTextField folderField;
    private JTextField cinemaIdField;
    private JTextField userField;
    private JPasswordField passwordField;
    private JTextField cinemaNameField;
    private JTextField cinemaTypeField;

    /**
     * Builds the widgets with an empty catalog list, loads no values and leaves facade unset,
     * which save relies on.
     */
    public CinemaSettingsPanel() {
        catalogs = new Vector<>();
        initComponents();
    }

    /**
     * The order matters: catalogs is assigned before initComponents builds the combo from it, and
     * populate runs last because it fills widgets that initComponents creates.
     */
    public CinemaSettingsPanel(final Assistant parent, final ItemDetails settings, final Vector<ServerConfig> catalogs) {
        assistant = parent;
        this.settings = settings;
        this.catalogs = catalogs;
        initComponents();
        populate();
    }

    /**
     * Copies stored values into the widgets and builds the screen list; the facade fetched here is
     * kept for save.
     */
    private void populate() {
        facade = assistant.getProjectInfo();

        // Cinema settings
        cinemaTypeField.setText(facade.getCinemaType());
        cinemaIdField.setText(facade.getCinemaId());
        cinemaNameField.setText(facade.getName());

        // Library settings
        folderField.setText(settings.getName());
        userField.setText(settings.getDescription());
        passwordField.setText(settings.getDetails());

        // Select the stored catalog
        int catalogIndex;
        // An index of -1 means no catalog was stored, so the first catalog is preselected when
        // there is one; an empty list leaves the combo with no selection.
        if ((catalogIndex = settings.getIndex()) == -1) {
            if (!catalogs.isEmpty()) {
                catalogCombo.setSelectedIndex(0);
            }
        } else {
            // The stored index becomes a string key for loadCpl, e.g. 3 gives "3", and save later
            // parses the chosen config's getName2 back to that number. setSelectedItem leaves the
            // selection as it was when the returned config equals no item in the combo's list.
            ServerConfig config = assistant.getSession().loadCpl(catalogIndex + "");
            catalogCombo.setSelectedItem(config);
        }

        // Populate screens
        final ArrayList screens = assistant.getTransfers();
        int row = 0;
        screenListPanel.setLayout(new GridBagLayout());
        for (final Object screen1 : screens) {
            Salle screen = (Salle) screen1;
            final GridBagConstraints constraints;
            (constraints = new GridBagConstraints()).gridx = 0;
            // Each screen takes the next row in column 0; after the loop, row equals the number of
            // screens, which is where the filler goes.
            constraints.gridy = row++;
            constraints.weighty = 1f;
            constraints.weightx = 100f;
            constraints.anchor = GridBagConstraints.NORTHWEST;
            final ScreenInfoPanel scrInfo = new ScreenInfoPanel(screen, true);
            screenListPanel.add(scrInfo, constraints);
        }

        //Add a spacer to make that labels/fields are always pushed to the upper rows
        GridBagConstraints castLabelConst = new GridBagConstraints();
        castLabelConst.gridx = 0;
        castLabelConst.gridy = row;
        // Each screen row has weighty 1 against the filler's 999. With three screens the filler
        // takes 999 of every 1002 shares of spare height, so the screen rows stay packed at the
        // top.
        castLabelConst.weighty = 999.0;
        castLabelConst.weightx = 100.0;

        screenListPanel.add(new JPanel(), castLabelConst);
    }

    /**
     * Writes the fields back into the facade and the settings record, then has every screen panel
     * save its own values. It uses the facade set in populate, so the panel must have been built
     * with the full constructor.
     */
    public final void save() {
        // Cinema settings
        facade.setName(cinemaNameField.getText());
        facade.setCinemaType(cinemaTypeField.getText());
        facade.setCinemaId(cinemaIdField.getText());

        // Library settings
        settings.setName(folderField.getText());
        settings.setDescription(userField.getText());
        // getPassword returns a char array, which is turned into a String before it is stored.
        settings.setDetails(new String(passwordField.getPassword()));
        if (catalogCombo.getSelectedItem() != null) {
            // The catalog's getName2 must hold a decimal number, e.g. "3" stores index 3;
            // Integer.parseInt throws NumberFormatException otherwise. With nothing selected, -1
            // is stored, which populate reads as no catalog.
            settings.setIndex(Integer.parseInt(((ServerConfig) catalogCombo.getSelectedItem()).getName2()));
        } else {
            settings.setIndex(-1);
        }

        // Screen settings
        for (final Component comp : screenListPanel.getComponents()) {
            // The filler JPanel added by populate is not a ScreenInfoPanel and is skipped here.
            if (comp instanceof ScreenInfoPanel) {
                final ScreenInfoPanel scrPanel = (ScreenInfoPanel) comp;
                scrPanel.saveScreen();
            }
        }
    }

    /**
     * True only when the name, folder, type, id, user and password fields are all filled, as
     * GuiUtils.isFieldFilled judges it; the catalog choice and the screen panels are not checked.
     */
    public final boolean isInputValid() {
        final boolean valid;
        return valid = (GuiUtils.isFieldFilled(cinemaNameField)
                && GuiUtils.isFieldFilled(folderField) && GuiUtils.isFieldFilled(cinemaTypeField)
                && GuiUtils.isFieldFilled(cinemaIdField) && GuiUtils.isFieldFilled(userField) && GuiUtils.isFieldFilled(passwordField));
    }

    /**
     * Creates every widget and lays them out in the panel's grid. User, password, catalog, folder
     * and cinema name take rows 0 to 4, with labels in column 0 and inputs in column 1. The id and
     * type sub-panel takes row 5, and the scrollable screen list takes row 10 across both columns.
     * Rows 6 to 9 hold nothing and so get no height.
     */
    private void initComponents() {
        scrollPane = new JScrollPane();
        screenListPanel = new JPanel();
        cinemaNameLabel = new JLabel();
        cinemaNameField = new JTextField();
        folderLabel = new JLabel();
        folderField = new JTextField();
        libraryLabel = new JLabel();
        // The combo is built from whatever catalogs holds at this point, which is why the
        // constructors assign it first.
        catalogCombo = new JComboBox<>(catalogs);
        passwordLabel = new JLabel();
        userLabel = new JLabel();
        userField = new JTextField();
        passwordField = new JPasswordField();
        typePanel = new JPanel();
        cinemaTypeLabel = new JLabel();
        cinemaTypeField = new JTextField();
        cinemaIdLabel = new JLabel();
        cinemaIdField = new JTextField();

        setMaximumSize(new Dimension(81, 14));
        setLayout(new GridBagLayout());

        screenListPanel.setLayout(new GridBagLayout());
        scrollPane.setViewportView(screenListPanel);
        GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
        gridBagConstraints13.gridx = 0;
        gridBagConstraints13.gridy = 10;
        gridBagConstraints13.gridwidth = 2;
        gridBagConstraints13.fill = GridBagConstraints.BOTH;
        // The screen list has weighty 100 and fill BOTH, so it takes most of the spare height and
        // grows with the panel.
        gridBagConstraints13.weighty = 100.0;
        gridBagConstraints13.insets = new Insets(5, 0, 0, 0);
        add(scrollPane, gridBagConstraints13);

        // The bundle variable is reloaded three times, and each getString uses whichever bundle
        // was loaded last. Moving a label's setText across a reload would look its key up in a
        // different bundle and throw MissingResourceException if the key is absent there.
        ResourceBundle bundle = ResourceBundle.getBundle("fr/ralvedor/tms/ressources/langues/MessagesAfficheurConfiguration");
        cinemaNameLabel.setText(bundle.getString("LBL_NOM_CINEMA")); // NOI18N
        cinemaNameLabel.setMaximumSize(new Dimension(81, 14));
        GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
        gridBagConstraints3.gridx = 0;
        gridBagConstraints3.gridy = 4;
        gridBagConstraints3.anchor = GridBagConstraints.WEST;
        gridBagConstraints3.weightx = 1.0;
        gridBagConstraints3.weighty = 1.0;
        gridBagConstraints3.insets = new Insets(5, 5, 5, 5);
        add(cinemaNameLabel, gridBagConstraints3);

        GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
        gridBagConstraints4.gridx = 1;
        gridBagConstraints4.gridy = 4;
        gridBagConstraints4.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints4.anchor = GridBagConstraints.WEST;
        // Input fields have weightx 100 against 1 for most labels, so almost all extra width goes
        // to column 1.
        gridBagConstraints4.weightx = 100.0;
        gridBagConstraints4.insets = new Insets(5, 5, 5, 5);
        add(cinemaNameField, gridBagConstraints4);

        // From here to the next reload, keys come from the reports bundle: the folder and library
        // labels.
        bundle = ResourceBundle.getBundle("fr/ralvedor/tms/ressources/langues/MessagesTmsRapports");
        folderLabel.setText(bundle.getString("LBL_ASSISTANT_DOSSIER_LIBRAIRIE")); // NOI18N
        folderLabel.setMaximumSize(new Dimension(81, 14));
        GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 3;
        gridBagConstraints1.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints1.insets = new Insets(5, 5, 5, 5);
        add(folderLabel, gridBagConstraints1);

        folderField.setColumns(10);
        GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
        gridBagConstraints2.gridx = 1;
        gridBagConstraints2.gridy = 3;
        gridBagConstraints2.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints2.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints2.insets = new Insets(5, 5, 5, 5);
        add(folderField, gridBagConstraints2);

        libraryLabel.setText(bundle.getString("LBL_ASSISTANT_LIBRAIRIE")); // NOI18N
        libraryLabel.setMaximumSize(new Dimension(81, 14));
        GridBagConstraints gridBagConstraints20 = new GridBagConstraints();
        gridBagConstraints20.gridx = 0;
        gridBagConstraints20.gridy = 2;
        gridBagConstraints20.anchor = GridBagConstraints.WEST;
        gridBagConstraints20.weightx = 1.0;
        gridBagConstraints20.insets = new Insets(5, 5, 5, 5);
        add(libraryLabel, gridBagConstraints20);

        // The font is the combo's current size plus 4 points; the fixed 150x25 minimum and
        // preferred sizes keep the combo's width from following its item text.
        catalogCombo.setFont(catalogCombo.getFont().deriveFont(catalogCombo.getFont().getSize() + 4f));
        catalogCombo.setMinimumSize(new Dimension(150, 25));
        catalogCombo.setPreferredSize(new Dimension(150, 25));
        GridBagConstraints gridBagConstraints21 = new GridBagConstraints();
        gridBagConstraints21.gridx = 1;
        gridBagConstraints21.gridy = 2;
        gridBagConstraints21.anchor = GridBagConstraints.WEST;
        gridBagConstraints21.weightx = 100.0;
        gridBagConstraints21.insets = new Insets(5, 5, 5, 5);
        add(catalogCombo, gridBagConstraints21);

        // The remaining keys, for the password, user, cinema type and cinema id labels, come from
        // this bundle.
        bundle = ResourceBundle.getBundle("fr/ralvedor/tms/ressources/langues/MessagesAssistant");
        passwordLabel.setText(bundle.getString("LBL_PWD")); // NOI18N
        passwordLabel.setMaximumSize(new Dimension(81, 14));
        GridBagConstraints gridBagConstraints22 = new GridBagConstraints();
        gridBagConstraints22.gridx = 0;
        gridBagConstraints22.gridy = 1;
        gridBagConstraints22.anchor = GridBagConstraints.WEST;
        gridBagConstraints22.weightx = 1.0;
        gridBagConstraints22.insets = new Insets(5, 5, 5, 5);
        add(passwordLabel, gridBagConstraints22);

        userLabel.setText(bundle.getString("LBL_USER")); // NOI18N
        userLabel.setMaximumSize(new Dimension(81, 14));
        GridBagConstraints gridBagConstraints20211 = new GridBagConstraints();
        gridBagConstraints20211.gridx = 0;
        gridBagConstraints20211.gridy = 0;
        gridBagConstraints20211.anchor = GridBagConstraints.WEST;
        gridBagConstraints20211.weightx = 1.0;
        gridBagConstraints20211.insets = new Insets(5, 5, 5, 5);
        add(userLabel, gridBagConstraints20211);

        userField.setColumns(20);
        userField.setMinimumSize(new Dimension(205, 27));
        GridBagConstraints gridBagConstraints41 = new GridBagConstraints();
        gridBagConstraints41.gridx = 1;
        gridBagConstraints41.gridy = 0;
        gridBagConstraints41.anchor = GridBagConstraints.WEST;
        gridBagConstraints41.weightx = 1.0;
        gridBagConstraints41.weighty = 1.0;
        gridBagConstraints41.insets = new Insets(5, 5, 0, 5);
        add(userField, gridBagConstraints41);

        passwordField.setColumns(20);
        passwordField.setMinimumSize(new Dimension(205, 27));
        GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
        gridBagConstraints5.gridx = 1;
        gridBagConstraints5.gridy = 1;
        gridBagConstraints5.anchor = GridBagConstraints.WEST;
        gridBagConstraints5.weightx = 1.0;
        gridBagConstraints5.weighty = 1.0;
        gridBagConstraints5.insets = new Insets(5, 5, 0, 5);
        add(passwordField, gridBagConstraints5);

        // The sub-panel has its own grid on row 0: id label, id field, type label and type field
        // in columns 0 to 3.
        typePanel.setLayout(new GridBagLayout());
        cinemaTypeLabel.setText(bundle.getString("LBL_TYPE_CINEMA")); // NOI18N
        cinemaTypeLabel.setMaximumSize(new Dimension(75, 14));
        cinemaTypeLabel.setMinimumSize(new Dimension(75, 14));
        cinemaTypeLabel.setPreferredSize(new Dimension(75, 14));
        GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
        gridBagConstraints6.gridx = 2;
        gridBagConstraints6.gridy = 0;
        gridBagConstraints6.anchor = GridBagConstraints.WEST;
        gridBagConstraints6.weightx = 1.0;
        gridBagConstraints6.weighty = 1.0;
        gridBagConstraints6.insets = new Insets(5, 5, 5, 5);
        typePanel.add(cinemaTypeLabel, gridBagConstraints6);

        GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
        gridBagConstraints7.gridx = 3;
        gridBagConstraints7.gridy = 0;
        gridBagConstraints7.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints7.anchor = GridBagConstraints.WEST;
        gridBagConstraints7.weightx = 100.0;
        gridBagConstraints7.insets = new Insets(5, 5, 5, 5);
        typePanel.add(cinemaTypeField, gridBagConstraints7);

        cinemaIdLabel.setText(bundle.getString("LBL_ID_CINEMA")); // NOI18N
        GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
        gridBagConstraints8.gridx = 0;
        gridBagConstraints8.gridy = 0;
        gridBagConstraints8.anchor = GridBagConstraints.WEST;
        gridBagConstraints8.weightx = 1.0;
        gridBagConstraints8.weighty = 1.0;
        gridBagConstraints8.insets = new Insets(5, 5, 5, 5);
        typePanel.add(cinemaIdLabel, gridBagConstraints8);

        GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
        gridBagConstraints9.gridx = 1;
        gridBagConstraints9.gridy = 0;
        gridBagConstraints9.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints9.anchor = GridBagConstraints.WEST;
        gridBagConstraints9.weightx = 100.0;
        gridBagConstraints9.insets = new Insets(5, 5, 5, 5);
        typePanel.add(cinemaIdField, gridBagConstraints9);

        GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
        gridBagConstraints10.gridx = 0;
        gridBagConstraints10.gridy = 5;
        gridBagConstraints10.gridwidth = 2;
        gridBagConstraints10.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints10.weightx = 1.0;
        gridBagConstraints10.weighty = 1.0;
        // The sub-panel spans both main columns, so the id and type pairs share one row under the
        // cinema name.
        add(typePanel, gridBagConstraints10);
    }
}
