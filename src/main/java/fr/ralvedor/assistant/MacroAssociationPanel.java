/*
 * Wizard step that lets the user map the referent client's macros and triggers onto each other
 * client in the list, one client at a time. The constructor keeps the referent apart as
 * selectedMacro and puts every other client into the combo, starting with the first as
 * currentMacro. Choosing another client in the combo writes the tables back into the client being
 * left, switches currentMacro and starts a background load. refreshTables builds one row per
 * referent macro or trigger, paired with the current client's mapped value, and enables or
 * disables the step from the Dolby referent flags. Every navigation method calls saveEdits first,
 * so table edits always land in currentMacro.
 */
package fr.ralvedor.assistant;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.table.TableColumn;

import org.jdesktop.swingx.JXTable;

import fr.ralvedor.tms.modele.ServerConnectionPair;
import fr.ralvedor.tms.modele.ServerHandlePair;
import fr.ralvedor.tms.modele.TabletWebServiceClient;
import fr.ralvedor.tms.serveurs.Assignment;
import fr.ralvedor.tms.serveurs.MacroBinding;
import fr.ralvedor.tms.util.GuiUtils;
import fr.ralvedor.tms.util.LogManager;
import fr.ralvedor.tms.util.taskdialog.BackgroundTask;

public final class MacroAssociationPanel extends JPanel implements Chainable {

    Assistant assistant;

    /**
     * Full client list, referent included; it goes unchanged to the background loader and back to
     * the previous step.
     */
    ArrayList<TabletWebServiceClient> macros;
    /**
     * Items shown in the combo: only the clients that are not referent.
     */
    private Vector<TabletWebServiceClient> choices = new Vector<TabletWebServiceClient>();

    private MacroSubstitutionTableModel productTableModel = new MacroSubstitutionTableModel();
    private TriggerTableModel triggerTableModel = new TriggerTableModel();
    
    /**
     * The referent client whose macros and triggers form the left side of every row; stays null
     * when no client is referent, and refreshTables then does nothing.
     */
    private TabletWebServiceClient selectedMacro = null;
    /**
     * Client whose mappings are shown and edited; saveEdits writes into whichever client this
     * points to at the time.
     */
    TabletWebServiceClient currentMacro = null;

    /**
     * Set once any combo client is not a Dolby referent and never set back to false, so the
     * warning state holds for the life of the panel.
     */
    private boolean dirty = false;

    JComboBox cinemaCombo;

