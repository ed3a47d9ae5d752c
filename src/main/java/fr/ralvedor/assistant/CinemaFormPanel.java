/*
 * One wizard page per cinema, editing the entry at a one-based position in a list shared by every
 * page and by CinemaCountPanel. The constructor lays out the form and calls showCinema, which
 * titles the page, sets navigation and copies the entry into the fields. next and commit first
 * write the fields back through saveCinema and then run validateCinema, so edits reach the shared
 * list even when validation stops them; previous moves back without saving. Moving on builds a
 * fresh page at the next or previous position, or leaves for CinemaCountPanel,
 * MacroAssociationPanel or MediathequeConfigPanel at either end.
 */
package fr.ralvedor.assistant;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import fr.ralvedor.tms.modele.TabletWebServiceClient;
import fr.ralvedor.tms.modele.TmsModelFacade;
import fr.ralvedor.tms.util.GuiUtils;
import fr.ralvedor.tms.util.Messages;

public final class CinemaFormPanel extends JPanel implements Chainable {
    /**
     * Package-private so TestCinemaTask can pass the assistant to its loader.
     */
    Assistant assistant;
    /**
     * The list is not copied: every page and the count panel share it, and saveCinema edits its
     * entries in place.
     */
    private final ArrayList<TabletWebServiceClient> cinemas;
    /**
     * One-based index into cinemas, from 1 to cinemas.size(); showCinema and saveCinema subtract 1
     * from it.
     */
    private final int position;
    private JButton testButton;
    private JCheckBox webDistantCheckBox;
    private JCheckBox referentMacrosCheckBox;
    private JScrollPane scrollPane;
    private JLabel certificateLabel;
    private JLabel ipLabel;
    private JLabel nameLabel;
    private JLabel portLabel;
    private JPanel formPanel;
    private JPanel spacerPanel;
    /**
     * These four fields are package-private so TestButtonListener2 can read what is typed without
     * saving it to the list.
     */
    JTextField ipField;
    JTextArea noteArea;
    JTextField nameField;
    JTextField portField;

