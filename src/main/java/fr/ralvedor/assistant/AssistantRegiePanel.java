/*
 * Builds the wizard step where the user picks which regies receive exports, one tab per
 * destination, and can purge old logs. The constructor loads the room list and the known regies,
 * lays out the add/delete buttons, a tab area sharing one cell with an empty placeholder, and a
 * clear-logs button, then calls buildDestinationPanels to open a tab for each destination already
 * in the project info. The destinationPanels list and the tabs hold the same DestinationPanel
 * objects, and both listeners keep them in step. next and commit validate every tab and write the
 * tab settings back into the project before moving on or before the final save sequence and exit.
 */
package fr.ralvedor.assistant;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.gui.dialogs2.DateSelectionDialog;
import fr.ralvedor.tms.modele.ItemDetails;
import fr.ralvedor.tms.modele.Regie;
import fr.ralvedor.tms.modele.ServerConfig;
import fr.ralvedor.tms.modele.TmsModelFacade;
import fr.ralvedor.tms.modele.persistence.LogExporter;
import fr.ralvedor.tms.modele.persistence.LogPurger;
import fr.ralvedor.tms.util.GuiUtils;
import fr.ralvedor.tms.util.Messages;

import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

public final class AssistantRegiePanel
extends JPanel implements Chainable {

    /**
     * Owning wizard window, used as dialog parent and as the source of the session, room list and
     * project info.
     */
    final Assistant assistant;
    /**
     * Project facade read in buildDestinationPanels and written by saveDestinations, so it is only
     * usable once the constructor has finished.
     */
    private TmsModelFacade regie;
    final ArrayList<Regie> destinations;
    /**
     * Choices offered by the add dialog and to each DestinationPanel, starting with a blank entry
     * followed by every listed regie.
     */
    final Vector destinationChoices;
    final Vector<ServerConfig> availableItems;
    /**
     * One entry per open tab, in the order the tabs were added; the add listener and
     * removeSelectedDestination both update it together with the tabs.
     */
    final ArrayList<DestinationPanel> destinationPanels = new ArrayList<DestinationPanel>();
    private JButton addButton;
    private JButton deleteButton;
    private JButton clearLogsButton;
    private JPanel logsButtonPanel;
    private JPanel buttonsPanel;
    JTabbedPane tabs;
    JPanel emptyPanel;

    public AssistantRegiePanel(Assistant assistant) {
        this.assistant = assistant;
        ArrayList list = assistant.getRoomList(false);
        this.availableItems = new Vector<ServerConfig>();
        this.availableItems.addAll(list);
        this.destinations = LogExporter.listRegies(assistant.getSession(), null);
        // Iterating a clone lets the loop remove entries from destinations without disturbing the
        // iteration.
        for (Regie d : (ArrayList<Regie>)this.destinations.clone()) {
            // An entry is dropped only when the assistant is not running and its name equals the
            // fixed literal; null entries and all other names stay.
            if (d == null || assistant.isRunning() || !"Weischer".equals(d.getName())) continue;
            this.destinations.remove(d);
        }
        this.destinationChoices = new Vector();
        this.destinationChoices.add("");
        this.destinationChoices.addAll(this.destinations);
        // The anonymous listener below reaches fields through this local alias.
        AssistantRegiePanel panel = this;
        this.buttonsPanel = new JPanel();
        panel.addButton = new JButton();
        panel.deleteButton = new JButton();
        panel.tabs = new JTabbedPane();
        panel.emptyPanel = new JPanel();
        panel.logsButtonPanel = new JPanel();
        panel.clearLogsButton = new JButton();
        panel.setBorder(BorderFactory.createTitledBorder(ResourceBundle.getBundle("fr/ralvedor/tms/ressources/langues/MessagesTmsRapports").getString("LBL_ASSISTANT_TITRE_PANEL_REGIE")));
        panel.setLayout(new GridBagLayout());
        panel.buttonsPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
        ResourceBundle rb = ResourceBundle.getBundle("fr/ralvedor/tms/ressources/langues/MessagesAssistant");
        panel.addButton.setText(rb.getString("BTN_AJOUTER"));
        panel.addButton.addActionListener(new ActionListener(){

            @Override
            public final void actionPerformed(ActionEvent e) {
                // Works on a clone so removing entries for this one dialog leaves the shared
                // choice list untouched.
                Vector dest = (Vector)panel.destinationChoices.clone();
                Iterator iterator = panel.destinationPanels.iterator();
                while (iterator.hasNext()) {
                    Regie type;
                    DestinationPanel destinationPanel = (DestinationPanel)iterator.next();
                    // A type taken by an existing tab is removed from the offered choices only
                    // when its isEnabled() returns false; enabled types stay selectable again.
                    if ((type = destinationPanel.getSettings().getType()).isEnabled()) continue;
                    dest.remove(type);
                }
                String message = Messages.getVersionLiteMessage("LBL_ASSISTANT_CHOIX_DESTINATAIRE");
                // The dialog returns null on cancel, which adds nothing, just like the blank entry.
                Object choice = JOptionPane.showInputDialog(panel.assistant, message, panel.assistant.getTitle(), JOptionPane.QUESTION_MESSAGE, null, dest.toArray(), null);
                if (choice != null && !"".equals(choice)) {
                    Regie selected = null;
                    // The loop has no break, so if several regies equal the choice the last one is
                    // used.
                    for (Regie d : panel.destinations) {
                        if (!choice.equals(d)) continue;
                        selected = d;
                    }
                    if (selected != null) {
                        // A new destination starts with id -1, null settings and both flags false,
                        // to be filled in through its DestinationPanel.
                        ItemDetails d = new ItemDetails(selected, -1, null, null, null, null, null, false, false);
                        DestinationPanel dp = new DestinationPanel(panel.assistant, panel.destinationChoices, d, panel.availableItems);
                        panel.destinationPanels.add(dp);
                        panel.tabs.add(d.getType().getName(), dp);
                        panel.tabs.setSelectedComponent(dp);
                    }
                }
                // The tabs and the empty placeholder share one grid cell, so exactly one of the
                // two is shown depending on whether any tab exists.
                panel.tabs.setVisible(panel.tabs.getComponentCount() != 0);
                panel.emptyPanel.setVisible(panel.tabs.getComponentCount() == 0);
            }
        });
        panel.buttonsPanel.add(panel.addButton);
        panel.deleteButton.setText(ResourceBundle.getBundle("fr/ralvedor/tms/ressources/langues/MessagesTmsPlaylistsManager").getString("BTN_SUPPRIMER"));
        // Deletion is handled by RegieFirstActionListener, which is given this panel.
        panel.deleteButton.addActionListener(new RegieFirstActionListener(panel));
        panel.buttonsPanel.add(panel.deleteButton);
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        // A weighty of 1 against 999 for the middle row leaves nearly all extra height to the
        // tabs.
        gridBagConstraints.weighty = 1.0;
        panel.add(panel.buttonsPanel, gridBagConstraints);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 100.0;
        gridBagConstraints.weighty = 999.0;
        panel.add(panel.tabs, gridBagConstraints);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 100.0;
        gridBagConstraints.weighty = 999.0;
        // Same cell as the tabs; the listeners toggle visibility between the two.
        panel.add(panel.emptyPanel, gridBagConstraints);
        panel.logsButtonPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
        panel.clearLogsButton.setText(rb.getString("BTN_VIDER_LOGS"));
        // Log clearing is handled by RegieSecondActionListener, which is given this panel.
        panel.clearLogsButton.addActionListener(new RegieSecondActionListener(panel));
        panel.logsButtonPanel.add(panel.clearLogsButton);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weighty = 1.0;
        panel.add(panel.logsButtonPanel, gridBagConstraints);
        panel.buildDestinationPanels();
    }

    private void buildDestinationPanels() {
        // Navigation is enabled in all three positions as soon as this step is built.
        this.assistant.setNavigationEnabled(true, true, true);
        this.regie = this.assistant.getProjectInfo();
        ArrayList list = this.regie.getDestinations();
        ItemDetails weischerConfig = null;
        for (ItemDetails d : (ArrayList<ItemDetails>)list) {
            // The entry with the fixed name is skipped while the assistant is not running; only
            // the last such entry is remembered.
            if (d.getType() != null && "Weischer".equals(d.getType().getName()) && !this.assistant.isRunning()) {
                weischerConfig = d;
                continue;
            }
            DestinationPanel dp = new DestinationPanel(this.assistant, this.destinationChoices, d, this.availableItems);
            this.destinationPanels.add(dp);
            // Existing destinations become tabs labelled with their type name, in the project's
            // order.
            this.tabs.add(d.getType().getName(), dp);
        }
        if (weischerConfig != null) {
            // Removal happens after the loop rather than inside the loop that walks the list, and
            // it edits the list returned by a fresh getDestinations call.
            this.regie.getDestinations().remove(weischerConfig);
        }
    }

    /**
     * Each panel applies its edits to its settings first, then all settings replace the project's
     * destinations in tab order; removed tabs simply drop out.
     */
    private void saveDestinations() {
        ArrayList list = new ArrayList();
        for (DestinationPanel dp : this.destinationPanels) {
            dp.apply();
            list.add(dp.getSettings());
        }
        this.regie.setDestinations(list);
    }

    @Override
    public final Chainable next() {
        // Returning null keeps the wizard on this step when any tab is incomplete.
        if (!this.checkComplete()) {
            return null;
        }
        this.saveDestinations();
        return new ExportSettingsPanel(this.assistant);
    }

    @Override
    public final Chainable previous() {
        int i;
        // With no transfers the previous step is the display configuration panel starting at index
        // 0, otherwise the general assistant panel.
        if ((i = this.assistant.getTransferCount()) == 0) {
            return new DisplayConfigPanel(this.assistant, this.assistant.getTransfers(), 0);
        }
        return new AssistantPanel(this.assistant);
    }

    @Override
    public final void commit() {
        if (!this.checkComplete()) {
            return;
        }
        this.saveDestinations();
        this.assistant.prepareTransfer();
        this.assistant.canFinish();
        this.assistant.saveLicence();
        this.assistant.saveUserAccounts();
        this.assistant.releaseResources();
        this.assistant.transferAll();
        this.assistant.saveProfile();
        this.assistant.saveSettings();
        this.assistant.saveConnectionMap();
        this.assistant.saveProjectInfo();
        this.assistant.savePowerSettings();
        this.assistant.saveLicenses();
        System.exit(0);
    }

    private boolean checkComplete() {
        boolean complete = true;
        for (DestinationPanel destinationPanel : this.destinationPanels) {
            // Because of the short-circuit, once one tab fails validateSelection the later tabs
            // are not validated; an empty list counts as complete.
            complete = complete && destinationPanel.validateSelection();
        }
        if (!complete) {
            GuiUtils.showMessageDialog(this.assistant, Messages.getAssistantMessage("MSG_PANEL_INCOMPLET"), Messages.getAssistantMessage("TITRE_APPLI"), JOptionPane.WARNING_MESSAGE);
        }
        return complete;
    }

    /**
     * Drops the selected tab from both the list and the tab pane, then swaps in the placeholder if
     * none remain; the event is unused.
     */
    static void removeSelectedDestination(AssistantRegiePanel panel, ActionEvent event) {
        panel.destinationPanels.remove((DestinationPanel)panel.tabs.getSelectedComponent());
        panel.tabs.remove(panel.tabs.getSelectedComponent());
        panel.tabs.setVisible(panel.tabs.getComponentCount() != 0);
        panel.emptyPanel.setVisible(panel.tabs.getComponentCount() == 0);
    }

    static void clearLogs(AssistantRegiePanel panel, ActionEvent event) {
        String message = Messages.getAssistantMessage("MSG_VIDER_LOGS");
        // Nothing happens unless the user answers Yes.
        if (JOptionPane.YES_OPTION == GuiUtils.showConfirmDialog(panel.assistant, message, panel.assistant.getTitle(), JOptionPane.YES_NO_OPTION)) {
            DateSelectionDialog dialog = new DateSelectionDialog(panel.assistant, true);
            // A null date, as the code treats it, means no date was chosen, and then no purge
            // runs.
            Date date = dialog.getDate();
            dialog.dispose();
            if (date != null) {
                // Logs older than the chosen date are purged from both stores
                panel.assistant.getSession().checkConnection();
                // The database purge and the LogPurger purge both receive the same session and
                // cut-off date, after the connection check.
                HypervisorDao.purgeLogs(panel.assistant.getSession(), date);
                LogPurger.purgeLogs(panel.assistant.getSession(), date);
                GuiUtils.showMessageDialog(panel.assistant, Messages.getAssistantMessage("MSG_VIDER_LOGS_OK"), panel.assistant.getTitle(), JOptionPane.INFORMATION_MESSAGE);
            }
        }
    }
}
