/*
 * Builds one page of a step-by-step assistant that edits mail and server settings, a logging
 * database connection and a central TMS connection. Those values live in the TmsModelFacade that
 * the Assistant hands out through getProjectInfo. The constructor lays out nested GridBagLayout
 * panels and attaches a listener object to three checkboxes, three buttons and the server-type
 * combo. It then loads every widget from the settings and sets the enabled states to match the
 * checkboxes. The static handlers at the end re-enable sections, refresh the port row, or start a
 * connection-test task once validation passes. Leaving the page goes through next, previous or
 * commit: next and commit validate first and copy the form back into the settings object, and
 * commit then runs a fixed series of assistant save calls and ends the process.
 */
package fr.ralvedor.assistant;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

import org.jdesktop.swingx.JXDatePicker;

import fr.ralvedor.tms.modele.TmsModelFacade;
import fr.ralvedor.tms.util.GuiUtils;
import fr.ralvedor.tms.util.Messages;

/**
 * A Chainable page. next and previous return the neighbouring page, and next returns null when
 * validation fails; commit is the finishing action. The static handlers at the bottom receive the
 * panel as a parameter instead of running as instance methods, so the widgets they touch are left
 * package-private.
 */
public final class ExportSettingsPanel extends JPanel implements Chainable {
  /**
   * Owner of this page. It supplies the settings object, the navigation switches, the transfer
   * count used by next, and every save call made by commit.
   */
  Assistant assistant;
  /**
   * The object returned by assistant.getProjectInfo in the constructor. It is read once to fill
   * the widgets and written back only by copyFormToSettings, so edits stay in the widgets until
   * next or commit gets past validation.
   */
  private TmsModelFacade settings;

  private JButton dbTestButton;
  private JButton tmsTestButton;
  private JButton mailTestButton;
  private JCheckBox recipientCheckBox;
  /**
   * Package-private, like the other widget fields without a modifier, so the static handlers can
   * read its selection through their panel parameter.
   */
  JCheckBox logToDbCheckBox;
  JCheckBox tmsCentralCheckBox;
  private JCheckBox organiseByDateCheckBox;
  /**
   * Its item strings are the values compared with the literal "FTP" in updateServerFields and
   * validateForm, and the selected string is what copyFormToSettings stores as the server type.
   */
  JComboBox serverTypeCombo;
  private JLabel dbNameLabel;
  private JLabel tmsDbNameLabel;
  private JLabel dbPasswordLabel;
  private JLabel tmsPasswordLabel;
  private JLabel dbPortLabel;
  private JLabel tmsPortLabel;
  private JLabel dbHostLabel;
  private JLabel tmsHostLabel;
  private JLabel dbUserLabel;
  private JLabel tmsUserLabel;
  private JLabel loginLabel;
  private JLabel passwordLabel;
  private JLabel cinemaNameLabel;
  private JLabel startDateLabel;
  private JLabel mailPortLabel;
  private JLabel folderLabel;
  private JLabel mailServerLabel;
  private JLabel serverTypeLabel;
  private JPanel mailPanel;
  private JPanel logOptionsPanel;
  private JPanel logContainerPanel;
  private JPanel recipientPanel;
  JPanel dbPanel;
  JPanel tmsDetailsPanel;
  private JPanel tmsPanel;
  private JPanel cinemaPanel;
  private JPanel tmsOptionsPanel;
  private JPanel spacerPanel;
  JTextField dbNameField;
  JTextField tmsDbNameField;
  JPasswordField dbPasswordField;
  JPasswordField tmsPasswordField;
  /**
   * Both database port fields are formatted fields, so their text follows the "#0" number pattern
   * set up in the constructor.
   */
  JFormattedTextField dbPortField;
  JFormattedTextField tmsPortField;
  JTextField dbHostField;
  JTextField tmsHostField;
  JTextField dbUserField;
  JTextField tmsUserField;
  private JXDatePicker startDatePicker;
  JTextField loginField;
  JPasswordField passwordField;
  private JTextField cinemaNameField;
  JTextField mailPortField;
  JTextField folderField;
  JTextField recipientField;

