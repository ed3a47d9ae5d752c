/*
 * Swing panel that edits one room's server settings in a single row: a room number spinner, a
 * server type combo, a serial field, a public key hash field shown only for the "Dolby" type, and
 * an IP field. The constructor builds the controls and then loads the Salle passed in, turning its
 * integer type code into a combo label. While the user edits, ServerTypeListener2 reads the
 * package-visible controls to show or hide the hash and IP pairs. buildServerConfig copies the
 * controls into a new Salle, and applyToServerConfig writes the same values into the Salle given
 * at construction.
 */
package fr.ralvedor.assistant;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ResourceBundle;

import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;

import fr.ralvedor.tms.modele.Salle;

/**
 * Ecran de configuration du serveur
 *
 */
public final class ServerSettingsPanel extends JPanel {

    /** Salle éditée par cet écran */
    private Salle serverConfig;
    
    /**
     * Used only to supply the session for the Salle created in buildServerConfig.
     */
    private Assistant assistant;
    /**
     * The package-private controls are read directly by ServerTypeListener2, which toggles the
     * visibility of the IP and public key hash pairs when the type changes.
     */
    JComboBox typeCombo;
    JLabel ipLabel;
    
    private JLabel roomNumberLabel;
    private JLabel serialLabel;
    JLabel publicKeyHashLabel;
    private JLabel typeLabel;
    private JPanel spacerPanel;
    JTextField ipField;
    private JSpinner roomSpinner;
    private JTextField serialField;
    JTextField publicKeyHashField;
    
    
    /**
     * initComponents must run first: every field read below is created there, and the combo's item
     * listener is attached there before the switch changes the selection.
     */
    public ServerSettingsPanel(Assistant assistant, Salle serverConfig) {
        this.serverConfig = serverConfig;
        this.assistant = assistant;
        
        initComponents();
        
        // The spinner's model counts from 0 to 99 in steps of 1.
        roomSpinner.setValue(this.serverConfig.getNumber());
        
        // The model starts with "Doremi" selected, so a code other than 1 changes the selection
        // and fires ServerTypeListener2, which also hides the IP pair for the Christie, Barco and
        // Sony labels. For code 1, or a code no case lists, the selection stays on "Doremi", no
        // event fires and the IP pair keeps its initial visible state. Each case still sets the
        // hash pair itself, showing it only for code 3.
        switch (this.serverConfig.getType()) {
            case 1:
                typeCombo.setSelectedItem("Doremi");
                publicKeyHashLabel.setVisible(false);
                publicKeyHashField.setVisible(false);
                break;
            case 2:
                typeCombo.setSelectedItem("GDC");
                publicKeyHashLabel.setVisible(false);
                publicKeyHashField.setVisible(false);
                break;
            case 3:
                typeCombo.setSelectedItem("Dolby");
                publicKeyHashLabel.setVisible(true);
                publicKeyHashField.setVisible(true);
                break;
            case 4:
                typeCombo.setSelectedItem("Christie IMB-S2");
                publicKeyHashLabel.setVisible(false);
                publicKeyHashField.setVisible(false);
                break;
            case 5:
                typeCombo.setSelectedItem("Barco");
                publicKeyHashLabel.setVisible(false);
                publicKeyHashField.setVisible(false);
                break;
            case 7:
                typeCombo.setSelectedItem("Christie IMB-S3");
                publicKeyHashLabel.setVisible(false);
                publicKeyHashField.setVisible(false);
                break;
            case 8:
                typeCombo.setSelectedItem("Sony");
                publicKeyHashLabel.setVisible(false);
                publicKeyHashField.setVisible(false);
                break;
            case 9:
                typeCombo.setSelectedItem("Imax");
                publicKeyHashLabel.setVisible(false);
                publicKeyHashField.setVisible(false);
                break;
            case 10:
                typeCombo.setSelectedItem("Dolby IMS");
                publicKeyHashLabel.setVisible(false);
                publicKeyHashField.setVisible(false);
                break;
            case 11:
                typeCombo.setSelectedItem("Christie IMB-S4");
                publicKeyHashLabel.setVisible(false);
                publicKeyHashField.setVisible(false);
                break;
            case 12:
                typeCombo.setSelectedItem("Imax ICLPS/XT");
                publicKeyHashLabel.setVisible(false);
                publicKeyHashField.setVisible(false);
                break;
            // Codes not listed, such as 0 or 6, land here; once saved, the "Doremi" label is
            // stored as code 1.
            default:
                // Doremi par défaut
                typeCombo.setSelectedItem("Doremi");
                publicKeyHashLabel.setVisible(false);
                publicKeyHashField.setVisible(false);
                break;
        }

        // The Salle's name fills the serial field and its getIpAddress value fills the public key
        // hash field; both save methods write these two fields back through setName and
        // setIpAddress.
        serialField.setText(this.serverConfig.getName());
        publicKeyHashField.setText(this.serverConfig.getIpAddress());
        ipField.setText(this.serverConfig.getHost());
    }
    
