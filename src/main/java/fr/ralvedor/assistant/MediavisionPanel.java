/*
 * Edits delivery settings for one item: a Globecast checkbox, a server choice, a library folder,
 * the cinema name and one ScreenInfoPanel row per room. loadData fills the controls from the
 * ItemDetails, the assistant's project info and its session database. save writes them back to the
 * same objects and asks every row to save itself; validateInput checks the fields and every row.
 * Library controls are hidden while Globecast is checked, both in loadData and on later toggles
 * through GlobecastToggleListener.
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

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.gui.transportDCP.site.SiteClient;
import fr.ralvedor.tms.modele.ItemDetails;
import fr.ralvedor.tms.modele.Salle;
import fr.ralvedor.tms.modele.ServerConfig;
import fr.ralvedor.tms.modele.TmsModelFacade;
import fr.ralvedor.tms.modele.persistence.Database;
import fr.ralvedor.tms.util.GuiUtils;
import fr.ralvedor.tms.util.Messages;

public final class MediavisionPanel
    extends JPanel
{
    /**
     * Builds the controls only, with an empty server combo; no data is loaded.
     */
    public MediavisionPanel() {
        buildLayout();
    }

    /**
     * choices must be set before buildLayout, which builds the combo from it, and loadData needs
     * the built controls.
     */
    public MediavisionPanel(Assistant assistant, ItemDetails settings, Vector<ServerConfig> choices) {
        this.assistant = assistant;
        this.settings = settings;
        this.choices = choices;
        buildLayout();
        loadData();
    }

    private void loadData() {
        this.library = this.assistant.getProjectInfo();

        this.nameField.setText(this.library.getName());
        this.librairieField.setText(this.settings.getName());

        // -1 marks an item with no stored server; any other value is the key saved from getName2
        // and looked up through loadCpl.
        int nID = this.settings.getIndex();
        if (nID == -1) {
            if (!this.choices.isEmpty()) {
                // Defaults to the first server when there is one; with no servers the combo keeps
                // no selection.
                this.choiceCombo.setSelectedIndex(0);
            }
        } else {
            ServerConfig select = this.assistant.getSession()
                .loadCpl(String.valueOf(nID));
            this.choiceCombo.setSelectedItem(select);
        }

        Database db = this.assistant.getSession();

        // Globecast can only be chosen once its credentials are configured
        SiteClient settings = HypervisorDao.getGlobecastSettings(db);
        // Null settings, an empty password or an empty user name leaves the box disabled and
        // unchecked, so the library controls stay visible.
        if (settings == null || "".equals(settings.getPassword()) ||
            "".equals(settings.getUserName())) {
            this.globecastBox.setEnabled(false);
            this.globecastBox.setToolTipText(Messages.getWebMessage("MSG_CATALOG_NON_CONFIGURER"));
        }
        else {
            // setSelected fires no action event, so GlobecastToggleListener does not run and the
            // label text is set by hand below.
            this.globecastBox.setSelected(this.settings.isEnabled());

            if (this.globecastBox.isSelected()) {
                this.librairieLabel.setText(
                    Messages.getVersionLiteMessage("LBL_ASSISTANT_LIBRAIRIE_GLOBECAST"));
            } else {
                this.librairieLabel.setText(
                    Messages.getVersionLiteMessage("LBL_ASSISTANT_LIBRAIRIE"));
            }
        }

        // Same visibility rule as GlobecastToggleListener: library controls show only while
        // Globecast is unchecked.
        this.librairieLabel.setVisible(!this.globecastBox.isSelected());
        this.choiceCombo.setVisible(!this.globecastBox.isSelected());
        this.folderLabel.setVisible(!this.globecastBox.isSelected());
        this.librairieField.setVisible(!this.globecastBox.isSelected());

        // Every element is cast to Salle in the loop; an empty list leaves only the filler row.
        ArrayList rooms = this.assistant.getTransfers();

        int i = 0;
        this.rowsPanel.setLayout(new GridBagLayout());

        for (Salle salle : (ArrayList<Salle>) rooms) {
            GridBagConstraints gbc = new GridBagConstraints();
            gbc.gridx = 0;
            // Rows stack top to bottom in list order, one grid row each.
            gbc.gridy = i++;
            gbc.weighty = 1.0D;
            gbc.weightx = 100.0D;
            gbc.anchor = GridBagConstraints.NORTHWEST;

            ScreenInfoPanel s = new ScreenInfoPanel(salle);
            this.rowsPanel.add(s, gbc);
        }

        // Filler that pushes the rows to the top
        GridBagConstraints gbc2 = new GridBagConstraints();
        gbc2.gridx = 0;
        gbc2.gridy = i;
        // Weight 999 against 1 per room row lets the filler take almost all spare height.
        gbc2.weighty = 999.0D;
        gbc2.weightx = 100.0D;
        this.rowsPanel.add(new JPanel(), gbc2);
    }

    /**
     * Writes the controls back where loadData read them: the flag, folder and server into the
     * item, the cinema name into the project info.
     */
    public final void save() {
        this.settings.setEnabled(this.globecastBox.isSelected());
        this.library.setName(this.nameField.getText());
        this.settings.setName(this.librairieField.getText());

        if (this.choiceCombo.getSelectedItem() != null) {
            // The chosen server's getName2 must be a decimal integer, else parseInt throws
            // NumberFormatException; loadData turns it back with String.valueOf.
            this.settings.setIndex(Integer.parseInt(((ServerConfig)this.choiceCombo
                  .getSelectedItem()).getName2()));
        } else {
            // No selection stores -1, which loadData reads as no stored server.
            this.settings.setIndex(-1);
        }

        Component[] arrayOfComponent; int i = (arrayOfComponent = this.rowsPanel.getComponents()).length; for (int b = 0; b < i; b++) { Component c = arrayOfComponent[b];
            // The type check skips the filler JPanel that loadData adds.
            if (c instanceof ScreenInfoPanel) {
                ScreenInfoPanel s = (ScreenInfoPanel)c;
                s.saveScreen();
            }  }
    }

    public final boolean validateInput() {
        // The cinema name is always required; the library folder is required only when Globecast
        // is off.
        boolean valid = GuiUtils.isFieldFilled(this.nameField) &&
            (GuiUtils.isFieldFilled(this.librairieField) ||
            this.globecastBox.isSelected());

        Component[] arrayOfComponent; int i = (arrayOfComponent = this.rowsPanel.getComponents()).length; for (int b = 0; b < i; b++) { Component c = arrayOfComponent[b];
            if (c instanceof ScreenInfoPanel) {
                ScreenInfoPanel s = (ScreenInfoPanel)c;
                // Once valid is false, && skips isInputValid on the remaining rows.
                valid = valid && s.isInputValid();
            }  }

        return valid;
    }

    private void buildLayout() {
        this.scrollPane = new JScrollPane();
        this.rowsPanel = new JPanel();
        this.nameLabel = new JLabel();
        this.nameField = new JTextField();
        this.folderLabel = new JLabel();
        this.librairieField = new JTextField();
        this.librairieLabel = new JLabel();
        // Built from choices, so the constructor must set that field first; null gives an empty
        // combo.
        this.choiceCombo = this.choices == null ? new JComboBox<ServerConfig>()
            : new JComboBox<ServerConfig>(this.choices);
        this.globecastBox = new JCheckBox();

        setLayout(new GridBagLayout());

        this.rowsPanel.setLayout(new GridBagLayout());
        this.scrollPane.setViewportView(this.rowsPanel);

        GridBagConstraints constraints = new GridBagConstraints();
        constraints.gridx = 0;
        // Rows from top to bottom: 0 checkbox, 1 library label and server combo, 2 folder label
        // and field, 3 cinema name, 4 room list.
        constraints.gridy = 4;
        constraints.gridwidth = 2;
        constraints.fill = GridBagConstraints.BOTH;
        // The high weighty gives the room list nearly all spare height.
        constraints.weighty = 100.0D;
        constraints.insets = new Insets(5, 0, 0, 0);
        add(this.scrollPane, constraints);

        ResourceBundle configurationMessages = ResourceBundle.getBundle(
            "fr/ralvedor/tms/ressources/langues/MessagesAfficheurConfiguration");
        this.nameLabel.setText(configurationMessages.getString("LBL_NOM_CINEMA"));

        constraints = new GridBagConstraints();
        constraints.gridx = 0;
        constraints.gridy = 3;
        constraints.anchor = GridBagConstraints.WEST;
        constraints.weightx = 1.0D;
        constraints.weighty = 1.0D;
        constraints.insets = new Insets(5, 5, 5, 5);
        add(this.nameLabel, constraints);

        constraints = new GridBagConstraints();
        constraints.gridx = 1;
        constraints.gridy = 3;
        constraints.fill = GridBagConstraints.HORIZONTAL;
        constraints.anchor = GridBagConstraints.WEST;
        constraints.weightx = 100.0D;
        constraints.insets = new Insets(5, 5, 5, 5);
        add(this.nameField, constraints);

        ResourceBundle messages = ResourceBundle.getBundle(
            "fr/ralvedor/tms/ressources/langues/MessagesTmsRapports");
        this.folderLabel.setText(messages.getString("LBL_ASSISTANT_DOSSIER_LIBRAIRIE"));

        constraints = new GridBagConstraints();
        constraints.gridx = 0;
        constraints.gridy = 2;
        constraints.anchor = GridBagConstraints.LINE_START;
        constraints.insets = new Insets(5, 5, 5, 5);
        add(this.folderLabel, constraints);

        this.librairieField.setColumns(10);
        constraints = new GridBagConstraints();
        constraints.gridx = 1;
        constraints.gridy = 2;
        constraints.fill = GridBagConstraints.HORIZONTAL;
        constraints.anchor = GridBagConstraints.LINE_START;
        constraints.insets = new Insets(5, 5, 5, 5);
        add(this.librairieField, constraints);

        // Initial text only; loadData, when Globecast is configured, and GlobecastToggleListener
        // replace it from Messages.
        this.librairieLabel.setText(messages.getString("LBL_ASSISTANT_LIBRAIRIE"));

        constraints = new GridBagConstraints();
        constraints.gridx = 0;
        constraints.gridy = 1;
        constraints.anchor = GridBagConstraints.WEST;
        constraints.weightx = 1.0D;
        constraints.insets = new Insets(5, 5, 5, 5);
        add(this.librairieLabel, constraints);

        this.choiceCombo.setFont(this.choiceCombo.getFont().deriveFont(this.choiceCombo
              .getFont().getSize() + 4.0F));

        this.choiceCombo.setMinimumSize(new Dimension(150, 25));
        this.choiceCombo.setPreferredSize(new Dimension(150, 25));
        constraints = new GridBagConstraints();
        constraints.gridx = 1;
        constraints.gridy = 1;
        constraints.anchor = GridBagConstraints.WEST;
        constraints.weightx = 100.0D;
        constraints.insets = new Insets(5, 5, 5, 5);
        add(this.choiceCombo, constraints);

        this.globecastBox.setText(messages.getString("LBL_UTILISER_GLOBECAST"));
        // The listener gets this panel and toggles its package-visible controls.
        this.globecastBox.addActionListener(new GlobecastToggleListener(this));

        constraints = new GridBagConstraints();
        constraints.gridx = 0;
        constraints.gridy = 0;
        constraints.gridwidth = 2;
        constraints.anchor = GridBagConstraints.NORTHWEST;
        constraints.insets = new Insets(5, 0, 5, 5);
        add(this.globecastBox, constraints);
    }
    private ItemDetails settings;
    private Assistant assistant;
    private Vector<ServerConfig> choices;
    /**
     * Set from the assistant's project info in loadData; save writes the cinema name into it.
     */
    private TmsModelFacade library;
    /**
     * Package-visible so GlobecastToggleListener can change them.
     */
    JComboBox choiceCombo;
    JCheckBox globecastBox;
    JLabel folderLabel;
    JLabel librairieLabel;
    private JLabel nameLabel;
    private JScrollPane scrollPane;
    private JPanel rowsPanel;
    JTextField librairieField;
    private JTextField nameField;
}
