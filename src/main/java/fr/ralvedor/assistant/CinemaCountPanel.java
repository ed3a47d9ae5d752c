/*
 * Wizard step that asks how many cinemas to configure, from 0 to 99, and resizes the assistant's
 * cinema list to match. The spinner starts at the assistant's playlist count, and
 * CinemaCountChangeListener updates navigation while the value changes. next and commit both
 * resize the list in place before moving on, so the CinemaFormPanel pages that follow edit entries
 * of that same list. A count of zero skips the cinema forms and goes straight to
 * MediathequeConfigPanel. previous picks the earlier step according to whether transfers are
 * pending.
 */
package fr.ralvedor.assistant;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.modele.TabletWebServiceClient;

public final class CinemaCountPanel extends JPanel implements Chainable {
    private Assistant assistant;
    private JLabel countLabel;
    private JPanel countPanel;
    /**
     * Package-private so CinemaCountChangeListener can read the current value.
     */
    JSpinner countSpinner;

    public CinemaCountPanel(Assistant owner) {
        this.assistant = owner;
        this.countPanel = new JPanel();
        this.countLabel = new JLabel();
        this.countSpinner = new JSpinner();

        this.setLayout(new GridBagLayout());
        ResourceBundle messages = ResourceBundle.getBundle("fr/ralvedor/tms/ressources/langues/MessagesAssistant");

        this.countPanel.setBorder(BorderFactory.createTitledBorder(messages.getString("TITRE_PANEL_NOMBRE_CINEMA")));
        this.countPanel.setLayout(new GridBagLayout());

        this.countLabel.setText(messages.getString("TITRE_PANEL_NOMBRE_CINEMA"));
        GridBagConstraints labelConstraints = new GridBagConstraints();
        labelConstraints.gridx = 0;
        labelConstraints.gridy = 0;
        labelConstraints.anchor = GridBagConstraints.NORTHWEST;
        labelConstraints.weightx = 1.0;
        labelConstraints.weighty = 100.0;
        labelConstraints.insets = new Insets(5, 5, 5, 0);
        this.countPanel.add(this.countLabel, labelConstraints);

        // Bounds the count to 0 through 99 in steps of 1; the initial 0 is replaced just below by
        // the assistant's count.
        this.countSpinner.setModel(new SpinnerNumberModel(0, 0, 99, 1));
        GridBagConstraints spinnerConstraints = new GridBagConstraints();
        spinnerConstraints.gridx = 1;
        spinnerConstraints.gridy = 0;
        spinnerConstraints.anchor = GridBagConstraints.NORTHWEST;
        spinnerConstraints.weightx = 999.0;
        spinnerConstraints.insets = new Insets(5, 5, 5, 5);
        this.countPanel.add(this.countSpinner, spinnerConstraints);

        GridBagConstraints panelConstraints = new GridBagConstraints();
        panelConstraints.gridx = 0;
        panelConstraints.gridy = 0;
        panelConstraints.fill = GridBagConstraints.BOTH;
        panelConstraints.weightx = 100.0;
        panelConstraints.weighty = 100.0;
        this.add(this.countPanel, panelConstraints);

        int cinemaCount = this.assistant.getPlaylistCount();
        this.countSpinner.setValue(cinemaCount);
        // Unlike the listener, this call passes the second flag as true whatever the count; the
        // third is true only when the count is 0.
        this.assistant.setNavigationEnabled(true, true, cinemaCount == 0);

        // Registered after setValue, so filling in the stored count does not fire the listener.
        this.countSpinner.addChangeListener(new CinemaCountChangeListener(this, this.assistant));
    }

    /**
     * Compares the spinner with getPlaylistCount and trims or extends the list from
     * getPlaylists(false) at its end, telling the assistant which zero-based indexes were dropped
     * or added.
     */
    private void applyCinemaCount() {
        try {
            int previousCount = this.assistant.getPlaylistCount();
            int newCount;
            try {
                newCount = Integer.parseInt("" + this.countSpinner.getValue());
            } catch (Exception e) {
                // A value that fails to parse falls back to the current count, so the list is left
                // as is.
                newCount = previousCount;
            }

            if (newCount < previousCount) {
                int removeCount = previousCount - newCount;
                ArrayList<TabletWebServiceClient> playlists = this.assistant.getPlaylists(false);
                for (int i = 1; i <= removeCount; i++) {
                    // The index is taken from the list's size on each pass, so entries always go
                    // from the end. With 5 entries and a new count of 3, indexes 4 and then 3 are
                    // recorded and removed.
                    int removedIndex = playlists.size();
                    this.assistant.addSkippedIndex(removedIndex - 1);
                    playlists.remove(removedIndex - 1);
                }
            }

            if (newCount > previousCount) {
                int addCount = newCount - previousCount;
                ArrayList<TabletWebServiceClient> playlists = this.assistant.getPlaylists(false);
                for (int i = 1; i <= addCount; i++) {
                    // With a previous count of 3 and a new count of 5, newIndex runs 4 and 5, so
                    // indexes 3 and 4 are recorded and two blank clients are appended.
                    int newIndex = previousCount + i;
                    this.assistant.addFailedIndex(newIndex - 1);
                    playlists.add(new TabletWebServiceClient(""));
                }
            }
        } catch (Exception e) {
            // Any failure while resizing goes to HypervisorDao.handleException instead of
            // propagating to the wizard.
            HypervisorDao.handleException(e, null, false, null);
        }
    }

    @Override
    public final Chainable next() {
        // Resizes first so the form pages built below see the new number of entries.
        this.applyCinemaCount();
        int previousCount = this.assistant.getPlaylistCount();
        int newCount;
        try {
            newCount = Integer.parseInt("" + this.countSpinner.getValue());
        } catch (Exception e) {
            newCount = previousCount;
        }

        if (newCount != 0) {
            // Position 1 is one-based, so the first form edits entry 0.
            return new CinemaFormPanel(this.assistant, this.assistant.getPlaylists(false), 1);
        }
        return new MediathequeConfigPanel(this.assistant);
    }

    @Override
    public final Chainable previous() {
        // With no pending transfers, the ticketing step is skipped.
        ArrayList<?> transfers = this.assistant.getTransfers();
        if (transfers.isEmpty()) {
            return new ExportSettingsPanel(this.assistant);
        }
        return new CaisseConfigPanel(this.assistant);
    }

    @Override
    public final void commit() {
        // Applies the count, runs the assistant's save and transfer steps in this fixed order,
        // then ends the process with System.exit(0), so nothing after this call runs.
        this.applyCinemaCount();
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
}
