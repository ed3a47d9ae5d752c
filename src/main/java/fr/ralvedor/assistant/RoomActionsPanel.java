/*
 * Edits, room by room, the action fired for each of twelve show events, such as the start of a
 * session, ads, intermission, film start, end and eco mode. Settings live in the assistant's
 * connection map; refresh loads the rows for the current room name, and collectSettings writes
 * every row back into that map before any room change or navigation. Two helper buttons copy
 * values into the rows, either from the first row of the current room or from the map entries of
 * the first room. The room combo box holds the assistant's transfer list, whose first element is
 * read in the constructor, so that list must not be empty.
 */
package fr.ralvedor.assistant;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.modele.ActionKey;
import fr.ralvedor.tms.modele.ActionSettings;
import fr.ralvedor.tms.modele.Salle;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public final class RoomActionsPanel
extends JPanel implements Chainable {

    private Assistant assistant;
    /**
     * Rooms shown in the combo box, copied from the assistant's transfers; index 0 is the source
     * for duplicating the first room.
     */
    Vector rooms;
    /**
     * Shared connection map from the assistant, read by refresh and written by collectSettings, so
     * edits land in the assistant's own map.
     */
    HashMap<ActionKey, ActionSettings> actionSettings;
    /**
     * Name of the room whose actions are shown, used by refresh as the lookup key; it starts as
     * the first room's name.
     */
    String roomName;
    /**
     * Number of the selected room; it stays 0 until the combo box fires, and no method here reads
     * it.
     */
    int roomId;
    private JButton duplicateFirstLineButton;
    JButton duplicateFirstRoomButton;
    JComboBox roomComboBox;
    private JLabel choiceLabel;
    private JScrollPane actionsScrollPane;
    /**
     * First row, used as the copy source by the duplicate-first-line button.
     */
    ActionConfigPanel debutSeanceRow;
    private ActionConfigPanel defaultProjectorRow;
    private ActionConfigPanel ecoOnRow;
    private ActionConfigPanel ecoOffRow;
    private ActionConfigPanel endAdsRow;
    private ActionConfigPanel adsRow;
    private ActionConfigPanel intermissionRow;
    private ActionConfigPanel filmStartRow;
    private ActionConfigPanel creditsIn10MinRow;
    private ActionConfigPanel filmEndIn10MinRow;
    private ActionConfigPanel creditsRow;
    private ActionConfigPanel filmEndedRow;
    private JPanel actionsPanel;
    JPanel actionsListPanel;

    public RoomActionsPanel(Assistant assistant) {
        this.assistant = assistant;
        ArrayList list = assistant.getTransfers();
        this.rooms = new Vector<>();
        this.rooms.addAll(list);
        this.roomName = ((Salle)list.get(0)).getName2();
        this.actionSettings = assistant.getConnectionMap();
        RoomActionsPanel panel = this;
        this.actionsPanel = new JPanel();
        panel.actionsScrollPane = new JScrollPane();
        panel.actionsListPanel = new JPanel();
        // Each row gets its message key and this panel; the rows are then laid out top to bottom
        // in grid rows 0 to 11.
        panel.debutSeanceRow = new ActionConfigPanel(panel, "ACTION_DEBUT_SEANCE", true);
        panel.endAdsRow = new ActionConfigPanel(panel, "ACTION_FIMS_ANNONCES", true);
        panel.adsRow = new ActionConfigPanel(panel, "ACTION_PUBS", true);
        panel.intermissionRow = new ActionConfigPanel(panel, "ACTION_ENTRACTE", true);
        panel.filmStartRow = new ActionConfigPanel(panel, "ACTION_DEBUT_FILM", true);
        panel.creditsIn10MinRow = new ActionConfigPanel(panel, "ACTION_GENERIQUE_DANS_10_MIN", true);
        panel.filmEndIn10MinRow = new ActionConfigPanel(panel, "ACTION_FIN_FILM_DANS_10_MIN", true);
        panel.creditsRow = new ActionConfigPanel(panel, "ACTION_GENERIQUE", true);
        panel.filmEndedRow = new ActionConfigPanel(panel, "ACTION_FILM_TERMINE", true);
        panel.defaultProjectorRow = new ActionConfigPanel(panel, "ACTION_DEFAUT_PROJECTEUR", true);
        panel.ecoOnRow = new ActionConfigPanel(panel, "ACTION_MODE_ECO_ON", true);
        panel.ecoOffRow = new ActionConfigPanel(panel, "ACTION_MODE_ECO_OFF", true);
        panel.choiceLabel = new JLabel();
        panel.roomComboBox = new JComboBox(panel.rooms);
        panel.duplicateFirstLineButton = new JButton();
        panel.duplicateFirstRoomButton = new JButton();
        panel.setLayout(new GridBagLayout());
        ResourceBundle rb = ResourceBundle.getBundle("fr/ralvedor/tms/ressources/langues/MessagesAssistant");
        panel.actionsPanel.setBorder(BorderFactory.createTitledBorder(rb.getString("TITRE_PANEL_ACTIONS")));
        panel.actionsPanel.setLayout(new GridBagLayout());
        panel.actionsListPanel.setLayout(new GridBagLayout());
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        // Each row stretches to the column width but
        // keeps its own height.
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        // Only the first row sets weightx, which is enough to give the single column the full
        // width.
        gridBagConstraints.weightx = 100.0;
        gridBagConstraints.weighty = 1.0;
        panel.actionsListPanel.add(panel.debutSeanceRow, gridBagConstraints);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weighty = 1.0;
        panel.actionsListPanel.add(panel.endAdsRow, gridBagConstraints);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weighty = 1.0;
        panel.actionsListPanel.add(panel.adsRow, gridBagConstraints);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weighty = 1.0;
        panel.actionsListPanel.add(panel.intermissionRow, gridBagConstraints);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weighty = 1.0;
        panel.actionsListPanel.add(panel.filmStartRow, gridBagConstraints);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weighty = 1.0;
        panel.actionsListPanel.add(panel.creditsIn10MinRow, gridBagConstraints);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 6;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weighty = 1.0;
        panel.actionsListPanel.add(panel.filmEndIn10MinRow, gridBagConstraints);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 7;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weighty = 1.0;
        panel.actionsListPanel.add(panel.creditsRow, gridBagConstraints);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 8;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weighty = 1.0;
        panel.actionsListPanel.add(panel.filmEndedRow, gridBagConstraints);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 9;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weighty = 1.0;
        panel.actionsListPanel.add(panel.defaultProjectorRow, gridBagConstraints);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 10;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weighty = 1.0;
        panel.actionsListPanel.add(panel.ecoOnRow, gridBagConstraints);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 11;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weighty = 1.0;
        panel.actionsListPanel.add(panel.ecoOffRow, gridBagConstraints);
        panel.actionsScrollPane.setViewportView(panel.actionsListPanel);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        // Spans the four columns of the top row of label, combo box and the two duplicate buttons.
        gridBagConstraints.gridwidth = 4;
        // A weighty of 100 against the default 0 on the top row gives the scroll
        // pane all extra height.
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weighty = 100.0;
        // The top inset of 5 separates the list from the top row.
        gridBagConstraints.insets = new Insets(5, 0, 0, 0);
        panel.actionsPanel.add(panel.actionsScrollPane, gridBagConstraints);
        panel.choiceLabel.setText(rb.getString("ACTION_LIBELLE_CHOIX_SALLE"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.weightx = 1.0;
        panel.actionsPanel.add(panel.choiceLabel, gridBagConstraints);
        // The combo box font is enlarged by 4 points, and its size is fixed at 150 by 25.
        panel.roomComboBox.setFont(panel.roomComboBox.getFont().deriveFont(panel.roomComboBox.getFont().getSize() + 4.0f));
        panel.roomComboBox.setMinimumSize(new Dimension(150, 25));
        panel.roomComboBox.setPreferredSize(new Dimension(150, 25));
        panel.roomComboBox.addActionListener(new ActionListener(){

            @Override
            public final void actionPerformed(ActionEvent evt) {
                // The rows still show the previous room, so they are collected before roomName
                // changes; refresh then loads the new room's values.
                panel.collectSettings();
                panel.roomName = ((Salle)panel.roomComboBox.getSelectedItem()).getName2();
                panel.roomId = ((Salle)panel.roomComboBox.getSelectedItem()).getNumber();
                // Copying the first room onto itself is pointless, so that button is hidden while
                // index 0 is selected.
                if (panel.roomComboBox.getSelectedIndex() == 0) {
                    panel.duplicateFirstRoomButton.setVisible(false);
                } else {
                    panel.duplicateFirstRoomButton.setVisible(true);
                }
                panel.refresh();
            }
        });
        gridBagConstraints = new GridBagConstraints();
        // WEST keeps the combo box at the left of its wider cell.
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 100.0;
        gridBagConstraints.insets = new Insets(0, 3, 0, 0);
        panel.actionsPanel.add(panel.roomComboBox, gridBagConstraints);
        panel.duplicateFirstLineButton.setText(rb.getString("ACTION_DUPLIQUER_PREMIERE_LIGNE"));
        panel.duplicateFirstLineButton.addActionListener(new ActionListener(){

            @Override
            public final void actionPerformed(ActionEvent e) {
                try {
                    Component[] components;
                    // Copies type, address, port and wave path from the first row into every other
                    // row; non-row components are skipped.
                    for (Component component : components = panel.actionsListPanel.getComponents()) {
                        if (!(component instanceof ActionConfigPanel) || component == panel.debutSeanceRow) continue;
                        ActionConfigPanel row = (ActionConfigPanel)component;
                        row.setActionType(panel.debutSeanceRow.getActionType());
                        row.setAddress(panel.debutSeanceRow.getAddress());
                        row.setPort(panel.debutSeanceRow.getPort());
                        row.setWavePath(panel.debutSeanceRow.getWavePath());
                    }
                } catch (Exception exception) {
                    // Any exception from the setters goes to the shared handler; rows set before
                    // it keep their new values.
                    HypervisorDao.handleException(exception, null, false, null);
                }
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(0, 3, 0, 0);
        panel.actionsPanel.add(panel.duplicateFirstLineButton, gridBagConstraints);
        panel.duplicateFirstRoomButton.setText(rb.getString("ACTION_DUPLIQUER_PREMIERE_SALLE"));
        panel.duplicateFirstRoomButton.addActionListener(new ActionListener(){

            @Override
            public final void actionPerformed(ActionEvent evt) {
                // The first room in the list is the copy source, whatever room is selected.
                Salle salle = (Salle)panel.rooms.get(0);
                try {
                    Component[] components;
                    for (Component component : components = panel.actionsListPanel.getComponents()) {
                        if (!(component instanceof ActionConfigPanel)) continue;
                        ActionConfigPanel row = (ActionConfigPanel)component;
                        String key = row.getSalleKey();
                        ActionKey ak = new ActionKey(salle.getName2(), key);
                        // Lookup uses the two-argument key of room name and row key; a missing
                        // entry yields null, and the exception from reading it is caught below.
                        ActionSettings as = panel.actionSettings.get(ak);
                        row.setActionType(as.getType());
                        row.setAddress(as.getAddress());
                        row.setPort(as.getPort());
                        row.setWavePath(as.getWavePath());
                    }
                } catch (Exception exception) {
                    HypervisorDao.handleException(exception, null, false, null);
                }
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        panel.actionsPanel.add(panel.duplicateFirstRoomButton, gridBagConstraints);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 100.0;
        gridBagConstraints.weighty = 100.0;
        panel.add(panel.actionsPanel, gridBagConstraints);
        this.refresh();
    }

    /**
     * Also run at the end of the constructor, so the first room's settings appear as soon as the
     * step opens.
     */
    final void refresh() {
        ActionConfigPanel row;
        Component component;
        this.assistant.setNavigationEnabled(true, true, true);
        if (this.roomComboBox.getSelectedIndex() == 0) {
            this.duplicateFirstRoomButton.setVisible(false);
        } else {
            this.duplicateFirstRoomButton.setVisible(true);
        }
        Component[] components = this.actionsListPanel.getComponents();
        int n = components.length;
        for (int i = 0; i < n; ++i) {
            component = components[i];
            if (!(component instanceof ActionConfigPanel)) continue;
            row = (ActionConfigPanel)component;
            // Each row reads its own entry from the map for the current room name.
            row.loadAction(this.actionSettings, this.roomName);
        }
    }

    final void collectSettings() {
        for (Component component : this.actionsListPanel.getComponents()) {
            if (!(component instanceof ActionConfigPanel)) continue;
            ActionConfigPanel row = (ActionConfigPanel)component;
            String actionKey = row.getActionKey();
            String key = row.getSalleKey();
            // The key is built from the row's action key, its room key and 0, not from roomName.
            ActionKey ak = new ActionKey(actionKey, key, 0);
            // A row without a wave path is stored in the type, address and port form; a row with
            // one is stored in the type and wave path form.
            ActionSettings as = row.getWavePath() == null ? new ActionSettings(row.getActionType(), row.getAddress(), row.getPort()) : new ActionSettings(row.getActionType(), row.getWavePath());
            // put replaces any earlier entry for an equal key, so collecting twice keeps one entry
            // per row key.
            this.actionSettings.put(ak, as);
        }
    }

    @Override
    public final Chainable next() {
        // Both directions collect first, so edits survive leaving this step.
        this.collectSettings();
        return new AssistantPanel(this.assistant);
    }

    @Override
    public final Chainable previous() {
        this.collectSettings();
        return new WebAccessPanel(this.assistant);
    }

    @Override
    public final void commit() {
        this.collectSettings();
        this.assistant.prepareTransfer();
        this.assistant.canFinish();
        this.assistant.saveLicence();
        this.assistant.saveUserAccounts();
        this.assistant.releaseResources();
        this.assistant.transferAll();
        this.assistant.saveProfile();
        this.assistant.saveSettings();
        this.assistant.saveConnectionMap();
        this.assistant.savePowerSettings();
        this.assistant.saveLicenses();
        System.exit(0);
    }

    public final Assistant getAssistant() {
        return this.assistant;
    }
}
