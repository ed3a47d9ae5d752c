package fr.ralvedor.assistant;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

import fr.ralvedor.tms.modele.ServerConfig;
import fr.ralvedor.tms.modele.WebSettings;
import fr.ralvedor.tms.util.GuiUtils;
import fr.ralvedor.tms.util.Messages;

/** Étape de l assistant permettant de paramétrer l'accès TMSWeb. */
public final class WebAccessPanel extends JPanel implements Chainable {
  private Assistant assistant; // Assistant parent propriétaire du panneau
  private JCheckBox addressBarCheckBox; // Case afficher la barre d adresse
  private JCheckBox autoLoginCheckBox; // Case connexion automatique au site
  private JCheckBox remoteAccessCheckBox; // Case autoriser l accès distant
  private JLabel formNameLabel; // Libellé nom du formulaire
  private JLabel homePageLabel; // Libellé adresse de la page d accueil
  private JLabel loginLabel; // Libellé nom du champ identifiant
  private JLabel loginValueLabel; // Libellé valeur du champ identifiant
  private JLabel passwordLabel; // Libellé nom du champ mot de passe
  private JLabel passwordValueLabel; // Libellé valeur du champ mot de passe
  private JPanel webPanel; // Panneau TMSWEB (borde)
  private JTextField loginField; // Saisie du nom du formulaire
  private JTextField homePageField; // Saisie de l adresse de la page d'accueil
  private JTextField loginValueField; // Saisie du nom du champ identifiant
  private JTextField passwordField; // Saisie de la valeur du champ identifiant
  private JTextField passwordValueField; // Saisie du nom du champ mot de passe
  private JPasswordField passwordSecretField; // Saisie de la valeur du mot de passe

  /**
   * Holds the dialog that receives every event; a null owner makes each event throw
   * NullPointerException.
   */
  public WebAccessPanel(Assistant parent) {
    // Mémoriser l'assistant propriétaire pour accéder aux réglages
    this.assistant = parent;

    // Initialiser les composants graphiques du panneau
    this.initComponents();

    // Charger les réglages TMS Web dans les champs
    this.loadValues();

    // Mettre à jour la navigation de l'assistant
    this.assistant.setNavigationEnabled(true, true, true);
  }

