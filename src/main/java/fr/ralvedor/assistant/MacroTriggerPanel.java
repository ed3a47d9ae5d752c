/*
 * Wizard step where the user picks one binding in the server combo and maps the visible reference
 * entry's allowed items and types onto each hidden Salle's own. The constructor splits the
 * transfer list into hidden choices and the reference, then refresh fills both tables from
 * currentMacro's maps. save writes the tables back and sends the old and new binding to
 * MacroTriggerStore. next, previous, commit and MacroComboListener all call save first, so edits
 * land on the entry they were made for.
 */
package fr.ralvedor.assistant;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.jdesktop.swingx.JXTable;

import fr.ralvedor.tms.modele.Salle;
import fr.ralvedor.tms.modele.ServerConnectionPair;
import fr.ralvedor.tms.modele.ServerHandlePair;
import fr.ralvedor.tms.modele.persistence.Database;
import fr.ralvedor.tms.modele.persistence.MacroTriggerStore;
import fr.ralvedor.tms.serveurs.Assignment;
import fr.ralvedor.tms.serveurs.MacroBinding;
import fr.ralvedor.tms.serveurs.MacroEntry;
import fr.ralvedor.tms.util.GuiUtils;

public final class MacroTriggerPanel extends JPanel implements Chainable {

    private Assistant wizard;
    private ArrayList<Salle> macros;
    /**
     * Holds only the hidden entries, in list order. It backs macroCombo, and its first element is
     * the initial currentMacro.
     */
    private Vector<Salle> macroChoices = new Vector<Salle>();

    private MacroSubstitutionTableModel macroTableModel = new MacroSubstitutionTableModel();
    private TriggerTableModel triggerTableModel = new TriggerTableModel();

    /**
     * Last visible entry in the list. refresh reads its allowed items and types for the table rows
     * and its type for the locking rule, so the list needs at least one visible entry.
     */
    private Salle referenceMacro = null;
    /**
     * Entry whose maps the tables show and that save writes to. It is package-private so
     * MacroComboListener can replace it.
     */
    Salle currentMacro = null;
    /**
     * Set when any hidden entry has a type other than 3. With a type-3 reference, this flag shows
     * the warning and locks editing.
     */
    private boolean hasMixedMacros = false;
    /**
     * Bindings from the store, with a blank entry at index 0. serverCombo is built over this
     * vector.
     */
    private Vector<MacroBinding> servers = new Vector<MacroBinding>();
    /**
     * Binding last passed to the store as the new value, or the last one flagged selected at load.
     * Null stands for the blank entry.
     */
    private MacroBinding selectedServer = null;
    private JComboBox<MacroBinding> serverCombo;
    JComboBox macroCombo;

    public MacroTriggerPanel(Assistant parentWizard) {
        macros = parentWizard.getTransfers();
        for (Salle macro : macros) {
            if (!macro.isVisible() && macro.getType() != 3) {
                hasMixedMacros = true;
            }
            if (!macro.isVisible()) {
                macroChoices.add(macro);
            } else {
                // With several visible entries, each one overwrites the previous, so the last one
                // becomes the reference.
                referenceMacro = macro;
            }
        }
        // get(0) throws on an empty vector, so the list must hold at least one hidden entry.
        currentMacro = macroChoices.get(0);
        wizard = parentWizard;
        Database session = wizard.getSession();
        servers = MacroTriggerStore.selectMacros(session, null);
        // Empty first entry stands for "no macro"
        servers.add(0, new MacroBinding(null, new MacroEntry(" ", 0L)));
        // If several bindings report selected, the last in list order wins. If none do,
        // selectedServer stays null and refresh selects the blank entry.
        for (MacroBinding eachMacro : servers) {
            if (eachMacro.isSelected()) {
                selectedServer = eachMacro;
            }
        }
        // The components must exist before refresh, which configures the tables and combos built
        // here.
        initComponents();
        refresh();
    }

