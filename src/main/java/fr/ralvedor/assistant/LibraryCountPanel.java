/*
 * Wizard step where a spinner sets how many entries the wizard's room list holds, and where that
 * count decides which panel comes next. The constructor loads the spinner from the wizard's room
 * count before attaching the change listener. Both next and commit first call applyLibraryCount,
 * which appends blank ServerConfig entries or drops trailing ones until the list matches the
 * spinner. Only after that do they read the count or save. commit ends the process.
 */
package fr.ralvedor.assistant;

import java.util.ArrayList;

import javax.swing.JSpinner;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.modele.Salle;
import fr.ralvedor.tms.modele.ServerConfig;

/**
 * Wizard step that sets how many entries the wizard's room list holds, from 0 to 99.
 */
public final class LibraryCountPanel extends javax.swing.JPanel implements Chainable {

    /**
     * Passed on to each panel that next and previous build; this step reads the room count and
     * list from it and writes navigation flags and index reports back.
     */
    private Assistant wizard;

    public LibraryCountPanel(Assistant parentWizard) {
        wizard = parentWizard;
        // Must run first, because the lines below use libraryCountSpinner, which is null until
        // initComponents creates it.
        initComponents();
        int roomCount = wizard.getRoomCount();
        libraryCountSpinner.setValue(Integer.valueOf(roomCount));
        // The third navigation flag is on only for a zero count; LibraryCountChangeListener keeps
        // it in step.
        wizard.setNavigationEnabled(true, true, roomCount == 0);
        // Added after the initial value is set, so that setValue reaches no listener.
        libraryCountSpinner.addChangeListener(new LibraryCountChangeListener(this, wizard));
    }

    /**
     * Grows or shrinks the list from getRoomList to match the spinner. An unreadable spinner value
     * leaves the count unchanged. Exceptions go to HypervisorDao.handleException instead of the
     * caller.
     */
    private void applyLibraryCount() {
        try {
            int hypervisorCurrentRoomCount = wizard.getRoomCount();
            int libraryCount;
            try {
                // SpinnerNumberModel holds an Integer, so its text parses back to the same number;
                // the fallback to the current count turns the rest of the method into a no-op.
                libraryCount = Integer.parseInt(libraryCountSpinner.getValue().toString());
            } catch (Exception exc) {
                libraryCount = hypervisorCurrentRoomCount;
            }

            // Equal counts match neither branch, and the list is left alone.
            if (libraryCount < hypervisorCurrentRoomCount) {
                int difference = hypervisorCurrentRoomCount - libraryCount;
                ArrayList<ServerConfig> macroEntries = wizard.getRoomList(false);
                // Removes from the end, reporting each index first. With a current count of 5 and
                // a spinner of 3, index 4 is reported, then 3.
                for (int i = 1; i <= difference; i++) {
                    // Each index comes from the list's current size, so on an empty list size() -
                    // 1 is -1 and the remove throws, ending in the outer catch.
                    wizard.addSelectedIndex(macroEntries.size() - 1);
                    macroEntries.remove(macroEntries.size() - 1);
                }
            }
            if (libraryCount > hypervisorCurrentRoomCount) {
                int difference = libraryCount - hypervisorCurrentRoomCount;
                ArrayList<ServerConfig> macroEntries = wizard.getRoomList(false);
                // Appends blank entries and reports their indexes. With a current count of 2 and a
                // spinner of 4, indexes 2 and 3 are reported.
                for (int i = 1; i <= difference; i++) {
                    // The index is computed from the count read before the loop, not from the
                    // list, which grows on each pass.
                    wizard.addRemovedIndex(hypervisorCurrentRoomCount + i - 1);
                            macroEntries.add(new ServerConfig("", "", "", "", "", "", "", ""));
                }
            }
        } catch (Exception ex) {
            HypervisorDao.handleException(ex, null, false, null);
        }
    }