  /**
   * Builds the widget tree and registers every listener before loading any stored value. As a
   * result, the combo's initial setSelectedItem reaches an item listener that is already attached.
   */
  public ExportSettingsPanel(Assistant assistant) {
    this.assistant = assistant;

    cinemaPanel = new JPanel();
    cinemaNameField = new JTextField();
    cinemaNameLabel = new JLabel();
    recipientPanel = new JPanel();
    recipientCheckBox = new JCheckBox();
    mailPanel = new JPanel();
    recipientField = new JTextField();
    loginLabel = new JLabel();
    loginField = new JTextField();
    passwordLabel = new JLabel();
    passwordField = new JPasswordField();
    folderLabel = new JLabel();
    folderField = new JTextField();
    mailTestButton = new JButton();
    spacerPanel = new JPanel();
    startDatePicker = new JXDatePicker();
    startDateLabel = new JLabel();
    organiseByDateCheckBox = new JCheckBox();
    logContainerPanel = new JPanel();
    logOptionsPanel = new JPanel();
    logToDbCheckBox = new JCheckBox();
    dbPanel = new JPanel();
    dbHostLabel = new JLabel();
    dbHostField = new JTextField();
    dbPortLabel = new JLabel();
    dbPortField = new JFormattedTextField();
    dbUserLabel = new JLabel();
    dbUserField = new JTextField();
    dbPasswordLabel = new JLabel();
    dbNameLabel = new JLabel();
    dbNameField = new JTextField();
    dbTestButton = new JButton();
    dbPasswordField = new JPasswordField();
    serverTypeCombo = new JComboBox();
    serverTypeLabel = new JLabel();
    mailServerLabel = new JLabel();
    mailPortLabel = new JLabel();
    mailPortField = new JTextField();
    tmsPanel = new JPanel();
    tmsCentralCheckBox = new JCheckBox();
    tmsOptionsPanel = new JPanel();
    tmsDetailsPanel = new JPanel();
    tmsHostLabel = new JLabel();
    tmsHostField = new JTextField();
    tmsPortLabel = new JLabel();
    tmsPortField = new JFormattedTextField();
    tmsUserLabel = new JLabel();
    tmsUserField = new JTextField();
    tmsPasswordLabel = new JLabel();
    tmsDbNameLabel = new JLabel();
    tmsDbNameField = new JTextField();
    tmsTestButton = new JButton();
    tmsPasswordField = new JPasswordField();

    // This panel stacks three sections in one column: cinemaPanel in row 0, recipientPanel in row
    // 1 and tmsPanel in row 2. The last two share spare height through weighty 1.0 each;
    // cinemaPanel has weighty 0 and keeps its preferred height.
    setLayout(new GridBagLayout());

    cinemaPanel.setLayout(new GridBagLayout());

    // The name field sits in column 1 with weightx 100, while its label in column 0 has weightx 0,
    // so the field takes all of the spare width.
    GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
    gridBagConstraints1.gridx = 1;
    gridBagConstraints1.gridy = 0;
    gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints1.anchor = GridBagConstraints.WEST;
    gridBagConstraints1.weightx = 100.0;
    gridBagConstraints1.insets = new Insets(5, 5, 5, 5);
    cinemaPanel.add(cinemaNameField, gridBagConstraints1);

    // ResourceBundle.getBundle throws MissingResourceException when a bundle cannot be found, and
    // getString does the same for an absent key. A missing entry in any of the four bundles used
    // here therefore stops construction of this page.
    java.util.ResourceBundle bundle =
        java.util.ResourceBundle.getBundle(
            "fr/ralvedor/tms/ressources/langues/MessagesAfficheurConfiguration");
    cinemaNameLabel.setText(bundle.getString("LBL_NOM_CINEMA"));
    GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
    gridBagConstraints9.gridx = 0;
    gridBagConstraints9.gridy = 0;
    gridBagConstraints9.anchor = GridBagConstraints.WEST;
    gridBagConstraints9.weighty = 1.0;
    gridBagConstraints9.insets = new Insets(5, 5, 5, 5);
    cinemaPanel.add(cinemaNameLabel, gridBagConstraints9);

    GridBagConstraints gridBagConstraints39 = new GridBagConstraints();
    gridBagConstraints39.gridx = 0;
    gridBagConstraints39.gridy = 0;
    gridBagConstraints39.gridwidth = 2;
    gridBagConstraints39.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints39.weightx = 100.0;
    add(cinemaPanel, gridBagConstraints39);

    // An empty title gives the titled border no caption, leaving only its frame around the
    // section.
    recipientPanel.setBorder(BorderFactory.createTitledBorder(""));
    recipientPanel.setLayout(new GridBagLayout());

    java.util.ResourceBundle bundle1 =
        java.util.ResourceBundle.getBundle(
            "fr/ralvedor/tms/ressources/langues/MessagesTmsRapports");
    recipientCheckBox.setText(bundle1.getString("LBL_ASSISTANT_CHOIX_DESTINATAIRE"));
    recipientCheckBox.addActionListener(new FirstButtonListener(this));
    GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
    gridBagConstraints13.gridx = 0;
    gridBagConstraints13.gridy = 1;
    gridBagConstraints13.anchor = GridBagConstraints.WEST;
    gridBagConstraints13.weightx = 1.0;
    gridBagConstraints13.weighty = 1.0;
    gridBagConstraints13.insets = new Insets(5, 5, 5, 5);
    // The checkbox sits in row 1 and mailPanel in row 2 of recipientPanel. mailPanel's weighty of
    // 999 against the checkbox's 1.0 gives it 999/1000 of any extra height.
    recipientPanel.add(recipientCheckBox, gridBagConstraints13);

    // mailPanel rows are: 0 server type, 1 recipientField, 2 port, 3 login, 4 password, 5 folder
    // plus the test button in column 2, 6 organise-by-date, 8 start date, 9 logging section, 11
    // spacer. Rows 7 and 10 hold nothing, so GridBagLayout gives them no height.
    mailPanel.setLayout(new GridBagLayout());

    GridBagConstraints gridBagConstraints41 = new GridBagConstraints();
    gridBagConstraints41.gridx = 1;
    gridBagConstraints41.gridy = 1;
    gridBagConstraints41.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints41.anchor = GridBagConstraints.WEST;
    gridBagConstraints41.weightx = 100.0;
    gridBagConstraints41.insets = new Insets(5, 5, 5, 5);
    // Shares row 1 with the label taken further down from the LBL_SERVEUR_MAIL key; its text is
    // saved through setRecipient in copyFormToSettings.
    mailPanel.add(recipientField, gridBagConstraints41);

    java.util.ResourceBundle bundle2 =
        java.util.ResourceBundle.getBundle(
            "fr/ralvedor/tms/ressources/MessagesBundle");
    loginLabel.setText(bundle2.getString("LBL_LOGIN"));
    GridBagConstraints gridBagConstraints16 = new GridBagConstraints();
    gridBagConstraints16.gridx = 0;
    gridBagConstraints16.gridy = 3;
    gridBagConstraints16.anchor = GridBagConstraints.WEST;
    gridBagConstraints16.weightx = 1.0;
    gridBagConstraints16.weighty = 1.0;
    gridBagConstraints16.insets = new Insets(5, 5, 5, 5);
    mailPanel.add(loginLabel, gridBagConstraints16);

    GridBagConstraints gridBagConstraints43 = new GridBagConstraints();
    gridBagConstraints43.gridx = 1;
    gridBagConstraints43.gridy = 3;
    gridBagConstraints43.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints43.anchor = GridBagConstraints.WEST;
    gridBagConstraints43.weightx = 100.0;
    gridBagConstraints43.insets = new Insets(5, 5, 5, 5);
    mailPanel.add(loginField, gridBagConstraints43);

    passwordLabel.setText(bundle2.getString("LBL_PWD"));
    GridBagConstraints gridBagConstraints15 = new GridBagConstraints();
    gridBagConstraints15.gridx = 0;
    gridBagConstraints15.gridy = 4;
    gridBagConstraints15.anchor = GridBagConstraints.WEST;
    gridBagConstraints15.weightx = 1.0;
    gridBagConstraints15.weighty = 1.0;
    gridBagConstraints15.insets = new Insets(5, 5, 5, 5);
    mailPanel.add(passwordLabel, gridBagConstraints15);

    GridBagConstraints gridBagConstraints42 = new GridBagConstraints();
    gridBagConstraints42.gridx = 1;
    gridBagConstraints42.gridy = 4;
    gridBagConstraints42.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints42.anchor = GridBagConstraints.WEST;
    gridBagConstraints42.weightx = 100.0;
    gridBagConstraints42.insets = new Insets(5, 5, 5, 5);
    mailPanel.add(passwordField, gridBagConstraints42);

    java.util.ResourceBundle bundle3 =
        java.util.ResourceBundle.getBundle(
            "fr/ralvedor/tms/ressources/langues/MessagesAssistant");
    folderLabel.setText(bundle3.getString("LBL_FOLDER"));
    GridBagConstraints gridBagConstraints17 = new GridBagConstraints();
    gridBagConstraints17.gridx = 0;
    gridBagConstraints17.gridy = 5;
    gridBagConstraints17.anchor = GridBagConstraints.WEST;
    gridBagConstraints17.weightx = 1.0;
    gridBagConstraints17.weighty = 1.0;
    gridBagConstraints17.insets = new Insets(5, 5, 5, 5);
    mailPanel.add(folderLabel, gridBagConstraints17);

    GridBagConstraints gridBagConstraints45 = new GridBagConstraints();
    gridBagConstraints45.gridx = 1;
    gridBagConstraints45.gridy = 5;
    gridBagConstraints45.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints45.anchor = GridBagConstraints.WEST;
    gridBagConstraints45.weightx = 100.0;
    gridBagConstraints45.insets = new Insets(5, 5, 5, 5);
    mailPanel.add(folderField, gridBagConstraints45);

    // The test button sits in column 2 of the folder row. The logging container further down spans
    // three columns so that it also covers this column.
    mailTestButton.setText(bundle3.getString("BTN_TEST"));
    mailTestButton.addActionListener(new SecondButtonListener(this));
    GridBagConstraints gridBagConstraints18 = new GridBagConstraints();
    gridBagConstraints18.gridx = 2;
    gridBagConstraints18.gridy = 5;
    gridBagConstraints18.anchor = GridBagConstraints.NORTHWEST;
    gridBagConstraints18.weightx = 1.0;
    gridBagConstraints18.weighty = 1.0;
    gridBagConstraints18.insets = new Insets(5, 5, 5, 5);
    mailPanel.add(mailTestButton, gridBagConstraints18);

    // The spacer in row 11 and the logging container in row 9 both carry weighty 999. Rows 3, 4, 5
    // and 8 weigh 1.0 each and the rest weigh 0, so the total is 2002 and each 999 row gets about
    // 49.9% of the leftover height. This keeps the form rows packed at the top.
    GridBagConstraints gridBagConstraints45gg = new GridBagConstraints();
    gridBagConstraints45gg.gridx = 0;
    gridBagConstraints45gg.gridy = 11;
    gridBagConstraints45gg.gridwidth = 2;
    gridBagConstraints45gg.fill = GridBagConstraints.BOTH;
    gridBagConstraints45gg.weighty = 999D;
    mailPanel.add(spacerPanel, gridBagConstraints45gg);

    GridBagConstraints gridBagConstraints59 = new GridBagConstraints();
    gridBagConstraints59.gridx = 1;
    gridBagConstraints59.gridy = 8;
    gridBagConstraints59.anchor = GridBagConstraints.WEST;
    gridBagConstraints59.weightx = 99.0;
    gridBagConstraints59.insets = new Insets(5, 5, 5, 5);
    // With no fill, the picker keeps its preferred width, anchored to the left of column 1.
    mailPanel.add(startDatePicker, gridBagConstraints59);

    startDateLabel.setText(bundle1.getString("LBL_DATE_DEBUT"));
    GridBagConstraints gridBagConstraints45fff = new GridBagConstraints();
    gridBagConstraints45fff.gridx = 0;
    gridBagConstraints45fff.gridy = 8;
    gridBagConstraints45fff.anchor = GridBagConstraints.WEST;
    gridBagConstraints45fff.weighty = 1.0;
    gridBagConstraints45fff.insets = new Insets(5, 5, 5, 5);
    mailPanel.add(startDateLabel, gridBagConstraints45fff);

    // Spans columns 0 and 1 of row 6 on its own. It has no listener; its state is only loaded in
    // the constructor and read in copyFormToSettings.
    organiseByDateCheckBox.setText(bundle1.getString("LBL_ORGANISER_PAR_DATE"));
    GridBagConstraints gridBagConstraints45gdfg = new GridBagConstraints();
    gridBagConstraints45gdfg.gridx = 0;
    gridBagConstraints45gdfg.gridy = 6;
    gridBagConstraints45gdfg.gridwidth = 2;
    gridBagConstraints45gdfg.anchor = GridBagConstraints.NORTHWEST;
    gridBagConstraints45gdfg.insets = new Insets(5, 5, 5, 5);
    mailPanel.add(organiseByDateCheckBox, gridBagConstraints45gdfg);

    logContainerPanel.setLayout(new GridBagLayout());

    logOptionsPanel.setLayout(new GridBagLayout());

    logToDbCheckBox.setText(bundle3.getString("LBL_ENREGISTRER_BDD_LOG"));
    logToDbCheckBox.addActionListener(new ExportSettingsActionRelay(this));
    GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
    gridBagConstraints12.gridx = 0;
    gridBagConstraints12.gridy = 0;
    gridBagConstraints12.anchor = GridBagConstraints.WEST;
    gridBagConstraints12.insets = new Insets(0, 5, 0, 0);
    logOptionsPanel.add(logToDbCheckBox, gridBagConstraints12);

    // dbPanel rows 1 to 5 hold host, port, user, password and database name, with the test button
    // in column 2 of the name row.
    dbPanel.setLayout(new GridBagLayout());

    dbHostLabel.setText(bundle3.getString("LBL_ADRESSE_IP"));
    GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
    gridBagConstraints3.gridx = 0;
    gridBagConstraints3.gridy = 1;
    gridBagConstraints3.anchor = GridBagConstraints.WEST;
    gridBagConstraints3.insets = new Insets(5, 5, 0, 0);
    dbPanel.add(dbHostLabel, gridBagConstraints3);

    // setColumns(30) sets the preferred width to about thirty characters; the HORIZONTAL fill then
    // widens the field further when space allows.
    dbHostField.setColumns(30);
    GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
    gridBagConstraints4.gridx = 1;
    gridBagConstraints4.gridy = 1;
    gridBagConstraints4.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints4.anchor = GridBagConstraints.WEST;
    gridBagConstraints4.weightx = 100.0;
    gridBagConstraints4.insets = new Insets(5, 5, 5, 5);
    dbPanel.add(dbHostField, gridBagConstraints4);

    dbPortLabel.setText(bundle3.getString("LBL_PORT"));
    GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
    gridBagConstraints5.gridx = 0;
    gridBagConstraints5.gridy = 2;
    gridBagConstraints5.anchor = GridBagConstraints.WEST;
    gridBagConstraints5.insets = new Insets(5, 5, 0, 0);
    dbPanel.add(dbPortLabel, gridBagConstraints5);

    dbPortField.setColumns(8);
    // NumberFormatter over DecimalFormat("#0") shows whole numbers without a grouping separator.
    // For example, a stored port of 3306 appears as "3306" and not "3,306", and new Integer in
    // copyFormToSettings can read that text back.
    dbPortField.setFormatterFactory(
        new javax.swing.text.DefaultFormatterFactory(
                new javax.swing.text.NumberFormatter(new java.text.DecimalFormat("#0"))));
    GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
    gridBagConstraints6.gridx = 1;
    gridBagConstraints6.gridy = 2;
    gridBagConstraints6.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints6.anchor = GridBagConstraints.WEST;
    gridBagConstraints6.weightx = 100.0;
    gridBagConstraints6.insets = new Insets(5, 5, 5, 5);
    dbPanel.add(dbPortField, gridBagConstraints6);

    dbUserLabel.setText(bundle3.getString("LBL_USER"));
    GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
    gridBagConstraints7.gridx = 0;
    gridBagConstraints7.gridy = 3;
    gridBagConstraints7.anchor = GridBagConstraints.WEST;
    gridBagConstraints7.insets = new Insets(5, 5, 0, 0);
    dbPanel.add(dbUserLabel, gridBagConstraints7);

    dbUserField.setColumns(30);
    GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
    gridBagConstraints8.gridx = 1;
    gridBagConstraints8.gridy = 3;
    gridBagConstraints8.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints8.anchor = GridBagConstraints.WEST;
    gridBagConstraints8.weightx = 100.0;
    gridBagConstraints8.insets = new Insets(5, 5, 5, 5);
    dbPanel.add(dbUserField, gridBagConstraints8);

    dbPasswordLabel.setText(bundle3.getString("LBL_PWD"));
    GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
    gridBagConstraints10.gridx = 0;
    gridBagConstraints10.gridy = 4;
    gridBagConstraints10.anchor = GridBagConstraints.WEST;
    gridBagConstraints10.insets = new Insets(5, 5, 0, 0);
    dbPanel.add(dbPasswordLabel, gridBagConstraints10);

    dbNameLabel.setText(bundle3.getString("LBL_NOM_BDD"));
    GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
    gridBagConstraints11.gridx = 0;
    gridBagConstraints11.gridy = 5;
    gridBagConstraints11.anchor = GridBagConstraints.WEST;
    gridBagConstraints11.insets = new Insets(5, 5, 0, 0);
    dbPanel.add(dbNameLabel, gridBagConstraints11);

    dbNameField.setColumns(30);
    GridBagConstraints gridBagConstraints13x = new GridBagConstraints();
    gridBagConstraints13x.gridx = 1;
    gridBagConstraints13x.gridy = 5;
    gridBagConstraints13x.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints13x.anchor = GridBagConstraints.WEST;
    gridBagConstraints13x.weightx = 100.0;
    gridBagConstraints13x.insets = new Insets(5, 5, 5, 5);
    dbPanel.add(dbNameField, gridBagConstraints13x);

    dbTestButton.setText(bundle3.getString("BTN_TEST"));
    dbTestButton.addActionListener(new ExportSettingsAltActionRelay(this));
    // Column 2 of the name row, with a 5-pixel right inset so the button does not touch the panel
    // edge.
    GridBagConstraints gridBagConstraints60 = new GridBagConstraints();
    gridBagConstraints60.gridx = 2;
    gridBagConstraints60.gridy = 5;
    gridBagConstraints60.anchor = GridBagConstraints.WEST;
    gridBagConstraints60.weightx = 1.0;
    gridBagConstraints60.weighty = 1.0;
    gridBagConstraints60.insets = new Insets(5, 5, 0, 5);
    dbPanel.add(dbTestButton, gridBagConstraints60);

    // Added after the test button but still placed in row 4, between user and name. GridBagLayout
    // positions a component by its gridx and gridy, not by the order of the add calls.
    GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
    gridBagConstraints14.gridx = 1;
    gridBagConstraints14.gridy = 4;
    gridBagConstraints14.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints14.anchor = GridBagConstraints.NORTHWEST;
    gridBagConstraints14.weightx = 100.0;
    gridBagConstraints14.insets = new Insets(5, 5, 5, 5);
    dbPanel.add(dbPasswordField, gridBagConstraints14);

    // dbPanel goes in row 1 of logOptionsPanel, directly under the logging checkbox in row 0.
    GridBagConstraints gridBagConstraints47 = new GridBagConstraints();
    gridBagConstraints47.gridx = 0;
    gridBagConstraints47.gridy = 1;
    gridBagConstraints47.gridwidth = 2;
    gridBagConstraints47.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints47.anchor = GridBagConstraints.WEST;
    gridBagConstraints47.weightx = 100.0;
    logOptionsPanel.add(dbPanel, gridBagConstraints47);

    GridBagConstraints gridBagConstraints46 = new GridBagConstraints();
    gridBagConstraints46.gridx = 0;
    gridBagConstraints46.gridy = 0;
    gridBagConstraints46.gridwidth = 3;
    gridBagConstraints46.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints46.anchor = GridBagConstraints.NORTHWEST;
    gridBagConstraints46.weightx = 100.0;
    gridBagConstraints46.weighty = 100.0;
    // A 20-pixel top inset separates the logging section from the start-date row above it.
    gridBagConstraints46.insets = new Insets(20, 0, 0, 0);
    logContainerPanel.add(logOptionsPanel, gridBagConstraints46);

    // Spans three columns so it reaches under the test-button column, and fills both ways so it
    // can take its 999 share of height.
    GridBagConstraints gridBagConstraints40 = new GridBagConstraints();
    gridBagConstraints40.gridx = 0;
    gridBagConstraints40.gridy = 9;
    gridBagConstraints40.gridwidth = 3;
    gridBagConstraints40.fill = GridBagConstraints.BOTH;
    gridBagConstraints40.weighty = 999D;
    mailPanel.add(logContainerPanel, gridBagConstraints40);

    // The literal "FTP" is compared in updateServerFields and validateForm. Changing this entry's
    // text therefore changes both whether the port row is visible and whether the port is checked.
    serverTypeCombo.setModel(
        new javax.swing.DefaultComboBoxModel(
            new String[] {
              "FTP",
              "SCP/SFTP"
            }));
    serverTypeCombo.addItemListener(new ExportSettingsItemRelay(this));
    GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
    gridBagConstraints2.gridx = 1;
    gridBagConstraints2.gridy = 0;
    gridBagConstraints2.anchor = GridBagConstraints.WEST;
    gridBagConstraints2.insets = new Insets(5, 5, 5, 5);
    mailPanel.add(serverTypeCombo, gridBagConstraints2);

    serverTypeLabel.setText(bundle3.getString("LBL_TYPE_SERVEUR"));
    GridBagConstraints gridBagConstraints1x = new GridBagConstraints();
    gridBagConstraints1x.gridx = 0;
    gridBagConstraints1x.gridy = 0;
    gridBagConstraints1x.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints1x.anchor = GridBagConstraints.WEST;
    gridBagConstraints1x.insets = new Insets(5, 5, 5, 5);
    mailPanel.add(serverTypeLabel, gridBagConstraints1x);

    mailServerLabel.setText(bundle3.getString("LBL_SERVEUR_MAIL"));
    GridBagConstraints gridBagConstraints11x = new GridBagConstraints();
    gridBagConstraints11x.gridx = 0;
    gridBagConstraints11x.gridy = 1;
    gridBagConstraints11x.anchor = GridBagConstraints.WEST;
    gridBagConstraints11x.insets = new Insets(5, 5, 5, 5);
    mailPanel.add(mailServerLabel, gridBagConstraints11x);

    mailPortLabel.setText(bundle3.getString("LBL_PORT"));
    GridBagConstraints gridBagConstraints13xx = new GridBagConstraints();
    gridBagConstraints13xx.gridx = 0;
    gridBagConstraints13xx.gridy = 2;
    gridBagConstraints13xx.anchor = GridBagConstraints.WEST;
    gridBagConstraints13xx.insets = new Insets(5, 5, 5, 5);
    mailPanel.add(mailPortLabel, gridBagConstraints13xx);

    mailPortField.setColumns(20);
    // This field has no fill, so it keeps its 20-column preferred width. GridBagLayout drops it to
    // the 120x20-pixel minimum only when the panel is too narrow for the preferred size.
    mailPortField.setMinimumSize(new java.awt.Dimension(120, 20));
    GridBagConstraints gridBagConstraints32 = new GridBagConstraints();
    gridBagConstraints32.gridx = 1;
    gridBagConstraints32.gridy = 2;
    gridBagConstraints32.anchor = GridBagConstraints.WEST;
    gridBagConstraints32.insets = new Insets(5, 5, 5, 5);
    mailPanel.add(mailPortField, gridBagConstraints32);

    // mailPanel spans two columns of recipientPanel, under the checkbox.
    GridBagConstraints gridBagConstraints1y = new GridBagConstraints();
    gridBagConstraints1y.gridx = 0;
    gridBagConstraints1y.gridy = 2;
    gridBagConstraints1y.gridwidth = 2;
    gridBagConstraints1y.fill = GridBagConstraints.BOTH;
    gridBagConstraints1y.weighty = 999D;
    recipientPanel.add(mailPanel, gridBagConstraints1y);

    GridBagConstraints gridBagConstraints4gg = new GridBagConstraints();
    gridBagConstraints4gg.gridx = 0;
    gridBagConstraints4gg.gridy = 1;
    gridBagConstraints4gg.fill = GridBagConstraints.BOTH;
    gridBagConstraints4gg.weightx = 1.0;
    gridBagConstraints4gg.weighty = 1.0;
    add(recipientPanel, gridBagConstraints4gg);

    // The TMS section repeats the logging section's layout: a checkbox in row 0 and a details
    // panel in row 1 of tmsOptionsPanel.
    tmsPanel.setBorder(BorderFactory.createTitledBorder(""));
    tmsPanel.setLayout(new GridBagLayout());

    tmsOptionsPanel.setLayout(new GridBagLayout());

    tmsCentralCheckBox.setText(bundle3.getString("LBL_TMS_CENTRALISE"));
    tmsCentralCheckBox.addActionListener(new ExportSettingsThirdActionRelay(this));
    GridBagConstraints gridBagConstraints22 = new GridBagConstraints();
    gridBagConstraints22.gridx = 0;
    gridBagConstraints22.gridy = 0;
    gridBagConstraints22.anchor = GridBagConstraints.WEST;
    gridBagConstraints22.insets = new Insets(0, 5, 0, 0);
    tmsOptionsPanel.add(tmsCentralCheckBox, gridBagConstraints22);

    tmsDetailsPanel.setLayout(new GridBagLayout());

    tmsHostLabel.setText(bundle3.getString("LBL_ADRESSE_IP"));
    GridBagConstraints gridBagConstraints23 = new GridBagConstraints();
    gridBagConstraints23.gridx = 0;
    gridBagConstraints23.gridy = 1;
    gridBagConstraints23.anchor = GridBagConstraints.WEST;
    gridBagConstraints23.insets = new Insets(5, 5, 0, 0);
    tmsDetailsPanel.add(tmsHostLabel, gridBagConstraints23);

    tmsHostField.setColumns(30);
    GridBagConstraints gridBagConstraints24 = new GridBagConstraints();
    gridBagConstraints24.gridx = 1;
    gridBagConstraints24.gridy = 1;
    gridBagConstraints24.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints24.anchor = GridBagConstraints.WEST;
    gridBagConstraints24.weightx = 100.0;
    gridBagConstraints24.insets = new Insets(5, 5, 5, 5);
    tmsDetailsPanel.add(tmsHostField, gridBagConstraints24);

    tmsPortLabel.setText(bundle3.getString("LBL_PORT"));
    GridBagConstraints gridBagConstraints25 = new GridBagConstraints();
    gridBagConstraints25.gridx = 0;
    gridBagConstraints25.gridy = 2;
    gridBagConstraints25.anchor = GridBagConstraints.WEST;
    gridBagConstraints25.insets = new Insets(5, 5, 0, 0);
    tmsDetailsPanel.add(tmsPortLabel, gridBagConstraints25);

    // Same "#0" formatter as the database port, so the value shown is digits only and can be read
    // back by new Integer.
    tmsPortField.setColumns(8);
    tmsPortField.setFormatterFactory(
        new javax.swing.text.DefaultFormatterFactory(
                new javax.swing.text.NumberFormatter(new java.text.DecimalFormat("#0"))));
    GridBagConstraints gridBagConstraints26 = new GridBagConstraints();
    gridBagConstraints26.gridx = 1;
    gridBagConstraints26.gridy = 2;
    gridBagConstraints26.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints26.anchor = GridBagConstraints.WEST;
    gridBagConstraints26.weightx = 100.0;
    gridBagConstraints26.insets = new Insets(5, 5, 5, 5);
    tmsDetailsPanel.add(tmsPortField, gridBagConstraints26);

    tmsUserLabel.setText(bundle3.getString("LBL_USER"));
    GridBagConstraints gridBagConstraints27 = new GridBagConstraints();
    gridBagConstraints27.gridx = 0;
    gridBagConstraints27.gridy = 3;
    gridBagConstraints27.anchor = GridBagConstraints.WEST;
    gridBagConstraints27.insets = new Insets(5, 5, 0, 0);
    tmsDetailsPanel.add(tmsUserLabel, gridBagConstraints27);

    tmsUserField.setColumns(30);
    GridBagConstraints gridBagConstraints28 = new GridBagConstraints();
    gridBagConstraints28.gridx = 1;
    gridBagConstraints28.gridy = 3;
    gridBagConstraints28.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints28.anchor = GridBagConstraints.WEST;
    gridBagConstraints28.weightx = 100.0;
    gridBagConstraints28.insets = new Insets(5, 5, 5, 5);
    tmsDetailsPanel.add(tmsUserField, gridBagConstraints28);

    tmsPasswordLabel.setText(bundle3.getString("LBL_PWD"));
    GridBagConstraints gridBagConstraints29 = new GridBagConstraints();
    gridBagConstraints29.gridx = 0;
    gridBagConstraints29.gridy = 4;
    gridBagConstraints29.anchor = GridBagConstraints.WEST;
    gridBagConstraints29.insets = new Insets(5, 5, 0, 0);
    tmsDetailsPanel.add(tmsPasswordLabel, gridBagConstraints29);

    tmsDbNameLabel.setText(bundle3.getString("LBL_NOM_BDD"));
    GridBagConstraints gridBagConstraints30 = new GridBagConstraints();
    gridBagConstraints30.gridx = 0;
    gridBagConstraints30.gridy = 5;
    gridBagConstraints30.anchor = GridBagConstraints.WEST;
    gridBagConstraints30.insets = new Insets(5, 5, 0, 0);
    tmsDetailsPanel.add(tmsDbNameLabel, gridBagConstraints30);

    tmsDbNameField.setColumns(30);
    GridBagConstraints gridBagConstraints31 = new GridBagConstraints();
    gridBagConstraints31.gridx = 1;
    gridBagConstraints31.gridy = 5;
    gridBagConstraints31.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints31.anchor = GridBagConstraints.WEST;
    gridBagConstraints31.weightx = 100.0;
    gridBagConstraints31.insets = new Insets(5, 5, 5, 5);
    tmsDetailsPanel.add(tmsDbNameField, gridBagConstraints31);

    tmsTestButton.setText(bundle3.getString("BTN_TEST"));
    tmsTestButton.addActionListener(new ExportSettingsFourthActionRelay(this));
    GridBagConstraints gridBagConstraints33 = new GridBagConstraints();
    gridBagConstraints33.gridx = 2;
    gridBagConstraints33.gridy = 5;
    gridBagConstraints33.anchor = GridBagConstraints.WEST;
    gridBagConstraints33.weightx = 1.0;
    gridBagConstraints33.weighty = 1.0;
    gridBagConstraints33.insets = new Insets(5, 5, 0, 5);
    tmsDetailsPanel.add(tmsTestButton, gridBagConstraints33);

    // Placed in row 4 by its constraints even though it is added last, as in the database section.
    GridBagConstraints gridBagConstraints34 = new GridBagConstraints();
    gridBagConstraints34.gridx = 1;
    gridBagConstraints34.gridy = 4;
    gridBagConstraints34.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints34.anchor = GridBagConstraints.NORTHWEST;
    gridBagConstraints34.weightx = 100.0;
    gridBagConstraints34.insets = new Insets(5, 5, 5, 5);
    tmsDetailsPanel.add(tmsPasswordField, gridBagConstraints34);

    GridBagConstraints gridBagConstraints35 = new GridBagConstraints();
    gridBagConstraints35.gridx = 0;
    gridBagConstraints35.gridy = 1;
    gridBagConstraints35.gridwidth = 2;
    gridBagConstraints35.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints35.anchor = GridBagConstraints.WEST;
    gridBagConstraints35.weightx = 100.0;
    tmsOptionsPanel.add(tmsDetailsPanel, gridBagConstraints35);

    GridBagConstraints gridBagConstraints15x = new GridBagConstraints();
    gridBagConstraints15x.gridx = 0;
    gridBagConstraints15x.gridy = 0;
    gridBagConstraints15x.gridwidth = 3;
    gridBagConstraints15x.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints15x.anchor = GridBagConstraints.NORTHWEST;
    gridBagConstraints15x.weightx = 100.0;
    gridBagConstraints15x.weighty = 100.0;
    // The same 20-pixel top gap as the logging section, placing the TMS options below the
    // section's top border.
    gridBagConstraints15x.insets = new Insets(20, 0, 0, 0);
    tmsPanel.add(tmsOptionsPanel, gridBagConstraints15x);

    GridBagConstraints gridBagConstraints36 = new GridBagConstraints();
    gridBagConstraints36.gridx = 0;
    gridBagConstraints36.gridy = 2;
    gridBagConstraints36.fill = GridBagConstraints.BOTH;
    gridBagConstraints36.weightx = 1.0;
    gridBagConstraints36.weighty = 1.0;
    add(tmsPanel, gridBagConstraints36);

    this.assistant.setNavigationEnabled(true, true, true);
    // Start of the load step. Each widget receives its stored value, and copyFormToSettings later
    // reverses this mapping field by field.
    this.settings = this.assistant.getProjectInfo();
    this.recipientCheckBox.setSelected(this.settings.isRecipientEnabled());
    this.cinemaNameField.setText(this.settings.getName());
    // A non-editable JComboBox ignores a string that is not one of its two entries, which leaves
    // FTP, the model's first entry, selected. A change to SCP/SFTP does go through the item
    // listener, which is already attached.
    this.serverTypeCombo.setSelectedItem(this.settings.getServerType());
    // Runs before mailPortField receives its stored value, so the field is still empty here and
    // gets "22". The next lines replace that text with the stored port; what lasts from this call
    // is showing or hiding the port row.
    updateServerFields();
    this.recipientField.setText(this.settings.getRecipient());
    // Concatenating with "" turns the stored number into text, so 22 becomes "22". A stored 0
    // shows as "0", which the next call to updateServerFields replaces with "22".
    this.mailPortField.setText("" + this.settings.getMailPort());
    this.loginField.setText(this.settings.getLogin());
    this.passwordField.setText(this.settings.getPassword());
    this.folderField.setText(this.settings.getFolder());
    this.startDatePicker.setDate(this.settings.getStartDateValue());
    this.organiseByDateCheckBox.setSelected(this.settings.isOrganiseByDate());
    // setSelected changes a checkbox's state without firing an ActionEvent, so the checkbox
    // listeners do not run during loading. The enable calls at the end of the constructor apply
    // the matching states instead.
    this.logToDbCheckBox.setSelected(this.settings.isLogToDb());
    this.dbHostField.setText(this.settings.getDbHost());
    this.dbPortField.setValue(this.settings.getDbPort());
    this.dbUserField.setText(this.settings.getDbUser());
    this.dbPasswordField.setText(this.settings.getDbPassword());
    this.dbNameField.setText(this.settings.getDbName());
    this.tmsCentralCheckBox.setSelected(this.settings.isTmsCentral());
    this.tmsHostField.setText(this.settings.getTmsHost());
    this.tmsPortField.setValue(this.settings.getTmsPort());
    this.tmsUserField.setText(this.settings.getTmsUser());
    this.tmsPasswordField.setText(this.settings.getTmsPassword());
    this.tmsDbNameField.setText(this.settings.getTmsDbName());
    // logOptionsPanel follows the logging checkbox and tmsDetailsPanel follows the central TMS
    // checkbox. updateRecipientVisibility runs last so that mailPanel and dbPanel also reflect the
    // recipient checkbox.
    GuiUtils.setComponentsEnabled(this.logOptionsPanel, this.logToDbCheckBox.isSelected());
    GuiUtils.setComponentsEnabled(this.tmsDetailsPanel, this.tmsCentralCheckBox.isSelected());
    updateRecipientVisibility();
  }