    /**
     * Creates every control and places it in row 0 of a GridBagLayout, ordered by gridx: room pair
     * (0, 1), type pair (2, 3), serial pair (4, 5), hash pair (6, 7), IP label (8) and a spacer
     * (10).
     */
    private void initComponents() {

        typeCombo = new JComboBox<>();
        serialLabel = new JLabel();
        serialField = new JTextField();
        publicKeyHashLabel = new JLabel();
        publicKeyHashField = new JTextField();
        roomNumberLabel = new JLabel();
        roomSpinner = new JSpinner();
        typeLabel = new JLabel();
        spacerPanel = new JPanel();
        ipLabel = new JLabel();
        ipField = new JTextField();

        setLayout(new GridBagLayout());

        // These label strings must match, character for character, those used in the constructor
        // switch, both save methods and ServerTypeListener2, because all of them compare with
        // equals. The list order is display order only and is unrelated to the type codes. The
        // listener is added after setModel, so only later selection changes reach it.
        typeCombo.setModel(new DefaultComboBoxModel<>(new String[]{"Doremi", "GDC", "Dolby", "Dolby IMS", "Christie IMB-S2", "Christie IMB-S3", "Christie IMB-S4", "Barco", "Sony", "Imax", "Imax ICLPS/XT"}));
        typeCombo.addItemListener(new ServerTypeListener2(this));
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 0, 20);
        add(typeCombo, gridBagConstraints);

        // Label texts are looked up by key; getBundle throws MissingResourceException if the
        // bundle is not found, and getString throws it for a missing key.
        ResourceBundle bundle = ResourceBundle.getBundle("fr/ralvedor/tms/ressources/langues/MessagesAssistant");
        serialLabel.setText(bundle.getString("LBL_SERIAL_SERVEUR")); // NOI18N
        GridBagConstraints gridBagConstraints_2 = new GridBagConstraints();
        gridBagConstraints_2.gridx = 4;
        gridBagConstraints_2.gridy = 0;
        gridBagConstraints_2.anchor = GridBagConstraints.WEST;
        gridBagConstraints_2.weightx = 1.0;
        gridBagConstraints_2.weighty = 1.0;
        gridBagConstraints_2.insets = new Insets(5, 5, 0, 0);
        add(serialLabel, gridBagConstraints_2);

        serialField.setColumns(12);
        // When the panel is narrower than the preferred widths, GridBagLayout falls back to
        // minimum sizes; this 166 by 20 minimum keeps the field from collapsing.
        serialField.setMinimumSize(new Dimension(166, 20));
        GridBagConstraints gridBagConstraints_3 = new GridBagConstraints();
        gridBagConstraints_3.gridx = 5;
        gridBagConstraints_3.gridy = 0;
        gridBagConstraints_3.anchor = GridBagConstraints.WEST;
        gridBagConstraints_3.weightx = 1.0;
        gridBagConstraints_3.weighty = 1.0;
        gridBagConstraints_3.insets = new Insets(5, 5, 0, 20);
        add(serialField, gridBagConstraints_3);

        publicKeyHashLabel.setText(bundle.getString("LBL_PUBLICKEYHASH")); // NOI18N
        GridBagConstraints gridBagConstraints_4 = new GridBagConstraints();
        gridBagConstraints_4.gridx = 6;
        gridBagConstraints_4.gridy = 0;
        gridBagConstraints_4.anchor = GridBagConstraints.WEST;
        gridBagConstraints_4.weighty = 1.0;
        gridBagConstraints_4.insets = new Insets(5, 0, 0, 0);
        add(publicKeyHashLabel, gridBagConstraints_4);

        publicKeyHashField.setColumns(15);
        publicKeyHashField.setMinimumSize(new Dimension(166, 20));
        GridBagConstraints gridBagConstraints_5 = new GridBagConstraints();
        gridBagConstraints_5.gridx = 7;
        gridBagConstraints_5.gridy = 0;
        gridBagConstraints_5.anchor = GridBagConstraints.WEST;
        gridBagConstraints_5.weighty = 1.0;
        gridBagConstraints_5.insets = new Insets(5, 5, 0, 0);
        add(publicKeyHashField, gridBagConstraints_5);