  /**
   * Grid rows follow gridy, not the order of add calls: the address bar box is added last but sits
   * in row 2, between the home page row and the auto login row. Column 0 holds labels and check
   * boxes, column 1 the text fields.
   */
  private void initComponents() {
    // Panneau principal à placer dans l assistant
    this.setLayout(new GridBagLayout());

    // getBundle and getString throw MissingResourceException when a bundle or key is absent, so
    // one missing key stops the panel from being built.
    ResourceBundle bundle =
        ResourceBundle.getBundle("fr/ralvedor/tms/ressources/langues/MessagesAssistant");

    // Boîte contenant les paramètres TMS Web
    this.webPanel = new JPanel();
    this.webPanel.setBorder(
        BorderFactory.createTitledBorder(bundle.getString("TITRE_PANEL_WEB"))); // Border title
    this.webPanel.setLayout(new GridBagLayout());

    ResourceBundle tmsWebBundle =
        ResourceBundle.getBundle("fr/ralvedor/tms/ressources/langues/MessagesTmsWeb");

    // Case activer l accès distant
    this.remoteAccessCheckBox = new JCheckBox();
    this.remoteAccessCheckBox.setText(tmsWebBundle.getString("CHK_ACCES_DISTANT")); // Remote
    // Spans both columns so the remote access box is alone on row 0.
    this.webPanel.add(
        this.remoteAccessCheckBox,
        new GridBagConstraints(
            0, // ColIdx
            0, // RowIdx
            2, // NumCol
            1, // NumRow
            0.0, // WeightX
            1.0, // WeightY
            GridBagConstraints.NORTHWEST,
            GridBagConstraints.NONE,
            new Insets(5, 5, 0, 0), // Ins
            0, // PadX
            0)); // PadY

    // Libellé de l adresse de la page d'accueil
    this.homePageLabel = new JLabel();
    this.homePageLabel.setText(bundle.getString("LBL_WEB_HOME_PAGE")); // Home
    this.webPanel.add(
        this.homePageLabel,
        new GridBagConstraints(
            0, // ColIdx
            1, // RowIdx
            1, // NumCol
            1, // NumRow
            1.0, // WeightX
            1.0, // WeightY
            GridBagConstraints.NORTHWEST,
            GridBagConstraints.NONE,
            new Insets(5, 5, 0, 0), // Ins
            0, // PadX
            0)); // PadY

    // Saisie de l adresse de la page d'accueil
    this.homePageField = new JTextField();
    this.homePageField.setColumns(50); // Taille du champ
    // Column widths take the largest weightX in each column: 1.0 from the home page label and
    // 100.0 here. Of 101 spare pixels, about 1 goes to column 0 and 100 to column 1, and
    // HORIZONTAL stretches this field into that space.
    this.webPanel.add(
        this.homePageField,
        new GridBagConstraints(
            1, // ColIdx
            1, // RowIdx
            1, // NumCol
            1, // NumRow
            100.0, // WeightX
            0.0, // WeightY
            GridBagConstraints.NORTHWEST,
            GridBagConstraints.HORIZONTAL,
            new Insets(5, 5, 0, 0), // Ins
            0, // PadX
            0)); // PadY

    // Case connexion automatique au site
    this.autoLoginCheckBox = new JCheckBox();
    this.autoLoginCheckBox.setText(bundle.getString("CHK_AUTO_LOGIN")); // Auto login
    this.autoLoginCheckBox.addActionListener(new AutoLoginToggleListener(this));
    this.webPanel.add(
        this.autoLoginCheckBox,
        new GridBagConstraints(
            0, // ColIdx
            3, // RowIdx
            1, // NumCol
            1, // NumRow
            0.0, // WeightX
            1.0, // WeightY
            GridBagConstraints.NORTHWEST,
            GridBagConstraints.NONE,
            new Insets(5, 5, 0, 0), // Ins
            0, // PadX
            0)); // PadY

    // Libellé du nom du formulaire
    this.formNameLabel = new JLabel();
    this.formNameLabel.setText(bundle.getString("LBL_FORM_NAME")); // Form name
    this.webPanel.add(
        this.formNameLabel,
        new GridBagConstraints(
            0, // ColIdx
            4, // RowIdx
            1, // NumCol
            1, // NumRow
            0.0, // WeightX
            1.0, // WeightY
            GridBagConstraints.NORTHWEST,
            GridBagConstraints.NONE,
            new Insets(5, 5, 0, 0), // Ins
            0, // PadX
            0)); // PadY

    // Saisie du nom du formulaire de connexion
    this.loginField = new JTextField();
    this.loginField.setColumns(20); // Taille du champ
    // Only a starting state. loadValues calls updateFieldStates, which re-enables the five login
    // fields when auto login loads as selected.
    this.loginField.setEnabled(false);
    this.webPanel.add(
        this.loginField,
        new GridBagConstraints(
            1, // ColIdx
            4, // RowIdx
            1, // NumCol
            1, // NumRow
            0.0, // WeightX
            0.0, // WeightY
            GridBagConstraints.NORTHWEST,
            GridBagConstraints.HORIZONTAL,
            new Insets(5, 5, 0, 0), // Ins
            0, // PadX
            0)); // PadY

    // Libellé nom du champ identifiant
    this.loginLabel = new JLabel();
    this.loginLabel.setText(bundle.getString("LBL_LOGIN_FIELD_NAME")); // Login
    this.webPanel.add(
        this.loginLabel,
        new GridBagConstraints(
            0, // ColIdx
            5, // RowIdx
            1, // NumCol
            1, // NumRow
            0.0, // WeightX
            1.0, // WeightY
            GridBagConstraints.NORTHWEST,
            GridBagConstraints.NONE,
            new Insets(5, 5, 0, 0), // Ins
            0, // PadX
            0)); // PadY

    // Saisie du nom du champ identifiant
    this.loginValueField = new JTextField();
    this.loginValueField.setColumns(20); // Taille du champ
    this.loginValueField.setEnabled(false);
    this.webPanel.add(
        this.loginValueField,
        new GridBagConstraints(
            1, // ColIdx
            5, // RowIdx
            1, // NumCol
            1, // NumRow
            0.0, // WeightX
            0.0, // WeightY
            GridBagConstraints.NORTHWEST,
            GridBagConstraints.HORIZONTAL,
            new Insets(5, 5, 0, 0), // Ins
            0, // PadX
            0)); // PadY

    // Libellé valeur du champ identifiant
    this.loginValueLabel = new JLabel();
    this.loginValueLabel.setText(bundle.getString("LBL_LOGIN_FIELD_VALUE")); // Login value
    this.webPanel.add(
        this.loginValueLabel,
        new GridBagConstraints(
            0, // ColIdx
            6, // RowIdx
            1, // NumCol
            1, // NumRow
            0.0, // WeightX
            1.0, // WeightY
            GridBagConstraints.NORTHWEST,
            GridBagConstraints.NONE,
            new Insets(5, 5, 0, 0), // Ins
            0, // PadX
            0)); // PadY

    // Saisie de la valeur du champ identifiant
    this.passwordField = new JTextField();
    this.passwordField.setColumns(20); // Taille du champ
    this.passwordField.setEnabled(false);
    this.webPanel.add(
        this.passwordField,
        new GridBagConstraints(
            1, // ColIdx
            6, // RowIdx
            1, // NumCol
            1, // NumRow
            0.0, // WeightX
            0.0, // WeightY
            GridBagConstraints.NORTHWEST,
            GridBagConstraints.HORIZONTAL,
            new Insets(5, 5, 0, 0), // Ins
            0, // PadX
            0)); // PadY

    // Libellé nom du champ mot de passe
    this.passwordLabel = new JLabel();
    this.passwordLabel.setText(bundle.getString("LBL_PASSWORD_FIELD_NAME")); // Password
    this.webPanel.add(
        this.passwordLabel,
        new GridBagConstraints(
            0, // ColIdx
            7, // RowIdx
            1, // NumCol
            1, // NumRow
            0.0, // WeightX
            1.0, // WeightY
            GridBagConstraints.NORTHWEST,
            GridBagConstraints.NONE,
            new Insets(5, 5, 0, 0), // Ins
            0, // PadX
            0)); // PadY

    // Saisie du nom du champ mot de passe
    this.passwordValueField = new JTextField();
    this.passwordValueField.setColumns(20); // Taille du champ
    this.passwordValueField.setEnabled(false);
    this.webPanel.add(
        this.passwordValueField,
        new GridBagConstraints(
            1, // ColIdx
            7, // RowIdx
            1, // NumCol
            1, // NumRow
            0.0, // WeightX
            0.0, // WeightY
            GridBagConstraints.NORTHWEST,
            GridBagConstraints.HORIZONTAL,
            new Insets(5, 5, 0, 0), // Ins
            0, // PadX
            0)); // PadY

    // Libellé valeur du champ mot de passe
    this.passwordValueLabel = new JLabel();
    this.passwordValueLabel.setText(bundle.getString("LBL_PASSWORD_FIELD_VALUE")); // Password value
    // Rows 0 to 7 each weigh 1.0 and this row weighs 100.0. With 108 spare pixels, 100 go to row 8
    // and 1 to each other row, so the form stays packed at the top.
    this.webPanel.add(
        this.passwordValueLabel,
        new GridBagConstraints(
            0, // ColIdx
            8, // RowIdx
            1, // NumCol
            1, // NumRow
            0.0, // WeightX
            100.0, // WeightY
            GridBagConstraints.NORTHWEST,
            GridBagConstraints.NONE,
            new Insets(5, 5, 0, 0), // Ins
            0, // PadX
            0)); // PadY

    // Champ saisie du mot de passe
    this.passwordSecretField = new JPasswordField();
    this.passwordSecretField.setColumns(20); // Taille du champ
    this.passwordSecretField.setEnabled(false);
    this.webPanel.add(
        this.passwordSecretField,
        new GridBagConstraints(
            1, // ColIdx
            8, // RowIdx
            1, // NumCol
            1, // NumRow
            0.0, // WeightX
            0.0, // WeightY
            GridBagConstraints.NORTHWEST,
            GridBagConstraints.HORIZONTAL,
            new Insets(5, 5, 0, 0), // Ins
            0, // PadX
            0)); // PadY

    // Case affichage de la barre d adresse
    this.addressBarCheckBox = new JCheckBox();
    this.addressBarCheckBox.setText(
        bundle.getString("LBL_AFFICHER_BARRE_ADRESSE_NAVIGATEUR")); // Address bar
    this.addressBarCheckBox.addActionListener(new AddressBarToggleListener(this));
    this.webPanel.add(
        this.addressBarCheckBox,
        new GridBagConstraints(
            0, // ColIdx
            2, // RowIdx
            1, // NumCol
            1, // NumRow
            0.0, // WeightX
            1.0, // WeightY
            GridBagConstraints.NORTHWEST,
            GridBagConstraints.NONE,
            new Insets(5, 5, 0, 0), // Ins
            0, // PadX
            0)); // PadY

    // The bordered box fills the whole step in both directions.
    this.add(
        this.webPanel,
        new GridBagConstraints(
            0, // ColIdx
            0, // RowIdx
            1, // NumCol
            1, // NumRow
            100.0, // WeightX
            100.0, // WeightY
            GridBagConstraints.CENTER,
            GridBagConstraints.BOTH,
            new Insets(0, 0, 0, 0), // Ins
            0, // PadX
            0)); // PadY
  }