    /**
     * Rebuilds both tables for currentMacro and reapplies the locking rules and the server
     * selection. It runs at construction and after each macro switch.
     */
    final void refresh() {
        wizard.setNavigationEnabled(true, true, true);

        // Makes one row per item the reference allows, paired with currentMacro's mapped item.
        // HashMap.get yields null for an unmapped item, so such rows start empty.
        Vector<ServerConnectionPair> substitutions = new Vector<ServerConnectionPair>();
        HashMap<MacroBinding, MacroBinding> itemMap = currentMacro.getItemMap();
        for (MacroBinding item : referenceMacro.getAllowedItems()) {
            substitutions.add(new ServerConnectionPair(item, itemMap.get(item)));
        }
        macroTableModel.setRows(substitutions);
        Vector<ServerHandlePair> pairs = new Vector<ServerHandlePair>();
        HashMap<Assignment, Assignment> typeMap = currentMacro.getTypeMap();
        for (Assignment type : referenceMacro.getAllowedTypes()) {
            pairs.add(new ServerHandlePair(type, typeMap.get(type)));
        }
        triggerTableModel.setRows(pairs);

        // The renderer gets a clone of currentMacro's allowed-items vector rather than the Salle's
        // own instance.
        TriggerCellRenderer macroRenderer = new TriggerCellRenderer((Vector) currentMacro.getAllowedItems().clone(), currentMacro);
        // A fresh substitution table is created on every refresh and swapped into the scroll pane,
        // whereas triggerTable is created once and only reconfigured.
        JXTable substitutionTable = new JXTable(macroTableModel);
        substitutionTable.setSortable(false);
        substitutionTable.getColumn(0).setCellRenderer(macroRenderer);
        substitutionTable.getColumn(1).setCellRenderer(macroRenderer);
        Vector options = new Vector();
        options.addAll(macroRenderer.getOptions());
        substitutionTable.getColumn(1).setCellEditor(new ComboCellEditor(options));
        substitutionTable.getColumn(2).setCellRenderer(macroRenderer);
        substitutionTable.getColumn(2).setMaxWidth(200);
        // Column 2 survives only when currentMacro is type 3 and the reference is not. For
        // example, current 3 with reference 1 keeps it, current 3 with reference 3 drops it, and
        // any other current type drops it.
        if (currentMacro.getType() != 3 || referenceMacro.getType() == 3) {
            substitutionTable.removeColumn(substitutionTable.getColumn(2));
        }
        macroScrollPane.add(substitutionTable);
        // setViewportView makes the new table the visible view in place of the one from the
        // previous refresh.
        macroScrollPane.setViewportView(substitutionTable);

        SubstitutionCellRenderer triggerRenderer = new SubstitutionCellRenderer((Vector) currentMacro.getAllowedTypes().clone(), currentMacro);
        triggerTable.setSortable(false);
        triggerTable.getColumn(0).setCellRenderer(triggerRenderer);
        triggerTable.getColumn(1).setCellRenderer(triggerRenderer);
        Vector editorOptions = new Vector();
        editorOptions.addAll(triggerRenderer.getOptions());
        triggerTable.getColumn(1).setCellEditor(new ComboCellEditor(editorOptions));

        // The warning and the lock share one condition. For example, a type-3 reference plus a
        // hidden type-1 entry shows the warning and disables the tabs, their contents, the label
        // and macroCombo.
        dolbyWarningLabel.setVisible(referenceMacro.getType() == 3 && hasMixedMacros);
        tabbedPane.setEnabled(referenceMacro.getType() != 3 || !hasMixedMacros);
        GuiUtils.setComponentsEnabled(tabbedPane, referenceMacro.getType() != 3 || !hasMixedMacros);
        roomLabel.setEnabled(referenceMacro.getType() != 3 || !hasMixedMacros);
        macroCombo.setEnabled(referenceMacro.getType() != 3 || !hasMixedMacros);

        // Re-selects the remembered binding after each rebuild; null maps to index 0, the blank
        // entry.
        if (selectedServer != null) {
            serverCombo.setSelectedItem(selectedServer);
        } else {
            serverCombo.setSelectedIndex(0);
        }
    }

    @Override
    public final Chainable next() {
        save();
        return new DisplayConfigPanel(wizard, macros, 0);
    }

    @Override
    public final void commit() {
        save();
        wizard.transferAll();
        wizard.prepareTransfer();
        wizard.canFinish();
        wizard.saveLicenses();
        wizard.saveUserAccounts();
        wizard.transferAll();
        System.exit(0);
    }

    /**
     * Writes both tables into currentMacro. It passes the store the binding last saved (or selected
     * at construction) together with the one chosen now, then keeps the chosen one in selectedServer.
     * Always returns true.
     */
    final boolean save() {
        currentMacro.setItemMap(macroTableModel.getSubstitutions());
        currentMacro.setTypeMap(triggerTableModel.getSubstitutionPairs());
        MacroBinding chosen = getSelectedServer();
        // The store receives the previous binding and the new one, with null on either side for
        // the blank entry. For example, binding A flagged at load with the blank entry now chosen
        // passes (A, null).
        MacroTriggerStore.updateMacroLighting(wizard.getSession(), selectedServer, chosen);
        selectedServer = chosen;
        return true;
    }