        roomNumberLabel.setText(bundle.getString("LBL_NUMERO_SALLE")); // NOI18N
        GridBagConstraints gridBagConstraints_6 = new GridBagConstraints();
        gridBagConstraints_6.gridx = 0;
        gridBagConstraints_6.gridy = 0;
        gridBagConstraints_6.anchor = GridBagConstraints.WEST;
        gridBagConstraints_6.weightx = 1.0;
        gridBagConstraints_6.weighty = 1.0;
        gridBagConstraints_6.insets = new Insets(5, 5, 0, 0);
        add(roomNumberLabel, gridBagConstraints_6);

        // The spinner holds Integer values from 0 to 99, starting at 0, which lets both save
        // methods parse its value as an int.
        roomSpinner.setModel(new SpinnerNumberModel(0, 0, 99, 1));
        GridBagConstraints gridBagConstraints_7 = new GridBagConstraints();
        gridBagConstraints_7.gridx = 1;
        gridBagConstraints_7.gridy = 0;
        gridBagConstraints_7.anchor = GridBagConstraints.WEST;
        gridBagConstraints_7.weightx = 1.0;
        gridBagConstraints_7.weighty = 1.0;
        gridBagConstraints_7.insets = new Insets(5, 5, 0, 20);
        add(roomSpinner, gridBagConstraints_7);

        typeLabel.setText(bundle.getString("LBL_TYPE_SERVEUR")); // NOI18N
        GridBagConstraints gridBagConstraints_8 = new GridBagConstraints();
        gridBagConstraints_8.gridx = 2;
        gridBagConstraints_8.gridy = 0;
        gridBagConstraints_8.anchor = GridBagConstraints.WEST;
        gridBagConstraints_8.weightx = 1.0;
        gridBagConstraints_8.weighty = 1.0;
        gridBagConstraints_8.insets = new Insets(5, 5, 0, 0);
        add(typeLabel, gridBagConstraints_8);

        // With zero minimum and unbounded maximum gaps, the spacer takes whatever size its grid
        // cell gives it.
        GroupLayout spacerPanelLayout = new GroupLayout(spacerPanel);
        spacerPanel.setLayout(spacerPanelLayout);
        spacerPanelLayout.setHorizontalGroup(
                spacerPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGap(0, 0, Short.MAX_VALUE)
        );
        spacerPanelLayout.setVerticalGroup(
                spacerPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGap(0, 0, Short.MAX_VALUE)
        );

        GridBagConstraints gridBagConstraints_9 = new GridBagConstraints();
        gridBagConstraints_9.gridx = 10;
        gridBagConstraints_9.gridy = 0;
        gridBagConstraints_9.anchor = GridBagConstraints.WEST;
        // With weightx 10000 against 1.0 for the other columns, almost all extra width goes to
        // column 10, so each other column gets only about a ten-thousandth of it and the controls
        // stay near their preferred widths on the left.
        gridBagConstraints_9.weightx = 10000.0;
        gridBagConstraints_9.weighty = 100000.0;
        add(spacerPanel, gridBagConstraints_9);

        ipLabel.setText(bundle.getString("LBL_ADRESSE_IP")); // NOI18N
        GridBagConstraints gridBagConstraints_10 = new GridBagConstraints();
        gridBagConstraints_10.gridx = 8;
        gridBagConstraints_10.gridy = 0;
        gridBagConstraints_10.anchor = GridBagConstraints.WEST;
        gridBagConstraints_10.weightx = 1.0;
        gridBagConstraints_10.weighty = 1.0;
        gridBagConstraints_10.insets = new Insets(5, 5, 0, 0);
        add(ipLabel, gridBagConstraints_10);