  /**
   * The inverse of the constructor's load block. Every widget is written back whether or not its
   * section is enabled, so values typed into disabled sections are stored too. Integer.parseInt
   * and new Integer throw NumberFormatException on text they cannot read. next and commit call
   * this only after validateForm returns true.
   */
  private void copyFormToSettings() {
    this.settings.setRecipientEnabled(this.recipientCheckBox.isSelected());
    this.settings.setName(this.cinemaNameField.getText());
    this.settings.setServerType((String) this.serverTypeCombo.getSelectedItem());
    this.settings.setRecipient(this.recipientField.getText());
    this.settings.setMailPort(Integer.parseInt(this.mailPortField.getText()));
    this.settings.setLogin(this.loginField.getText());
    // The mail password is read as a char array through getPassword and turned into a String. The
    // database and TMS passwords are read through getText.
    this.settings.setPassword(new String(this.passwordField.getPassword()));
    this.settings.setFolder(this.folderField.getText());
    this.settings.setStartDate(this.startDatePicker.getDate());
    this.settings.setOrganiseByDate(this.organiseByDateCheckBox.isSelected());
    this.settings.setLogToDb(this.logToDbCheckBox.isSelected());
    this.settings.setDbHost(this.dbHostField.getText());
    // The formatted text is read as a plain integer, so "3306" becomes 3306.
    this.settings.setDbPort(new Integer(this.dbPortField.getText()).intValue());
    this.settings.setDbUser(this.dbUserField.getText());
    this.settings.setDbPassword(this.dbPasswordField.getText());
    this.settings.setDbName(this.dbNameField.getText());
    this.settings.setTmsCentral(this.tmsCentralCheckBox.isSelected());
    this.settings.setTmsHost(this.tmsHostField.getText());
    this.settings.setTmsPort(new Integer(this.tmsPortField.getText()).intValue());
    this.settings.setTmsUser(this.tmsUserField.getText());
    this.settings.setTmsPassword(this.tmsPasswordField.getText());
    this.settings.setTmsDbName(this.tmsDbNameField.getText());
  }