    public MacroAssociationPanel(Assistant assistant, ArrayList<TabletWebServiceClient> macros) {
        this.macros = macros;
        
        //On remplit les choix disponibles ; la macro principale est gardée à part
        for (TabletWebServiceClient macro : macros) {
            // If several clients are referent, the last one in the list wins.
            if (!macro.isReferent()) {
                choices.add(macro);
            } else {
                this.selectedMacro = macro;
            }
        }

        // Needs at least one non-referent client; with none, get(0) throws
        // ArrayIndexOutOfBoundsException.
        this.currentMacro = choices.get(0);
        
        this.assistant = assistant;

        topPanel = new JPanel();
        cinemaLabel = new JLabel();
        this.cinemaCombo = new JComboBox(choices);
        spacerPanel = new JPanel();
        warningLabel = new JLabel();
        tabbedPane = new JTabbedPane();
        macroPanel = new JPanel();
        macroScrollPane = new JScrollPane();
        triggerPanel = new JPanel();
        triggerScrollPane = new JScrollPane();
        table = new JXTable();

        ResourceBundle bundles = ResourceBundle.getBundle("fr/ralvedor/tms/ressources/langues/MessagesAssistant");

        setBorder(
                BorderFactory.createTitledBorder(
                bundles.getString("TITRE_PANEL_ASSOCIATION_MACRO_TRIGGER")));
        setLayout(new GridBagLayout());

        topPanel.setLayout(new GridBagLayout());

        cinemaLabel.setText(bundles.getString("LBL_CHOIX_CINEMA"));
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(10, 5, 5, 5);
        topPanel.add(cinemaLabel, gridBagConstraints);

        cinemaCombo.setMinimumSize(new Dimension(28, 24));
        cinemaCombo.setPreferredSize(new Dimension(28, 24));
        cinemaCombo.addItemListener(new ItemListener(){
            @Override
            public void itemStateChanged(ItemEvent itemEvent) {
                // The combo fires DESELECTED for the old item and SELECTED for the new one; acting
                // only on SELECTED runs the switch once per change.
                if (itemEvent.getStateChange() == ItemEvent.SELECTED){
                    // Must run before currentMacro is reassigned, otherwise the edits in the
                    // tables would be written into the newly chosen client.
                    saveEdits();
                    currentMacro = (TabletWebServiceClient) cinemaCombo.getSelectedItem();
                    loadInBackground();
                }
            }});

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 100.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        topPanel.add(cinemaCombo, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        // Empty panel with a large horizontal weight that takes the spare width of the top row.
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 100.0;
        topPanel.add(spacerPanel, gridBagConstraints);

        warningLabel.setForeground(new Color(255, 0, 0));
        // Shown only by refreshTables when the referent is a Dolby referent and dirty is set;
        // loadInBackground hides it again.
        warningLabel.setText(bundles.getString("LBL_DOLBY_REFERENT_DOREMI_PRESENT_CINEMADISTANT"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        topPanel.add(warningLabel, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        add(topPanel, gridBagConstraints);

        macroPanel.setLayout(new GridBagLayout());

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 100.0;
        gridBagConstraints.weighty = 100.0;
        macroPanel.add(macroScrollPane, gridBagConstraints);

        ResourceBundle playlistsBundle = ResourceBundle.getBundle("fr/ralvedor/tms/ressources/langues/MessagesTmsPlaylistsManager");

        tabbedPane.addTab(playlistsBundle.getString("LIGNE_TITRE_MACRO"), macroPanel);

        triggerPanel.setLayout(new GridBagLayout());

        // The trigger table keeps this one model for its whole life, while the macro table is
        // rebuilt on every refresh.
        table.setModel(triggerTableModel);
        
        triggerScrollPane.setViewportView(table);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 100.0;
        gridBagConstraints.weighty = 100.0;
        triggerPanel.add(triggerScrollPane, gridBagConstraints);

        tabbedPane.addTab(playlistsBundle.getString("LIGNE_TITRE_TRIGGER"), triggerPanel);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 100.0;
        gridBagConstraints.weighty = 100.0;
        add(tabbedPane, gridBagConstraints);
    }

    public final void refreshTables() {
        // Stops at the first client that is not a Dolby referent; one such client is enough to set
        // dirty.
        for (TabletWebServiceClient macro : this.choices) {
            if (!macro.isDolbyReferent()) {
                this.dirty = true;
                break;
            }
        }
        
        if (selectedMacro == null) return;
        
        assistant.setNavigationEnabled(true, true, true);
        
        Vector macroSubstitutions = new Vector();

        // A referent macro with no entry in the current map gets null as its second half. Example:
        // referent macros A and B with map {A to A2} give rows (A, A2) and (B, null).
        HashMap<MacroBinding, MacroBinding> furtherMacroMap = currentMacro.getMacroMap();
        for (MacroBinding macro : this.selectedMacro.getReferentMacros()) {
            macroSubstitutions.add(new ServerConnectionPair(macro, furtherMacroMap.get(macro)));
        }

        productTableModel.setRows(macroSubstitutions);

        Vector triggerSubstitutions = new Vector();

        HashMap<Assignment, Assignment> furtherTriggerMap = this.currentMacro.getTriggerMap();
        for (Assignment trigger : this.selectedMacro.getReferentTriggers()) {
            triggerSubstitutions.add(new ServerHandlePair(trigger, furtherTriggerMap.get(trigger)));
        }

        triggerTableModel.setRows(triggerSubstitutions);

        // Now the GUI components
        
        // Macros
        Vector macroOptionContainer = currentMacro.getReferentMacros();
        // The renderer gets its own shallow copy of the current client's referent macros.
        TriggerCellRenderer mCellRenderer = new TriggerCellRenderer((Vector) macroOptionContainer.clone(), null);
        // A new table is built on each refresh and replaces the previous one as the scroll pane's
        // view.
        JXTable mTable = new JXTable(productTableModel);
        mTable.setSortable(false);
        TableColumn mColumn = mTable.getColumn(0);
        mColumn.setCellRenderer(mCellRenderer);
        mColumn = mTable.getColumn(1);
        mColumn.setCellRenderer(mCellRenderer);
        Vector moreOptions = new Vector();
        // Only column 1, the editable side, gets a combo editor, fed with a fresh copy of the
        // renderer's options.
        moreOptions.addAll(mCellRenderer.getOptions());
        ComboCellEditor mCellEditor = new ComboCellEditor(moreOptions);
        mColumn.setCellEditor(mCellEditor);
        mColumn = mTable.getColumn(2);
        mColumn.setCellRenderer(mCellRenderer);
        mColumn.setMaxWidth(200);
        
        // Column 2 stays in view only when the current client is a Dolby referent and the referent
        // is not. removeColumn hides it from the view but leaves it in the model.
        if (!currentMacro.isDolbyReferent() || this.selectedMacro.isDolbyReferent()) {
            mTable.removeColumn(mTable.getColumn(2));
        }

        macroScrollPane.add(mTable);
        macroScrollPane.setViewportView(mTable);

        // Triggers
        Vector optionContainer = currentMacro.getReferentTriggers();
        // Same pattern as the macro table, but it reuses the one trigger table and has no third
        // column to hide.
        SubstitutionCellRenderer cellRenderer = new SubstitutionCellRenderer((Vector) optionContainer.clone(), null);
        table.setSortable(false);
        TableColumn column = table.getColumn(0);
        column.setCellRenderer(cellRenderer);
        column = table.getColumn(1);
        column.setCellRenderer(cellRenderer);
        moreOptions = new Vector();
        moreOptions.addAll(cellRenderer.getOptions());
        ComboCellEditor cellEditor = new ComboCellEditor(moreOptions);
        column.setCellEditor(cellEditor);

        // The step is disabled only when the referent is a Dolby referent and dirty is set; the
        // warning below shows in exactly that case.
        this.tabbedPane.setEnabled(!this.selectedMacro.isDolbyReferent() || !this.dirty);
        GuiUtils.setComponentsEnabled(this.tabbedPane, !this.selectedMacro.isDolbyReferent() || !this.dirty);
        GuiUtils.setComponentsEnabled(this.topPanel, !this.selectedMacro.isDolbyReferent() || !this.dirty);
        
        this.warningLabel.setVisible(this.selectedMacro.isDolbyReferent() && this.dirty);
        this.warningLabel.setEnabled(this.selectedMacro.isDolbyReferent() && this.dirty);
    }
    
    public final void loadInBackground() {
        // Hidden while the load runs so a stale warning does not stay on screen.
        this.warningLabel.setVisible(false);
        LogManager.initWebServiceLogger();
        BackgroundTask task = new BackgroundTask() {

            @Override
            public Object doInBackground() {
                // The task's result is a PerformanceLoader built from this panel, the assistant
                // and the full client list.
                return new PerformanceLoader(MacroAssociationPanel.this, MacroAssociationPanel.this.assistant, macros);
            }
        };
        task.start();
    }

    @Override
    public final Chainable next() {
        saveEdits();
        return new MediathequeConfigPanel(assistant);
    }

    @Override
    public final Chainable previous() {
        saveEdits();
        // A non-empty list sends the user back to the per-cinema form sized to the list; otherwise
        // back to the cinema count step.
        if (!macros.isEmpty()) {
            return new CinemaFormPanel(assistant, macros, macros.size());
        }
        return new CinemaCountPanel(assistant);
    }

    @Override
    public final void commit() {
        // Edits are saved first, then the assistant runs its save and transfer calls in this fixed
        // order. System.exit(0) ends the JVM, so nothing after commit runs.
        saveEdits();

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

        assistant.saveScheduled();
        assistant.savePowerSettings();
        assistant.saveLicenses();

        System.exit(0);
    }

    /**
     * Writes both tables into currentMacro, replacing its macro and trigger correspondences. It
     * always returns true.
     */
    final boolean saveEdits() {
        currentMacro.setMacroCorrespondances(productTableModel.getSubstitutions());
        currentMacro.setTriggerCorrespondances(triggerTableModel.getSubstitutionPairs());

        return true;
    }

    private JScrollPane macroScrollPane;
    private JScrollPane triggerScrollPane;
    private JPanel macroPanel;
    private JPanel triggerPanel;
    private JTabbedPane tabbedPane;
    private JPanel spacerPanel;
    private JLabel warningLabel;
    private JPanel topPanel;
    private JLabel cinemaLabel;
    private JXTable table;
}