    @Override
     public final Chainable next() {
        applyLibraryCount();
        // Used only as the fallback below, so an unreadable spinner is judged by the count after
        // applyLibraryCount.
        int room_count_after_apply = wizard.getRoomCount();
       int libraryCount;

            try {
                libraryCount = Integer.parseInt(libraryCountSpinner.getValue().toString());
            } catch (Exception exc) {
                libraryCount = room_count_after_apply;
            }

        // Any nonzero count opens the edit panel on the room list starting at 1. Zero clears the
        // selection and skips to camera settings, or to web access when auto transfer is on.
        if (libraryCount != 0) {
            return new LibraryEditPanel(wizard, wizard.getRoomList(false), 1, wizard.getTransfers());
        } else {
            wizard.resetSelection();
            if (!wizard.isAutoTransfer()) {
                return new CamerasSettingsPanel(wizard);
            }
            return new WebAccessPanel(wizard);
        }
    }

    @Override
    public final Chainable previous() {
        // Fetched on both branches but passed on only in the manual one.
        ArrayList<Salle> consolidatedRooms = wizard.getTransfers();
        if (wizard.isAutoTransfer()) {
            return new MacroManagerPanel(wizard);
        } else {
            // All three navigation flags are turned on before going back to the display step at
            // index 0.
            wizard.setNavigationEnabled(true, true, true);
            return new DisplayConfigPanel(wizard, consolidatedRooms, 0);
        }
    }

    @Override
    public final void commit() {
        // Applied first so that the room list saved below matches the spinner.
        applyLibraryCount();
        wizard.prepareTransfer();
         wizard.canFinish();
        wizard.saveLicenses();
        wizard.saveUserAccounts();
        wizard.releaseResources();
        wizard.saveRooms();
        wizard.savePowerSettings();
        wizard.saveSettings();
        // Terminates the JVM, so commit never returns to its caller.
        System.exit(0);
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JLabel libraryCountLabel;
    private javax.swing.JPanel libraryCountPanel;
    JSpinner libraryCountSpinner;
    // End of variables declaration//GEN-END:variables
    private void initComponents() {

        libraryCountPanel = new javax.swing.JPanel();
        libraryCountLabel = new javax.swing.JLabel();
        libraryCountSpinner = new javax.swing.JSpinner();

	setLayout(new java.awt.GridBagLayout());

        // Title and label text come from the MessagesAssistant bundle; a missing bundle or key
        // throws while the panel is being built.
        libraryCountPanel.setBorder(javax.swing.BorderFactory.createTitledBorder(java.util.ResourceBundle.getBundle("fr/ralvedor/tms/ressources/langues/MessagesAssistant").getString("TITRE_PANEL_NOMBRE_LIBRAIRIES")));
        libraryCountPanel.setLayout(new java.awt.GridBagLayout());

        libraryCountLabel.setText(java.util.ResourceBundle.getBundle("fr/ralvedor/tms/ressources/langues/MessagesAssistant").getString("LBL_NOMBRE_LIBRAIRIES"));
        java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
	gridBagConstraints.weightx = 1.0;
	gridBagConstraints.weighty = 100.0;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 0);
        libraryCountPanel.add(libraryCountLabel, gridBagConstraints);

        // Bounds 0 to 99, step 1; the constructor then replaces the initial 0 with the wizard's
        // room count.
        libraryCountSpinner.setModel(new javax.swing.SpinnerNumberModel(0, 0, 99, 1));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        // Weight 999 against the label's 1 gives this column almost all spare width; with
        // NORTHWEST anchors and no fill, both components stay at the top left.
        gridBagConstraints.weightx = 999.0;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
        libraryCountPanel.add(libraryCountSpinner, gridBagConstraints);

        java.awt.GridBagConstraints libraryCountPanelConstraints = new java.awt.GridBagConstraints();
        libraryCountPanelConstraints.gridx = 0;
        libraryCountPanelConstraints.gridy = 0;
        libraryCountPanelConstraints.fill = java.awt.GridBagConstraints.BOTH;
	libraryCountPanelConstraints.weightx = 100.0;
	libraryCountPanelConstraints.weighty = 100.0;
        add(libraryCountPanel, libraryCountPanelConstraints);
    }
}