  /**
   * Returns null instead of a page when validateForm fails, leaving the settings object untouched.
   * Only validateForm is checked here; the central TMS fields are checked only by commit and by
   * the TMS test button.
   */
  @Override
  public final Chainable next() {
    if (!validateForm()) {
      return null;
    }
    copyFormToSettings();
    int count;
    // The following page depends on the assistant's transfer count. With 0 transfers the next page
    // is CaisseConfigPanel; with any other count, for example 3, it is ReminderSettingsPanel.
    if ((count = this.assistant.getTransferCount()) == 0) {
      return new CaisseConfigPanel(this.assistant);
    }
    return new ReminderSettingsPanel(this.assistant);
  }

  /**
   * Goes back without validating or copying, so edits made on this page are not written to the
   * settings object.
   */
  @Override
  public final Chainable previous() {
    return new AssistantRegiePanel(this.assistant);
  }

  /**
   * A failing validateForm returns before validateTmsFields runs, so at most one warning dialog
   * appears. The form is copied and the save sequence starts only when both checks pass.
   */
  @Override
  public final void commit() {
    if (!validateForm()) return;
    if (!validateTmsFields()) return;
    copyFormToSettings();
    this.assistant.prepareTransfer();
    this.assistant.canFinish();
    this.assistant.saveLicence();
    this.assistant.saveScreens();
    this.assistant.releaseResources();
    this.assistant.transferAll();
    this.assistant.saveProfile();
    this.assistant.saveSettings();
    this.assistant.saveConnectionMap();
    this.assistant.saveProjectInfo();
    this.assistant.savePowerSettings();
    this.assistant.saveLicenses();
    // System.exit(0) terminates the JVM, so commit never returns normally and every save call must
    // be placed before this line.
    System.exit(0);
  }

