/*
 * Builds the wizard page that offers three mutually exclusive reminder options and a day count,
 * fills them from the assistant's project info, and writes them back. The constructor runs
 * initComponents, which lays out the widgets, enables navigation, fetches the project info once
 * into config and preselects one option. saveSettings later writes through that same config
 * object. next saves and advances to PackRulesPanel, previous returns to ExportSettingsPanel, and
 * commit saves before handing over to the assistant's final save sequence.
 */
package fr.ralvedor.assistant;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

import fr.ralvedor.tms.modele.TmsModelFacade;

/**
 * Wizard step for choosing between sending a reminder, automatic log, or nothing, plus a reminder
 * day count, stored in the project info.
 */
public final class ReminderSettingsPanel
        extends JPanel
        implements Chainable {

    /**
     * Supplies the project info, the navigation buttons and the final save calls, and is handed on
     * to whichever panel comes next or before.
     */
    private Assistant assistant;
    /**
     * Project info fetched from the assistant during initComponents; it is both the source of the
     * initial selection and the target of saveSettings.
     */
    private TmsModelFacade config;

    /**
     * Groups the three radio buttons so that selecting one deselects the others; initComponents
     * always selects exactly one.
     */
    private ButtonGroup buttonGroup;
    private JLabel reminderSuffixLabel;
    private JRadioButton logAutomaticButton;
    private JRadioButton doNothingButton;
    private JRadioButton sendReminderButton;
    private JSpinner reminderSpinner;
    private JPanel optionsPanel;
    private JPanel reminderPanel;

    /**
     * The assistant must be stored before initComponents runs, because initComponents calls it for
     * navigation and project info.
     */
    public ReminderSettingsPanel(Assistant assistant) {
        this.assistant = assistant;
        initComponents();
    }

    @Override
    public final Chainable next() {
        // Settings are saved before moving on; going back does not save them.
        saveSettings();
        // A new page instance is built on each call rather than reusing an earlier one.
        return new PackRulesPanel(this.assistant);
    }

    @Override
    public final Chainable previous() {
        // Like next, this creates a fresh ExportSettingsPanel instead of returning an earlier
        // instance.
        return new ExportSettingsPanel(this.assistant);
    }

    @Override
    public final void commit() {
        // Runs the final save sequence in this order and then exits the JVM, so nothing after this
        // call ever runs.
        saveSettings();

        this.assistant.resetSelection();
        this.assistant.saveLicenses();
        this.assistant.saveLicence();
        this.assistant.saveUserAccounts();

        this.assistant.releaseResources();

        this.assistant.transferAll();

        this.assistant.saveProfile();
        this.assistant.saveSettings();
        this.assistant.saveConnectionMap();
        this.assistant.saveProjectInfo();
        this.assistant.savePowerSettings();
        this.assistant.saveRemainingData();

        // Reached only if none of the calls above throws; an exception from any of them skips the
        // exit.
        System.exit(0);
    }

    /**
     * Maps the page state onto the project info: the day count from the spinner and one flag for
     * each of the first two radio buttons.
     */
    private void saveSettings() {
        // The spinner model holds Integers with a minimum of 1, so the stored day count is at
        // least 1.
        this.config.setRefreshInterval(((Integer) this.reminderSpinner.getValue()).intValue());
        // "Do nothing" is stored as both flags false.
        this.config.setLoggingEnabled(this.sendReminderButton.isSelected());
        // Since the buttons share a group, at most one of the two flags written here is true.
        this.config.setLogAutomatic(this.logAutomaticButton.isSelected());
    }

    private void initComponents() {
        this.buttonGroup = new ButtonGroup();
        this.reminderPanel = new JPanel();
        this.optionsPanel = new JPanel();
        this.sendReminderButton = new JRadioButton();
        this.logAutomaticButton = new JRadioButton();
        this.doNothingButton = new JRadioButton();
        this.reminderSpinner = new JSpinner();
        this.reminderSuffixLabel = new JLabel();

        setLayout(new GridBagLayout());

        // Every label text comes from this bundle; a missing key makes getString throw
        // MissingResourceException while the page is built.
        ResourceBundle bundle = ResourceBundle.getBundle("fr/ralvedor/tms/ressources/langues/MessagesAssistant");

        this.reminderPanel.setBorder(BorderFactory.createTitledBorder(bundle.getString("TITRE_PANEL_CONFIGURATION_RAPPEL_LOG")));

        this.reminderPanel.setLayout(new GridBagLayout());

        this.optionsPanel.setLayout(new GridBagLayout());

        this.buttonGroup.add(this.sendReminderButton);
        this.sendReminderButton.setText(bundle.getString("LBL_ENVOIE_RAPPEL"));
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(5, 20, 5, 5);
        this.optionsPanel.add(this.sendReminderButton, gridBagConstraints);

        this.buttonGroup.add(this.logAutomaticButton);
        this.logAutomaticButton.setText(bundle.getString("LBL_LOG_AUTOMATIC"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(5, 20, 5, 5);
        this.optionsPanel.add(this.logAutomaticButton, gridBagConstraints);

        this.buttonGroup.add(this.doNothingButton);
        this.doNothingButton.setText(bundle.getString("LBL_NE_RIEN_FAIRE"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        // These large weights on the last row let it absorb spare space, keeping the three buttons
        // packed at the top left of optionsPanel.
        gridBagConstraints.weightx = 100.0D;
        gridBagConstraints.weighty = 100.0D;
        gridBagConstraints.insets = new Insets(5, 20, 5, 5);
        this.optionsPanel.add(this.doNothingButton, gridBagConstraints);

        // Puts the options below the spinner row, spanning both of its columns and filling the
        // remaining space.
        GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.gridwidth = 2;
        gridBagConstraints1.fill = GridBagConstraints.BOTH;
        gridBagConstraints1.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints1.weightx = 100.0D;
        gridBagConstraints1.weighty = 100.0D;
        this.reminderPanel.add(this.optionsPanel, gridBagConstraints1);

        // Defaults to 7 days, with a minimum of 1, no maximum and a step of 1.
        this.reminderSpinner.setModel(new SpinnerNumberModel(Integer.valueOf(7), Integer.valueOf(1), null, Integer.valueOf(1)));
        // The spinner in column 0 and the suffix label in column 1 read as one line: the day count
        // followed by its text.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        this.reminderPanel.add(this.reminderSpinner, gridBagConstraints);

        this.reminderSuffixLabel.setText(bundle.getString("LBL_ENVOIE_RAPPEL_SUITE"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0D;
        gridBagConstraints.weighty = 1.0D;
        // The top inset of 10, against 5 for the spinner, sets the label slightly lower than the
        // spinner.
        gridBagConstraints.insets = new Insets(10, 5, 5, 5);
        this.reminderPanel.add(this.reminderSuffixLabel, gridBagConstraints);

        // The titled reminder panel fills the whole page.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 100.0D;
        gridBagConstraints.weighty = 100.0D;
        add(this.reminderPanel, gridBagConstraints);

        this.assistant.setNavigationEnabled(
                true, true, true);

        // config is only set here, so saveSettings depends on initComponents having run first.
        this.config = this.assistant.getProjectInfo();
        // A stored value of zero or less keeps the default of 7.
        if (this.config.getLogReminderInterval() > 0) {
            // Any positive stored value is accepted as is, since the spinner model has no maximum.
            this.reminderSpinner.setValue(this.config.getLogReminderInterval());
        }

        // If both flags are stored, sending a reminder takes precedence.
        if (this.config.isSendLogReminder()) {
            // Selecting a button here also clears the others in buttonGroup, so only one starting
            // choice is shown.
            this.sendReminderButton.setSelected(true);
        } else if (this.config.isLogAutomatic()) {
            this.logAutomaticButton.setSelected(true);
        } else {
            this.doNothingButton.setSelected(true);
        }
    }
}