        ipField.setColumns(12);
        ipField.setMinimumSize(new Dimension(166, 20));
        GridBagConstraints gridBagConstraints_11 = new GridBagConstraints();
        gridBagConstraints_11.gridy = 0;
        gridBagConstraints_11.anchor = GridBagConstraints.WEST;
        gridBagConstraints_11.weightx = 1.0;
        gridBagConstraints_11.weighty = 1.0;
        gridBagConstraints_11.insets = new Insets(5, 5, 0, 20);
        add(ipField, gridBagConstraints_11);

    }

    /**
     * Construction de la nouvelle classe Salle à partir des champs de la page graphique
     * @return config
     */
    public final Salle buildServerConfig() {

        // A fresh Salle is built from the assistant's session with fixed initial constructor
        // values. Every value the screen edits is set below, and the Salle held by this panel is
        // left unchanged.
        Salle config = new Salle(assistant.getSession(), "", 0, "", "", 1, "", "", "", "", "", "", false, false);

        // Récupération des informations de l'écran de configuration
        if (ipField.getText().isEmpty()) {
            config.setServerAddress("127.0.0.1");
        } else {
            config.setServerAddress(ipField.getText());
        }
        config.setProjectorLabel("127.0.0.1");

        config.setName(serialField.getText());
        config.setIpAddress(publicKeyHashField.getText());

        // The spinner value is an Integer, so its text, for example "12", parses back to 12.
        int number = Integer.parseInt(roomSpinner.getValue() + "");
        config.setNumber(number);

        // Inverse of the constructor switch: "Doremi" 1, "GDC" 2, "Dolby" 3, "Christie IMB-S2" 4,
        // "Barco" 5, "Sony" 8, "Imax" 9, "Dolby IMS" 10, "Christie IMB-S4" 11, "Imax ICLPS/XT" 12.
        // The only combo label left for the final else is "Christie IMB-S3", which gets 7. Adding
        // a label means updating this chain, the one in applyToServerConfig, the switch and the
        // model list together.
        if (typeCombo.getSelectedItem().equals("Doremi")) {
            config.setType(1);
        } else if (typeCombo.getSelectedItem().equals("GDC")) {
            config.setType(2);
        } else if (typeCombo.getSelectedItem().equals("Dolby")) {
            config.setType(3);
        } else if (typeCombo.getSelectedItem().equals("Barco")) {
            config.setType(5);
        } else if (typeCombo.getSelectedItem().equals("Christie IMB-S2")) {
            config.setType(4);
        } else if (typeCombo.getSelectedItem().equals("Sony")) {
            config.setType(8);
        } else if (typeCombo.getSelectedItem().equals("Imax")) {
            config.setType(9);
        } else if (typeCombo.getSelectedItem().equals("Imax ICLPS/XT")) {
            config.setType(12);
        } else if (typeCombo.getSelectedItem().equals("Dolby IMS")) {
            config.setType(10);
        } else if (typeCombo.getSelectedItem().equals("Christie IMB-S4")) {
            config.setType(11);
        } else {
            config.setType(7);
        }

        // Mise à jour de la salle, la salle est connectée
        config.setConnected(true);

        return config;
    }

    /**
     * Mise à jour de la classe Salle à partir des champs de la page graphique
     */
    public final void applyToServerConfig() {

        // Récupération des informations de l'écran de configuration
        if (ipField.getText().isEmpty()) {
            // Same rules as in buildServerConfig, but the values are written into the Salle given
            // to the constructor, so any holder of that object sees the changes in place.
            serverConfig.setServerAddress("127.0.0.1");
        } else {
            serverConfig.setServerAddress(ipField.getText());
        }
        serverConfig.setProjectorLabel("127.0.0.1");

        serverConfig.setName(serialField.getText());
        serverConfig.setIpAddress(publicKeyHashField.getText());

        int number = Integer.parseInt(roomSpinner.getValue() + "");
        serverConfig.setNumber(number);

        // This chain must stay identical to the one in buildServerConfig, or an updated Salle and
        // a newly built one would get different codes for the same label.
        if (typeCombo.getSelectedItem().equals("Doremi")) {
            serverConfig.setType(1);
        } else if (typeCombo.getSelectedItem().equals("GDC")) {
            serverConfig.setType(2);
        } else if (typeCombo.getSelectedItem().equals("Dolby")) {
            serverConfig.setType(3);
        } else if (typeCombo.getSelectedItem().equals("Barco")) {
            serverConfig.setType(5);
        } else if (typeCombo.getSelectedItem().equals("Christie IMB-S2")) {
            serverConfig.setType(4);
        } else if (typeCombo.getSelectedItem().equals("Sony")) {
            serverConfig.setType(8);
        } else if (typeCombo.getSelectedItem().equals("Imax")) {
            serverConfig.setType(9);
        } else if (typeCombo.getSelectedItem().equals("Imax ICLPS/XT")) {
            serverConfig.setType(12);
        } else if (typeCombo.getSelectedItem().equals("Dolby IMS")) {
            serverConfig.setType(10);
        } else if (typeCombo.getSelectedItem().equals("Christie IMB-S4")) {
            serverConfig.setType(11);
        } else {
            serverConfig.setType(7);
        }

        // Mise à jour de la salle, la salle est connectée
        serverConfig.setConnected(true);
    }
}