    public CinemaFormPanel(Assistant owner, ArrayList<TabletWebServiceClient> playlists, int index) {
        this.assistant = owner;
        this.cinemas = playlists;
        this.position = index;
        this.formPanel = new JPanel();
        this.nameLabel = new JLabel();
        this.ipLabel = new JLabel();
        this.certificateLabel = new JLabel();
        this.nameField = new JTextField();
        this.ipField = new JTextField();
        this.scrollPane = new JScrollPane();
        this.noteArea = new JTextArea();
        this.spacerPanel = new JPanel();
        this.testButton = new JButton();
        this.portLabel = new JLabel();
        this.portField = new JTextField();
        this.webDistantCheckBox = new JCheckBox();
        this.referentMacrosCheckBox = new JCheckBox();

        this.setLayout(new GridBagLayout());
        ResourceBundle messages = ResourceBundle.getBundle("fr/ralvedor/tms/ressources/langues/MessagesAssistant");

        // Placeholder title; showCinema replaces it with one formatted with the position and the
        // number of cinemas.
        this.formPanel.setBorder(BorderFactory.createTitledBorder(messages.getString("TITRE_PANEL_CINEMA")));
        this.formPanel.setLayout(new GridBagLayout());

        // Nom du cinéma
        this.nameLabel.setText(messages.getString("LBL_NOM_CINEMA"));
        // Rows of the form grid: 0 name, 1 IP, 2 port, 3 certificate label with the note area and
        // test button, 4 remote web checkbox, 5 referent checkbox.
        GridBagConstraints nameLabelConstraints = new GridBagConstraints();
        nameLabelConstraints.gridx = 0;
        nameLabelConstraints.gridy = 0;
        nameLabelConstraints.anchor = GridBagConstraints.NORTHWEST;
        nameLabelConstraints.weightx = 1.0;
        nameLabelConstraints.weighty = 1.0;
        nameLabelConstraints.insets = new Insets(5, 5, 5, 0);
        this.formPanel.add(this.nameLabel, nameLabelConstraints);

        // IP du cinéma
        this.ipLabel.setText(messages.getString("LBL_IP_CINEMA"));
        GridBagConstraints ipLabelConstraints = new GridBagConstraints();
        ipLabelConstraints.gridx = 0;
        ipLabelConstraints.gridy = 1;
        ipLabelConstraints.anchor = GridBagConstraints.NORTHWEST;
        ipLabelConstraints.weightx = 1.0;
        ipLabelConstraints.weighty = 1.0;
        ipLabelConstraints.insets = new Insets(0, 5, 5, 0);
        this.formPanel.add(this.ipLabel, ipLabelConstraints);

        // Certificat
        this.certificateLabel.setText(messages.getString("LBL_TABLETTES_CERTIFICAT"));
        GridBagConstraints certificateLabelConstraints = new GridBagConstraints();
        certificateLabelConstraints.gridx = 0;
        certificateLabelConstraints.gridy = 3;
        certificateLabelConstraints.anchor = GridBagConstraints.NORTHWEST;
        certificateLabelConstraints.weightx = 1.0;
        certificateLabelConstraints.weighty = 1.0;
        certificateLabelConstraints.insets = new Insets(0, 5, 0, 0);
        this.formPanel.add(this.certificateLabel, certificateLabelConstraints);

        this.nameField.setColumns(15);
        GridBagConstraints nameFieldConstraints = new GridBagConstraints();
        nameFieldConstraints.gridx = 1;
        nameFieldConstraints.gridy = 0;
        nameFieldConstraints.anchor = GridBagConstraints.NORTHWEST;
        nameFieldConstraints.weightx = 1.0;
        nameFieldConstraints.weighty = 1.0;
        nameFieldConstraints.insets = new Insets(5, 5, 5, 0);
        this.formPanel.add(this.nameField, nameFieldConstraints);

        this.ipField.setColumns(15);
        GridBagConstraints ipFieldConstraints = new GridBagConstraints();
        ipFieldConstraints.gridx = 1;
        ipFieldConstraints.gridy = 1;
        ipFieldConstraints.anchor = GridBagConstraints.NORTHWEST;
        ipFieldConstraints.weightx = 1.0;
        ipFieldConstraints.weighty = 1.0;
        ipFieldConstraints.insets = new Insets(0, 5, 5, 0);
        this.formPanel.add(this.ipField, ipFieldConstraints);

        this.noteArea.setColumns(20);
        this.noteArea.setLineWrap(true);
        this.noteArea.setRows(5);
        // The note area holds the text that saveCinema stores with setLogin and showCinema reads
        // back with getLogin2.
        this.scrollPane.setViewportView(this.noteArea);
        GridBagConstraints scrollPaneConstraints = new GridBagConstraints();
        scrollPaneConstraints.gridx = 1;
        scrollPaneConstraints.gridy = 3;
        scrollPaneConstraints.fill = GridBagConstraints.HORIZONTAL;
        scrollPaneConstraints.anchor = GridBagConstraints.NORTHWEST;
        scrollPaneConstraints.weightx = 100.0;
        scrollPaneConstraints.weighty = 1.0;
        scrollPaneConstraints.insets = new Insets(0, 5, 5, 0);
        this.formPanel.add(this.scrollPane, scrollPaneConstraints);

        // An empty panel with gaps from 0 up to Short.MAX_VALUE has no preferred size. With weight
        // 100 in column 3, row 5, it takes the spare space and keeps the form at the top left.
        GroupLayout groupLayout = new GroupLayout(this.spacerPanel);
        this.spacerPanel.setLayout(groupLayout);
        groupLayout.setHorizontalGroup(
            groupLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 0, Short.MAX_VALUE)
        );
        groupLayout.setVerticalGroup(
            groupLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 0, Short.MAX_VALUE)
        );
        GridBagConstraints spacerPanelConstraints = new GridBagConstraints();
        spacerPanelConstraints.gridx = 3;
        spacerPanelConstraints.gridy = 5;
        spacerPanelConstraints.weightx = 100.0;
        spacerPanelConstraints.weighty = 100.0;
        this.formPanel.add(this.spacerPanel, spacerPanelConstraints);

        this.testButton.setText(messages.getString("BTN_TEST"));
        // The test button reads the fields directly, so it can check values before they are saved
        // or validated.
        this.testButton.addActionListener(new TestButtonListener2(this));
        GridBagConstraints testButtonConstraints = new GridBagConstraints();
        testButtonConstraints.gridx = 2;
        testButtonConstraints.gridy = 3;
        testButtonConstraints.anchor = GridBagConstraints.SOUTHEAST;
        testButtonConstraints.insets = new Insets(5, 5, 5, 5);
        this.formPanel.add(this.testButton, testButtonConstraints);

        // Numéro de port
        this.portLabel.setText(messages.getString("LBL_PORT"));
        GridBagConstraints portLabelConstraints = new GridBagConstraints();
        portLabelConstraints.gridx = 0;
        portLabelConstraints.gridy = 2;
        portLabelConstraints.anchor = GridBagConstraints.NORTHWEST;
        portLabelConstraints.weightx = 1.0;
        portLabelConstraints.weighty = 1.0;
        portLabelConstraints.insets = new Insets(0, 5, 5, 0);
        this.formPanel.add(this.portLabel, portLabelConstraints);

        this.portField.setColumns(15);
        GridBagConstraints portFieldConstraints = new GridBagConstraints();
        portFieldConstraints.gridx = 1;
        portFieldConstraints.gridy = 2;
        portFieldConstraints.anchor = GridBagConstraints.NORTHWEST;
        portFieldConstraints.weightx = 1.0;
        portFieldConstraints.weighty = 1.0;
        portFieldConstraints.insets = new Insets(0, 5, 5, 0);
        this.formPanel.add(this.portField, portFieldConstraints);

        // Web distant
        this.webDistantCheckBox.setText(messages.getString("LBL_WEB_DISTANT"));
        GridBagConstraints webDistantCheckBoxConstraints = new GridBagConstraints();
        webDistantCheckBoxConstraints.gridx = 1;
        webDistantCheckBoxConstraints.gridy = 4;
        webDistantCheckBoxConstraints.anchor = GridBagConstraints.WEST;
        this.formPanel.add(this.webDistantCheckBox, webDistantCheckBoxConstraints);

        // Référent des macros
        this.referentMacrosCheckBox.setText(messages.getString("LBL_REFERENT_MACROS_CINEMADISTANT"));
        GridBagConstraints referentCheckBoxConstraints = new GridBagConstraints();
        referentCheckBoxConstraints.gridx = 1;
        referentCheckBoxConstraints.gridy = 5;
        referentCheckBoxConstraints.anchor = GridBagConstraints.NORTHWEST;
        referentCheckBoxConstraints.insets = new Insets(5, 0, 0, 0);
        this.formPanel.add(this.referentMacrosCheckBox, referentCheckBoxConstraints);

        GridBagConstraints formPanelConstraints = new GridBagConstraints();
        formPanelConstraints.gridx = 0;
        formPanelConstraints.gridy = 0;
        formPanelConstraints.fill = GridBagConstraints.BOTH;
        formPanelConstraints.weightx = 100.0;
        formPanelConstraints.weighty = 50.0;
        this.add(this.formPanel, formPanelConstraints);

        // Called last, once every component it fills exists.
        this.showCinema();
    }

    @Override
    public final Chainable next() {
        // Fields are saved before validation, so a refused page still leaves its edits in the
        // list.
        this.saveCinema();
        if (!this.validateCinema()) {
            // Returns null instead of a page when validation fails; validateCinema has already
            // shown the warning.
            return null;
        }

        // Not yet the last cinema: with 3 cinemas, page 2 leads to page 3.
        if (this.position < this.cinemas.size()) {
            return new CinemaFormPanel(this.assistant, this.cinemas, this.position + 1);
        }

        // On the last page, the macro panel is returned and its loadInBackground is queued with
        // invokeLater, so it runs on the event thread after this call has returned.
        if (this.assistant.isModified()) {
            MacroAssociationPanel macroPanel = new MacroAssociationPanel(this.assistant, this.cinemas);
            SwingUtilities.invokeLater(new TaskStarter(this, macroPanel));
            return macroPanel;
        }

        return new MediathequeConfigPanel(this.assistant);
    }

    @Override
    public final Chainable previous() {
        // Goes back without calling saveCinema, so edits on this page are not written to the list;
        // page 1 returns to the count step.
        if (this.position > 1) {
            return new CinemaFormPanel(this.assistant, this.cinemas, this.position - 1);
        }
        return new CinemaCountPanel(this.assistant);
    }

    @Override
    public final void commit() {
        // Same save order as CinemaCountPanel.commit, but it runs only once this page validates;
        // System.exit(0) then ends the process.
        this.saveCinema();
        if (!this.validateCinema()) {
            return;
        }
        this.assistant.saveUserAccounts();
        this.assistant.saveLicenses();
        this.assistant.saveLicence();
        this.assistant.saveUserData();
        this.assistant.releaseResources();
        this.assistant.transferAll();
        this.assistant.saveProfile();
        this.assistant.saveSettings();
        this.assistant.saveConnectionMap();
        this.assistant.saveProjectInfo();
        this.assistant.saveScreens();
        this.assistant.saveLabels();
        this.assistant.disposeTransport();
        this.assistant.saveScheduled();
        this.assistant.savePowerSettings();
        this.assistant.saveRemainingData();
        System.exit(0);
    }

    private void showCinema() {
        // The title is filled with the one-based position and the total, such as 2 and 3 for the
        // second of three cinemas.
        String title = Messages.getFormattedHallMessage("TITRE_PANEL_CINEMA", new Object[] { this.position, this.cinemas.size() });
        this.formPanel.setBorder(BorderFactory.createTitledBorder(title));
        ArrayList<?> transfers = this.assistant.getTransfers();
        // Without pending transfers, the second flag is on only before the last page; with
        // transfers it is always on. The third flag is on only on the last page.
        if (transfers.isEmpty()) {
            this.assistant.setNavigationEnabled(true, this.position < this.cinemas.size(), this.position == this.cinemas.size());
        } else {
            this.assistant.setNavigationEnabled(true, true, this.position == this.cinemas.size());
        }

        // get throws IndexOutOfBoundsException when position is outside 1..cinemas.size(); next
        // and previous only step within that range.
        TabletWebServiceClient cinema = this.cinemas.get(this.position - 1);
        this.ipField.setText(cinema.getHost());
        this.portField.setText(cinema.getPort());
        this.noteArea.setText(cinema.getLogin2());
        this.nameField.setText(cinema.getName());
        this.webDistantCheckBox.setSelected(cinema.getEnabled());
        this.referentMacrosCheckBox.setSelected(cinema.isReferent());

        // The referent box is disabled when any other entry, compared with equals, is already
        // referent, so a second cinema cannot be ticked while one already is. Each page is built
        // fresh, so this is recomputed on every visit.
        for (TabletWebServiceClient other : this.cinemas) {
            if (other.isReferent() && !cinema.equals(other)) {
                this.referentMacrosCheckBox.setEnabled(false);
            }
        }
    }

    /**
     * Copies every field into the list entry at this position. It runs before validation, so
     * validateCinema sees the current name and referent flag in the list.
     */
    private void saveCinema() {
        TabletWebServiceClient cinema = this.cinemas.get(this.position - 1);
        cinema.setName(this.nameField.getText());
        cinema.setHost(this.ipField.getText());
        cinema.setPort(this.portField.getText());
        cinema.setLogin(this.noteArea.getText());
        cinema.setEnabled(this.webDistantCheckBox.isSelected());
        cinema.setReferent(this.referentMacrosCheckBox.isSelected());
    }

    private boolean validateCinema() {
        // All four inputs must be non-empty; the note area is checked directly for an empty
        // string.
        if (GuiUtils.isFieldFilled(this.nameField)
                && GuiUtils.isFieldFilled(this.ipField)
                && GuiUtils.isFieldFilled(this.portField)
                && !"".equals(this.noteArea.getText())) {
            String cinemaName = this.nameField.getText();

            // index is one-based to match position, so the page's own entry is skipped. A name
            // already used at entry 1 while on page 2 reports index 1.
            int index = 1;
            for (TmsModelFacade other : this.cinemas) {
                if (index != this.position && cinemaName.equals(other.getName())) {
                    String errorMessage = Messages.getFormattedHallMessage("MSG_NOM_CINEMA_EXISTANT", new Object[] { index });
                    String title = Messages.getAssistantMessage("TITRE_APPLI");
                    GuiUtils.showMessageDialog(this.assistant, errorMessage, title, JOptionPane.WARNING_MESSAGE);
                    return false;
                }
                index++;
            }

            // Both sides are upper-cased, so the reserved word is refused whatever its case.
            String reservedName = Messages.getAllocineMessage("LBL_PARCOURIR").toUpperCase();
            if (reservedName.equals(this.nameField.getText().toUpperCase())) {
                String errorMessage = Messages.getAssistantMessage("MSG_NOM_CINEMA_RESERVE");
                String title = Messages.getAssistantMessage("TITRE_APPLI");
                GuiUtils.showMessageDialog(this.assistant, errorMessage, title, JOptionPane.WARNING_MESSAGE);
                return false;
            }

            // Checked only on the last page: at least one entry in the whole list must be
            // referent, and this page's box counts because it was just saved.
            if (this.position == this.cinemas.size()) {
                boolean hasReferent = false;
                for (TabletWebServiceClient other : this.cinemas) {
                    if (other.isReferent()) {
                        hasReferent = true;
                        break;
                    }
                }

                if (!hasReferent) {
                    String errorMessage = Messages.getAssistantMessage("MSG_NOM_CINEMA_REFERENT");
                    String title = Messages.getAssistantMessage("TITRE_APPLI");
                    GuiUtils.showMessageDialog(this.assistant, errorMessage, title, JOptionPane.WARNING_MESSAGE);
                    return false;
                }
            }

            return true;
        } else {
            // Any empty input lands here with a single incomplete-page warning.
            String errorMessage = Messages.getAssistantMessage("MSG_PANEL_INCOMPLET");
            String title = Messages.getAssistantMessage("TITRE_APPLI");
            GuiUtils.showMessageDialog(this.assistant, errorMessage, title, JOptionPane.WARNING_MESSAGE);
            return false;
        }
    }
}
