/*
 * Final wizard step that lists display properties as editable rows, one IconConfigurationPanel
 * each, inside a scrolling grid. The constructor builds the buttons and layout, then
 * buildPictoRows fills the list from a copy of the assistant's pending commands. When exactly one
 * command is pending, it also adds properties for cinema, macro and trigger names. Add appends an
 * empty row at the next grid index. Delete removes checked rows and asks TmsServerClient to delete
 * each row's media file. commit checks that labels are unique, hands the non-empty rows to the
 * assistant, runs the save and transfer sequence and exits.
 */
package fr.ralvedor.assistant;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import fr.ralvedor.tms.gui.design.TmsServerClient;
import fr.ralvedor.tms.modele.DisplayProperty;
import fr.ralvedor.tms.modele.Salle;
import fr.ralvedor.tms.util.GuiUtils;
import fr.ralvedor.tms.util.Messages;

public final class PictoSelectionPanel extends JPanel implements Chainable {

    private Assistant assistant;

    /**
     * Working list of properties; buildPictoRows replaces it with a copy, and savePictos rebuilds
     * it from the rows on screen.
     */
    Vector<DisplayProperty> pictos = new Vector<DisplayProperty>();
    /**
     * Next grid row index. It only ever grows, so deleted rows leave empty grid rows, which
     * GridBagLayout gives no height.
     */
    int rowCount = 0;