  /**
   * When the recipient checkbox is cleared, the result is true at once and no field is checked.
   * Otherwise the checks run in three stages: the base fields, then the database fields when
   * logging is selected, then the port when the server type is not FTP. Each stage runs only if
   * the previous one left ok true, and a single warning dialog reports any failure without naming
   * the field.
   */
  final boolean validateForm() {
    boolean ok;
    if (!this.recipientCheckBox.isSelected()) {
      ok = true;
    } else {
      ok =
          GuiUtils.isFieldFilled(this.cinemaNameField)
              && GuiUtils.isFieldFilled(this.recipientField)
              && GuiUtils.isFieldFilled(this.loginField)
              && GuiUtils.isFieldFilled(this.passwordField)
              && this.startDatePicker.getDate() != null;
      if (this.logToDbCheckBox.isSelected() && ok && this.logToDbCheckBox.isSelected()) {
        ok =
            GuiUtils.isFieldFilled(this.dbNameField)
                && GuiUtils.isFieldFilled(this.dbPasswordField)
                && GuiUtils.isFieldFilled(this.dbPortField)
                && GuiUtils.isFieldFilled(this.dbHostField)
                && GuiUtils.isFieldFilled(this.dbUserField);
      }
      // With SCP/SFTP selected and port text "2222", this stage keeps ok true. With FTP selected
      // the port is not checked at all, even though copyFormToSettings still reads it.
      if (ok && !"FTP".equals(this.serverTypeCombo.getSelectedItem())) {
        // "", "0" and any text that Integer.parseInt cannot read are refused here.
        ok = !"".equals(this.mailPortField.getText()) && !"0".equals(this.mailPortField.getText())
            && isParsableInt(this.mailPortField.getText());
      }
    }
    // The dialog is shown inside this method, so every caller, including the test-button handlers,
    // gets the warning without showing one of its own.
    if (!ok) {
      GuiUtils.showMessageDialog(
          this.assistant,
          Messages.getAssistantMessage("MSG_PANEL_INCOMPLET"),
          Messages.getAssistantMessage("TITRE_APPLI"),
          JOptionPane.WARNING_MESSAGE);
    }
    return ok;
  }