  /** Charge les réglages TMS Web depuis l'assistant. */
  private void loadValues() {
    // Récupérer les réglages TMS Web courants
    WebSettings settings = this.assistant.getSettings();

    // Afficher les informations dans les champs
    this.homePageField.setText(settings.getHost());
    // Each widget is tied to one settings property: address bar to Verbose, auto login to Secure,
    // loginField to Port, loginValueField to Path, passwordField to User, passwordValueField to
    // Password, the secret field to ApiKey, remote access to Cache. saveSettings must use the same
    // pairs, or values move between properties on a load and save round trip.
    this.addressBarCheckBox.setSelected(settings.isVerbose());
    this.autoLoginCheckBox.setSelected(settings.isSecure());
    this.loginField.setText(settings.getPort());
    this.loginValueField.setText(settings.getPath());
    this.passwordField.setText(settings.getUser());
    this.passwordValueField.setText(settings.getPassword());
    this.passwordSecretField.setText(settings.getApiKey());
    this.remoteAccessCheckBox.setSelected(settings.isCache());

    // Mettre à jour l activation des champs selon la case
    this.updateFieldStates();
  }

  /** Enregistre les réglages TMS Web dans l'assistant. */
  private void saveSettings() {
    // Accéder aux réglages TMS Web de l'assistant
    WebSettings settings = this.assistant.getSettings();

    // Reprendre les valeurs saisies dans les champs
    settings.setHost(this.homePageField.getText());
    settings.setVerbose(this.addressBarCheckBox.isSelected());
    settings.setSecure(this.autoLoginCheckBox.isSelected());
    settings.setPort(this.loginField.getText());
    settings.setPath(this.loginValueField.getText());
    settings.setUser(this.passwordField.getText());
    settings.setPassword(this.passwordValueField.getText());
    // getPassword returns a char array, which is turned into a String for the settings.
    settings.setApiKey(new String(this.passwordSecretField.getPassword()));
    settings.setCache(this.remoteAccessCheckBox.isSelected());
  }