    public PictoSelectionPanel(Assistant assistant) {
        this.assistant = assistant;

        pictoPanel = new JPanel();
        pictoScrollPane = new JScrollPane();
        pictoListPanel = new JPanel();
        deleteButton = new JButton();
        addButton = new JButton();

        setLayout(new GridBagLayout());

        ResourceBundle bundles = ResourceBundle.getBundle("fr/ralvedor/tms/ressources/langues/MessagesAssistant");

        pictoPanel.setBorder(
                BorderFactory.createTitledBorder(
                bundles.getString("TITRE_PANEL_CHOIX_PICTO")));
        pictoPanel.setLayout(new GridBagLayout());

        pictoListPanel.setLayout(new GridBagLayout());

        pictoScrollPane.setViewportView(pictoListPanel);

        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 100.0;
        gridBagConstraints.weighty = 100.0;
        pictoPanel.add(pictoScrollPane, gridBagConstraints);

        ResourceBundle kdmBundle = ResourceBundle.getBundle("fr/ralvedor/tms/ressources/langues/MessagesTmsKDM");

        deleteButton.setText(kdmBundle.getString("BTN_SUPPRIMER"));
        deleteButton.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                // Loops over the array returned by getComponents, so removing a row inside the
                // loop does not skip the next one.
                for (Component component : pictoListPanel.getComponents()) {
                    if (component instanceof IconConfigurationPanel) {
                        IconConfigurationPanel panel = (IconConfigurationPanel) component;
                        if (panel.isCheckBoxSelected()) {
                            DisplayProperty picto = panel.commitModel();

                            // The row's own property, taken from commitModel, names the media file
                            // to delete and is then removed from pictos by equality.
                            TmsServerClient.deleteMediaFile(picto.getValue());

                            pictos.remove(picto);
                            pictoListPanel.remove(component);
                        }
                    }
                }

                // The child list changed, so layout and painting are refreshed.
                pictoListPanel.revalidate();
                pictoListPanel.repaint();
            }
        });

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.LINE_END;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        pictoPanel.add(deleteButton, gridBagConstraints);

        addButton.setText(bundles.getString("BTN_AJOUTER"));
        addButton.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {

                // New rows start with an empty label; savePictos drops rows whose label is still
                // empty.
                DisplayProperty picto = new DisplayProperty("");
                pictos.add(picto);

                GridBagConstraints gridBagConstraints = new GridBagConstraints();
                gridBagConstraints.gridx = 0;
                gridBagConstraints.gridy = PictoSelectionPanel.this.rowCount++;
                gridBagConstraints.weighty = 1.0;
                gridBagConstraints.weightx = 100.0;
                gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
                IconConfigurationPanel row = new IconConfigurationPanel(PictoSelectionPanel.this, picto);
                pictoListPanel.add(row, gridBagConstraints);


                pictoListPanel.revalidate();
                pictoListPanel.repaint();
            }
        });

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.LINE_END;
        gridBagConstraints.weightx = 100.0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        pictoPanel.add(addButton, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 100.0;
        gridBagConstraints.weighty = 100.0;
        add(pictoPanel, gridBagConstraints);

        // Runs last because it fills pictoListPanel and sets up pictoScrollPane, both built above.
        buildPictoRows();
    }

    @Override
    public Chainable next() {
        // No further step exists after this one.
        return null;
    }

    @Override
    public Chainable previous() {
        // Goes back without saving the rows, so their edits are lost.
        return new MediathequeConfigPanel(assistant);
    }

    @Override
    public void commit() {
        ArrayList<String> pictoNames = new ArrayList<String>();

        boolean valid = true;

        for (Component component : pictoListPanel.getComponents()) {
            if (component instanceof IconConfigurationPanel) {
                IconConfigurationPanel panel = (IconConfigurationPanel) component;
                DisplayProperty picto = panel.commitModel();

                // A row passes when its label is non-empty and not yet seen. An empty label is
                // never added to pictoNames, so empty rows are skipped without a warning.
                if (!(picto == null) && !picto.getLabel().isEmpty() && !pictoNames.contains(picto.getLabel())) {
                    pictoNames.add(picto.getLabel());
                    continue;
                } else if (pictoNames.contains(picto.getLabel())) {
                    String msg = Messages.getFormattedHallMessage("MSG_PANEL_AFFICHEUR_ICONE_LABEL_IDENTIQUE", new Object[]{picto.getLabel()});
                    String title = Messages.getAssistantMessage("TITRE_APPLI");
                    GuiUtils.showMessageDialog(assistant, msg, title, JOptionPane.WARNING_MESSAGE);

                    valid = false;
                    break;
                }
            }
        }

        if (!valid) {
            return;
        }

        // Runs only after every row has passed, so a duplicate leaves the assistant's applied
        // commands untouched.
        savePictos();

        // Same save and transfer order as the macro step, plus the extra name, command and DCP
        // saves; System.exit(0) then ends the JVM.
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
        assistant.saveDcpInfo();
        assistant.saveMacroNames();
        assistant.saveTriggerNames();
        assistant.saveCinemaNames();
        assistant.saveCommands();
        assistant.saveLicenses();
        assistant.saveAppliedCommands();

        System.exit(0);
    }

    private void buildPictoRows() {

        assistant.setNavigationEnabled(true, false, true);

        // Shallow copy, so adding rows here does not change the assistant's own vector.
        this.pictos = (Vector<DisplayProperty>) assistant.getPendingCommands().clone();

        pictoListPanel.setLayout(new GridBagLayout());

        // Makes one wheel or arrow step scroll 15 pixels.
        pictoScrollPane.getVerticalScrollBar().setUnitIncrement(15);

        // Names are added only when exactly one command is pending; with zero or several, only the
        // pending commands are shown.
        if (this.pictos.size() == 1) {
            loadPictos();
        }

        for (DisplayProperty picto : this.pictos) {
            GridBagConstraints gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 0;
            gridBagConstraints.gridy = PictoSelectionPanel.this.rowCount++;
            gridBagConstraints.weighty = 1.0;
            gridBagConstraints.weightx = 100.0;
            gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
            IconConfigurationPanel row = new IconConfigurationPanel(this, picto);
            pictoListPanel.add(row, gridBagConstraints);
        }

        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        // Filler placed at a very high row with a large vertical weight takes all spare height and
        // keeps the real rows at the top.
        gridBagConstraints.gridy = 100000;
        gridBagConstraints.weighty = 1000.0;
        gridBagConstraints.weightx = 100.0;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;

        JPanel fillerPanel = new JPanel();

        pictoListPanel.add(fillerPanel, gridBagConstraints);
    }

    private void loadPictos() {
        ArrayList<Salle> transfers = assistant.getTransfers();
        ArrayList<String> theaterNames = new ArrayList<String>();
        // Each cinema property offers the getName2 value of every transfer as its options.
        for (Salle f : transfers) {
            theaterNames.add(f.getName2());
        }

        Vector<String> cinemaNames = assistant.getCinemaNames();
        for (String s : cinemaNames) {
            DisplayProperty p = new DisplayProperty(s);
            p.setOptions(theaterNames);
            this.pictos.add(p);
        }

        addPictos(assistant.getMacroNames());
        addPictos(assistant.getTriggerNames());
    }

    /**
     * Adds one property per name, except for a name holding a space, |, /, \ or - that contains a
     * name already accepted in this call. Example: Intro, then Intro-Long: the second has a dash
     * and contains Intro, so it is skipped. A plain repeated Intro is still added. The seen list
     * is per call, so macros and triggers are checked separately.
     */
    private void addPictos(Vector<String> names) {
        Vector<String> encountered = new Vector<String>();

        for (String name : names) {
            boolean valid = true;

            if (name.contains(" ") || name.contains("|") || name.contains("/") || name.contains("\\") || name.contains("-")) {
                for (String kept : encountered) {
                    if (name.contains(kept)) {
                        valid = false;
                        break;
                    }
                }
            }

            if (valid) {
                DisplayProperty p = new DisplayProperty(name);
                this.pictos.add(p);
                encountered.add(name);
            }
        }
    }

    public Assistant getAssistant() {
        return assistant;
    }

    private void savePictos() {

        // Rebuilt from the rows in screen order, dropping rows whose commitModel is null or whose
        // label is empty, then passed to setAppliedCommands.
        this.pictos.clear();

        for (Component component : pictoListPanel.getComponents()) {
            if (component instanceof IconConfigurationPanel) {
                IconConfigurationPanel panel = (IconConfigurationPanel) component;
                DisplayProperty pictoProperty = panel.commitModel();
                if (!(pictoProperty == null) && !pictoProperty.getLabel().isEmpty()) {
                    this.pictos.add(pictoProperty);
                }
            }
        }

        assistant.setAppliedCommands(this.pictos);
    }

    JPanel pictoListPanel;
    private JScrollPane pictoScrollPane;
    private JButton deleteButton;
    private JButton addButton;
    private JPanel pictoPanel;
}