  /**
   * Integer.parseInt accepts an optional sign followed by digits within int range. "22" gives
   * true, while "99999999999" overflows int and gives false. A null argument also throws
   * NumberFormatException, so it gives false too.
   */
  private static boolean isParsableInt(String text) {
    try {
      Integer.parseInt(text);
      return true;
    } catch (NumberFormatException e) {
      return false;
    }
  }

  /**
   * mailPanel contains the logging section, so dbPanel is set after it. The second call leaves
   * dbPanel enabled only when both the recipient and logging checkboxes are selected.
   */
  final void updateRecipientVisibility() {
    boolean selected = this.recipientCheckBox.isSelected();
    GuiUtils.setComponentsEnabled(this.mailPanel, selected);
    GuiUtils.setComponentsEnabled(
        this.dbPanel, this.recipientCheckBox.isSelected() && this.logToDbCheckBox.isSelected());
  }

  /**
   * The port row is shown only for a choice other than FTP, for example SCP/SFTP. Empty or exactly
   * "0" text is replaced by "22" whichever type is chosen. Any other text, even text that cannot
   * be parsed, is left for validateForm to judge.
   */
  final void updateServerFields() {
    boolean notFtp = !"FTP".equals(this.serverTypeCombo.getSelectedItem());
    this.mailPortField.setVisible(notFtp);
    this.mailPortLabel.setVisible(notFtp);
    if ("".equals(this.mailPortField.getText()) || "0".equals(this.mailPortField.getText())) {
      this.mailPortField.setText("22");
    }
  }