  @Override
  public final Chainable next() {
    // On failed input it returns null before saveSettings, so the settings keep their previous
    // values.
    if (!this.validateInput(true)) {
      return null;
    }

    this.saveSettings();

    // Choisir l'étape suivante selon le mode de l'assistant
    if (!this.assistant.isAutoTransfer()) {
      // Without auto transfer the room actions step comes next. Otherwise it returns to the main
      // assistant step.
      return new RoomActionsPanel(this.assistant);
    } else {
      return new AssistantPanel(this.assistant);
    }
  }

  @Override
  public final Chainable previous() {
    // Going back neither checks nor saves this panel, so edits made here are not written to the
    // settings.
    if (!this.assistant.isAutoTransfer() && !this.assistant.getTransfers().isEmpty()) {
      return new CamerasSettingsPanel(this.assistant);
    } else {
      // Récupérer la liste des salles
      ArrayList<ServerConfig> rooms = this.assistant.getRoomList(false);

      // With no rooms it goes to the count step. Otherwise the edit step gets the list, its size
      // and the current transfers.
      if (rooms.isEmpty()) {
        // Liste vide
        return new LibraryCountPanel(this.assistant);
      } else {
        return new LibraryEditPanel(this.assistant, rooms, rooms.size(), this.assistant.getTransfers());
      }
    }
  }