    /**
     * Index 0 is the blank entry, so it maps to null and is never itself passed to the store.
     */
    private MacroBinding getSelectedServer() {
        MacroBinding selected = null;
        if (serverCombo.getSelectedIndex() != 0) {
            selected = (MacroBinding) serverCombo.getSelectedItem();
        }
        return selected;
    }

    @Override
    public final Chainable previous() {
        save();
        if (macros == null) {
            return new MacroManagerPanel(wizard);
        }
        if (macros.size() > 0) {
            return new RoomPanel(wizard, macros, macros.size());
        }
        return new RoomCountPanel(wizard);
    }

    private javax.swing.JTabbedPane tabbedPane;
    private JXTable triggerTable;
    private javax.swing.JLabel dolbyWarningLabel;
    private javax.swing.JLabel macroLabel;
    private javax.swing.JLabel roomLabel;
    private javax.swing.JScrollPane macroScrollPane;
    private javax.swing.JScrollPane triggerScrollPane;
    private javax.swing.JPanel spacerPanel;
    private javax.swing.JPanel macroTab;
    private javax.swing.JPanel macroPanel;
    private javax.swing.JPanel outerPanel;
    private javax.swing.JPanel associationPanel;
    private javax.swing.JPanel roomPanel;
    private javax.swing.JPanel triggerTab;