  /**
   * Independent of the recipient checkbox. With central TMS cleared it returns true; with it
   * selected, all five connection fields must pass GuiUtils.isFieldFilled. A failure shows the
   * same incomplete-panel warning as validateForm.
   */
  final boolean validateTmsFields() {
    boolean ok;
    ok =
        !this.tmsCentralCheckBox.isSelected()
            || (GuiUtils.isFieldFilled(this.tmsDbNameField)
                && GuiUtils.isFieldFilled(this.tmsPasswordField)
                && GuiUtils.isFieldFilled(this.tmsPortField)
                && GuiUtils.isFieldFilled(this.tmsHostField)
                && GuiUtils.isFieldFilled(this.tmsUserField));
    if (!ok) {
      GuiUtils.showMessageDialog(
          this.assistant,
          Messages.getAssistantMessage("MSG_PANEL_INCOMPLET"),
          Messages.getAssistantMessage("TITRE_APPLI"),
          JOptionPane.WARNING_MESSAGE);
    }
    return ok;
  }

  // Event handlers invoked by the listener classes attached in the constructor.

  static void recipientCheckBoxActionPerformed(ExportSettingsPanel panel, ActionEvent event) {
    // Recomputes both the mail section and the database section, because dbPanel's enabled state
    // also depends on this checkbox.
    panel.updateRecipientVisibility();
  }