  @Override
  public final void commit() {
    // Incomplete input returns before anything is saved or the process exits.
    if (!this.validateInput(true)) {
      return;
    }

    // Must come before the assistant calls below, so that assistant.saveSettings and the others
    // see the values typed on this panel.
    this.saveSettings();

    this.assistant.prepareTransfer();
    this.assistant.canFinish();
    this.assistant.saveLicence();
    this.assistant.saveUserAccounts();
    this.assistant.releaseResources();
    this.assistant.transferAll();

    this.assistant.saveProfile();
    this.assistant.saveSettings();
    this.assistant.savePowerSettings();
    this.assistant.saveLicenses();

    // Ends the JVM with status 0, so after valid input commit never returns normally. Any step
    // that must run has to come before this line.
    System.exit(0);
  }

  final void updateFieldStates() {
    // A single switch: the five login fields follow the auto login box, while the home page field
    // and the other boxes always stay enabled.
    boolean enabled = this.autoLoginCheckBox.isSelected();
    this.loginField.setEnabled(enabled);
    this.loginValueField.setEnabled(enabled);
    this.passwordField.setEnabled(enabled);
    this.passwordValueField.setEnabled(enabled);
    this.passwordSecretField.setEnabled(enabled);
  }

  /**
   * The five login fields must be filled only while auto login is selected. The home page is never
   * checked, and an empty value is saved when auto login is off.
   */
  private boolean validateInput(boolean displayMessage) {
    if (this.autoLoginCheckBox.isSelected()) {
      // The || chain stops at the first empty field, and one warning is shown no matter which
      // fields are empty.
      if (!GuiUtils.isFieldFilled(this.loginField)
          || !GuiUtils.isFieldFilled(this.loginValueField)
          || !GuiUtils.isFieldFilled(this.passwordField)
          || !GuiUtils.isFieldFilled(this.passwordValueField)
          || !GuiUtils.isFieldFilled(this.passwordSecretField)) {
        GuiUtils.showMessageDialog(
            assistant,
            Messages.getAssistantMessage("MSG_PANEL_INCOMPLET"),
            Messages.getAssistantMessage("TITRE_APPLI"),
            JOptionPane.WARNING_MESSAGE);
        return false;
      }
    }

    return true;
  }
}