    /**
     * Builds the layout: a binding row on top, and below it the association area with the room row
     * and the two-tab pane. Table contents are left to refresh.
     */
    private void initComponents() {

	outerPanel = new javax.swing.JPanel();
        macroPanel = new javax.swing.JPanel();
        macroLabel = new javax.swing.JLabel();
        // Built over servers, so the constructor must fill that vector and insert the blank entry
        // before this runs.
        serverCombo = new JComboBox<MacroBinding>(servers);
        associationPanel = new javax.swing.JPanel();
        roomPanel = new javax.swing.JPanel();
        roomLabel = new javax.swing.JLabel();
        macroCombo = new JComboBox<Salle>(macroChoices);
        spacerPanel = new JPanel();
        dolbyWarningLabel = new JLabel();
        tabbedPane = new javax.swing.JTabbedPane();
        macroTab = new javax.swing.JPanel();
        macroScrollPane = new javax.swing.JScrollPane();
        triggerTab = new javax.swing.JPanel();
        triggerScrollPane = new javax.swing.JScrollPane();
        triggerTable = new org.jdesktop.swingx.JXTable();

	setLayout(new java.awt.GridBagLayout());

	outerPanel.setLayout(new java.awt.GridBagLayout());

        // Texts come from resource bundles; a missing bundle or key throws
        // MissingResourceException during construction.
        macroPanel.setBorder(javax.swing.BorderFactory.createTitledBorder(java.util.ResourceBundle.getBundle("fr/ralvedor/tms/ressources/langues/MessagesTmsPlaylistsManager").getString("LBL_CHOIX_MACRO_GENERIQUE")));
        macroPanel.setLayout(new java.awt.GridBagLayout());

        macroLabel.setText(java.util.ResourceBundle.getBundle("fr/ralvedor/tms/ressources/langues/MessagesAssistant").getString("LBL_MACRO_ALLUMAGE"));
        java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(10, 5, 10, 0);
        macroPanel.add(macroLabel, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(10, 5, 10, 0);
        macroPanel.add(serverCombo, gridBagConstraints);

	java.awt.GridBagConstraints gridBagConstraints1 = new java.awt.GridBagConstraints();
	gridBagConstraints1.gridx = 3;
	gridBagConstraints1.gridy = 0;
	gridBagConstraints1.fill = java.awt.GridBagConstraints.HORIZONTAL;
	gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
	gridBagConstraints1.weightx = 1.0;
	gridBagConstraints1.weighty = 1.0;
	outerPanel.add(macroPanel, gridBagConstraints1);

        java.awt.GridBagConstraints outerPanelConstraints = new java.awt.GridBagConstraints();
        outerPanelConstraints.gridx = 0;
        outerPanelConstraints.gridy = 0;
        outerPanelConstraints.fill = java.awt.GridBagConstraints.BOTH;
	outerPanelConstraints.weightx = 1.0;
	outerPanelConstraints.weighty = 1.0;
        add(outerPanel, outerPanelConstraints);

        associationPanel.setBorder(javax.swing.BorderFactory.createTitledBorder(java.util.ResourceBundle.getBundle("fr/ralvedor/tms/ressources/langues/MessagesAssistant").getString("TITRE_PANEL_ASSOCIATION_MACRO_TRIGGER")));
        associationPanel.setLayout(new java.awt.GridBagLayout());

            // In the roomPanel grid, row 0 holds the warning across two columns and row 1 holds
            // the label and macroCombo. A spacer sits in column 2.
            roomPanel.setLayout(new java.awt.GridBagLayout());

            roomLabel.setText(java.util.ResourceBundle.getBundle("fr/ralvedor/tms/ressources/langues/MessagesAssistant").getString("LBL_CHOIX_SALLE"));
            gridBagConstraints1 = new java.awt.GridBagConstraints();
            gridBagConstraints1.gridx = 0;
            gridBagConstraints1.gridy = 1;
            gridBagConstraints1.anchor = java.awt.GridBagConstraints.NORTHWEST;
            gridBagConstraints1.weightx = 1.0;
            gridBagConstraints1.weighty = 1.0;
            gridBagConstraints1.insets = new java.awt.Insets(10, 5, 5, 5);
            roomPanel.add(roomLabel, gridBagConstraints1);

        macroCombo.setMinimumSize(new java.awt.Dimension(28, 24));
        macroCombo.setPreferredSize(new java.awt.Dimension(28, 24));
        // Registered after the combo already holds its first item, so the initial selection does
        // not trigger a save.
        macroCombo.addItemListener(new MacroComboListener(this));
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints1.weightx = 10.0;
        gridBagConstraints1.weighty = 1.0;
        gridBagConstraints1.insets = new java.awt.Insets(5, 5, 5, 5);
        roomPanel.add(macroCombo, gridBagConstraints1);

        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 2;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints1.weightx = 100.0;
        roomPanel.add(spacerPanel, gridBagConstraints1);

        dolbyWarningLabel.setForeground(new java.awt.Color(255, 0, 0));
        dolbyWarningLabel.setText(java.util.ResourceBundle.getBundle("fr/ralvedor/tms/ressources/langues/MessagesAssistant").getString("LBL_DOLBY_REFERENT_DOREMI_PRESENT"));
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.gridwidth = 2;
        gridBagConstraints1.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.insets = new java.awt.Insets(5, 5, 5, 5);
        roomPanel.add(dolbyWarningLabel, gridBagConstraints1);

        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.weighty = 1.0;
        associationPanel.add(roomPanel, gridBagConstraints1);

        macroTab.setLayout(new java.awt.GridBagLayout());

	java.awt.GridBagConstraints gridBagConstraints2 = new java.awt.GridBagConstraints();
        gridBagConstraints2.gridx = 0;
        gridBagConstraints2.gridy = 1;
        gridBagConstraints2.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints2.weightx = 100.0;
        gridBagConstraints2.weighty = 100.0;
        macroTab.add(macroScrollPane, gridBagConstraints2);

        tabbedPane.addTab(java.util.ResourceBundle.getBundle("fr/ralvedor/tms/ressources/langues/MessagesTmsPlaylistsManager").getString("LIGNE_TITRE_MACRO"), macroTab);

        triggerTab.setLayout(new java.awt.GridBagLayout());

        // Bound once here; refresh later only sets renderers and the editor on this table.
        triggerTable.setModel(triggerTableModel);
	triggerScrollPane.setViewportView(triggerTable);

        gridBagConstraints2 = new java.awt.GridBagConstraints();
        gridBagConstraints2.gridx = 0;
        gridBagConstraints2.gridy = 1;
        gridBagConstraints2.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints2.weightx = 100.0;
        gridBagConstraints2.weighty = 100.0;
        triggerTab.add(triggerScrollPane, gridBagConstraints2);

        tabbedPane.addTab(java.util.ResourceBundle.getBundle("fr/ralvedor/tms/ressources/langues/MessagesTmsPlaylistsManager").getString("LIGNE_TITRE_TRIGGER"), triggerTab);

	gridBagConstraints2 = new java.awt.GridBagConstraints();
	gridBagConstraints2.gridx = 0;
	gridBagConstraints2.gridy = 1;
	gridBagConstraints2.fill = java.awt.GridBagConstraints.BOTH;
	gridBagConstraints2.weightx = 100.0;
	gridBagConstraints2.weighty = 100.0;
        associationPanel.add(tabbedPane, gridBagConstraints2);

        java.awt.GridBagConstraints associationConstraints = new java.awt.GridBagConstraints();
        associationConstraints.gridx = 0;
        associationConstraints.gridy = 1;
        associationConstraints.fill = java.awt.GridBagConstraints.BOTH;
        associationConstraints.weightx = 1.0;
        // A weight of 100 against outerPanel's 1 gives the association area nearly all extra
        // height.
        associationConstraints.weighty = 100.0;
        add(associationPanel, associationConstraints);
    }
}