  static void mailTestButtonActionPerformed(ExportSettingsPanel panel, ActionEvent event) {
    // The server test starts only after validateForm passes, and with the recipient box cleared
    // that check passes without looking at any field. The task is handed the panel itself rather
    // than copied values.
    if (panel.validateForm()) {
      new ServerConnectionTask(panel).start();
    }
  }

  static void logToDbCheckBoxActionPerformed(ExportSettingsPanel panel, ActionEvent event) {
    // Unlike updateRecipientVisibility, this looks only at the logging checkbox and ignores the
    // recipient checkbox.
    GuiUtils.setComponentsEnabled(panel.dbPanel, panel.logToDbCheckBox.isSelected());
  }

  static void dbTestButtonActionPerformed(ExportSettingsPanel panel, ActionEvent event) {
    // Gated by validateForm, which checks the database fields only when both the recipient and
    // logging boxes are selected.
    if (panel.validateForm()) {
      new MysqlDriverTask(panel).start();
    }
  }

  static void serverTypeComboItemStateChanged(ExportSettingsPanel panel, ItemEvent event) {
    // A selection change in the combo delivers two ItemEvents: DESELECTED for the old item and
    // SELECTED for the new one. Acting only on SELECTED runs updateServerFields once per change,
    // for example once when moving from FTP to SCP/SFTP.
    if (event.getStateChange() == ItemEvent.SELECTED) {
      panel.updateServerFields();
    }
  }

  static void tmsCentralCheckBoxActionPerformed(ExportSettingsPanel panel, ActionEvent event) {
    // Mirrors the logging checkbox handler for the central TMS section, enabling its details panel
    // from this checkbox alone.
    GuiUtils.setComponentsEnabled(panel.tmsDetailsPanel, panel.tmsCentralCheckBox.isSelected());
  }

  static void tmsTestButtonActionPerformed(ExportSettingsPanel panel, ActionEvent event) {
    // Uses validateTmsFields rather than validateForm, so the TMS test depends only on the central
    // TMS checkbox and its five fields, not on the recipient or mail settings.
    if (panel.validateTmsFields()) {
      new MysqlPasswordDriverTask(panel).start();
    }
  }
}
