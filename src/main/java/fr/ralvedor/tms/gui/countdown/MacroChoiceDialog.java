/*
 * Builds and shows a modal window without a title bar that lists macro bindings, lets the user
 * pick one and optionally attach a numeric parameter, then asks the server link to run it and
 * reports the outcome. The constructor assembles the whole form, fills the list, and ends with
 * setVisible(true), so it blocks its caller until the dialog is hidden. Small package-private
 * listener classes reach back into the dialog: validate and double-click lead to executeMacro,
 * cancel and window close hide it, and the radio buttons toggle the spinner. executeMacro and
 * onToggle read the cueList, paramRadio and valueSpinner state that the constructor sets up.
 */
package fr.ralvedor.tms.gui.countdown;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.inventory.ToggleCallback;
import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.modele.ConfigSettings;
import fr.ralvedor.tms.modele.Salle;
import fr.ralvedor.tms.serveurs.MacroBinding;
import fr.ralvedor.tms.serveurs.MacroEntry;
import fr.ralvedor.tms.serveurs.ServerLink;
import fr.ralvedor.tms.util.GuiUtils;
import fr.ralvedor.tms.util.Messages;

import java.awt.Cursor;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JSpinner;
import javax.swing.ListSelectionModel;
import javax.swing.SpinnerNumberModel;
import javax.swing.border.TitledBorder;

/**
 * Modal dialog class allowing you to choose which saved macro to run among the
 * list of existing macro.
 */
public final class MacroChoiceDialog extends JDialog implements ToggleCallback {

   private ButtonGroup modeGroup;
   private JButton cancelButton;
   private JButton downButton;
   private JButton upButton;
   private JButton validateButton;
   /**
    * Package-private so the move and double-click listeners can read and change the selection; its
    * items are the MacroBinding objects passed to the constructor.
    */
   JList cueList;
   private JPanel buttonPanel;
   private JPanel mainPanel;
   private JPanel movePanel;
   private JPanel paramPanel;
   private JLabel titleLabel;
   private JRadioButton noParamRadio;
   private JRadioButton paramRadio;
   private JScrollPane listScroll;
   private JSeparator separator;
   /**
    * Package-private so the radio-button listeners can enable or disable it; executeMacro reads
    * its value only when paramRadio is selected.
    */
   JSpinner valueSpinner;
   private boolean initialized = false;
   /**
    * Runs the chosen macro in executeMacro and returns the result code that picks the message
    * shown.
    */
   private ServerLink server;
   /**
    * Supplies the model and current account used to log each execution.
    */
   private MainTMS main;
   /**
    * Its number is written into the log line after each execution.
    */
   private Salle screen;

   /**
    * Creates new form MacroChoiceDialog
    * 
    * @param parent
    *           The parent dialog.
    * @param modal
    *           Unused, the dialog is always modal.
    * @param macroList
    *           The list of macros from which we choose.
    * @param newServer
    *           The programmator associated to this macro.
    * @param newParmEnabled
    *           True if we display the parameter panel.
    * @param newMain
    *           The main application, used for logging.
    * @param newScreen
    *           The screen the macro is executed for.
    */
   @SuppressWarnings("unchecked")
   public MacroChoiceDialog(JDialog parent, boolean modal, Vector<MacroBinding> macroList,
         ServerLink newServer, boolean newParmEnabled, MainTMS newMain, Salle newScreen) {
      // Passing true makes the setVisible(true) at the end of this constructor block the caller
      // until the dialog is hidden.
      super(parent, true);

      // Kept for executeMacro, which uses server to run the macro and main and screen to log it.
      this.server = newServer;
      this.main = newMain;
      this.screen = newScreen;

      modeGroup = new ButtonGroup();
      mainPanel = new JPanel();
      listScroll = new JScrollPane();
      cueList = new JList();
      titleLabel = new JLabel();
      movePanel = new JPanel();
      upButton = new JButton();
      downButton = new JButton();
      buttonPanel = new JPanel();
      validateButton = new JButton();
      cancelButton = new JButton();
      separator = new JSeparator();
      paramPanel = new JPanel();
      valueSpinner = new JSpinner();
      noParamRadio = new JRadioButton();
      paramRadio = new JRadioButton();

      setDefaultCloseOperation(DISPOSE_ON_CLOSE);
      ResourceBundle bundle = ResourceBundle
            .getBundle("fr/ralvedor/tms/ressources/MessagesBundle");
      setTitle(bundle.getString("LBL_CHOIXMACRO")); // NOI18N
      setMinimumSize(new java.awt.Dimension(450, 350));
      setModal(true);
      // Without decorations there is no title bar to show the title set above, so titleLabel
      // repeats the same text inside the form.
      setUndecorated(true);
      setResizable(false);
      getContentPane().setLayout(new GridBagLayout());

      // A 5-pixel black line border outlines the frameless window.
      mainPanel.setBorder(BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 5));
      mainPanel.setLayout(new GridBagLayout());

      listScroll.setMinimumSize(new java.awt.Dimension(258, 130));

      cueList.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 18));
      cueList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
      listScroll.setViewportView(cueList);

      // mainPanel rows: 0 title, 1 list with the move buttons beside it, 2 parameter panel, 3
      // separator, 4 validate and cancel buttons.
      GridBagConstraints gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 0;
      gridBagConstraints.gridy = 1;
      gridBagConstraints.fill = GridBagConstraints.BOTH;
      gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
      // A weightx of 999 against the move column's 1 gives the list almost all spare width, and
      // weighty 10 against 1 for the other rows gives it most spare height.
      gridBagConstraints.weightx = 999.0;
      gridBagConstraints.weighty = 10.0;
      gridBagConstraints.insets = new Insets(5, 5, 0, 5);
      mainPanel.add(listScroll, gridBagConstraints);

      titleLabel.setText(bundle.getString("LBL_CHOIXMACRO")); // NOI18N
      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 0;
      gridBagConstraints.gridy = 0;
      gridBagConstraints.gridwidth = 2;
      gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
      gridBagConstraints.weighty = 1.0;
      gridBagConstraints.insets = new Insets(5, 5, 0, 5);
      mainPanel.add(titleLabel, gridBagConstraints);

      movePanel.setLayout(new GridBagLayout());

      // Each image button uses three images: normal, pressed (-lo) and rollover (-hi); if
      // getResource finds no file it returns null, and the ImageIcon constructor then throws, so
      // construction fails.
      upButton.setIcon(new ImageIcon(getClass().getResource(
            "/fr/ralvedor/tms/ressources/monter.png"))); // NOI18N
      // Border and content fill are turned off so only the image is drawn.
      upButton.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
      upButton.setBorderPainted(false);
      upButton.setContentAreaFilled(false);
      upButton.setIconTextGap(0);
      upButton.setPressedIcon(new ImageIcon(getClass().getResource(
            "/fr/ralvedor/tms/ressources/monter-lo.png"))); // NOI18N
      upButton.setRolloverIcon(new ImageIcon(getClass().getResource(
            "/fr/ralvedor/tms/ressources/monter-hi.png"))); // NOI18N
      upButton.addActionListener(new MoveUpListener(this));

      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 0;
      gridBagConstraints.gridy = 0;
      gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
      gridBagConstraints.weightx = 1.0;
      gridBagConstraints.weighty = 1.0;
      movePanel.add(upButton, gridBagConstraints);

      downButton.setIcon(new ImageIcon(getClass().getResource(
            "/fr/ralvedor/tms/ressources/descendre.png"))); // NOI18N
      downButton.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
      downButton.setBorderPainted(false);
      downButton.setContentAreaFilled(false);
      downButton.setIconTextGap(0);
      downButton.setPressedIcon(new ImageIcon(getClass().getResource(
            "/fr/ralvedor/tms/ressources/descendre-lo.png"))); // NOI18N
      downButton
            .setRolloverIcon(new ImageIcon(
                  getClass()
                        .getResource(
                              "/fr/ralvedor/tms/ressources/descendre-hi.png"))); // NOI18N
      downButton.addActionListener(new MoveDownListener(this));

      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 0;
      gridBagConstraints.gridy = 1;
      gridBagConstraints.anchor = GridBagConstraints.SOUTHWEST;
      // Weight 999 on the down button's row pushes it to the bottom of movePanel, while the up
      // button stays anchored at the top.
      gridBagConstraints.weighty = 999.0;
      movePanel.add(downButton, gridBagConstraints);

      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 1;
      gridBagConstraints.gridy = 1;
      gridBagConstraints.fill = GridBagConstraints.VERTICAL;
      gridBagConstraints.anchor = GridBagConstraints.WEST;
      gridBagConstraints.weightx = 1.0;
      gridBagConstraints.weighty = 1.0;
      gridBagConstraints.insets = new Insets(5, 0, 5, 0);
      mainPanel.add(movePanel, gridBagConstraints);

      buttonPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 5, 0));

      validateButton.setIcon(new ImageIcon(getClass().getResource(
            "/fr/ralvedor/tms/ressources/valider-vert.png"))); // NOI18N
      validateButton.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
      validateButton.setBorderPainted(false);
      validateButton.setContentAreaFilled(false);
      validateButton.setIconTextGap(0);
      validateButton.setPressedIcon(new ImageIcon(getClass().getResource(
            "/fr/ralvedor/tms/ressources/valider-vert-lo.png"))); // NOI18N
      validateButton.setRolloverIcon(new ImageIcon(getClass().getResource(
            "/fr/ralvedor/tms/ressources/valider-vert-hi.png"))); // NOI18N
      validateButton.addActionListener(new ValidateListener(this));
      buttonPanel.add(validateButton);

      cancelButton.setIcon(new ImageIcon(getClass().getResource(
            "/fr/ralvedor/tms/ressources/annuler-rouge.png"))); // NOI18N
      cancelButton.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
      cancelButton.setBorderPainted(false);
      cancelButton.setContentAreaFilled(false);
      cancelButton.setIconTextGap(0);
      cancelButton.setPressedIcon(new ImageIcon(getClass().getResource(
            "/fr/ralvedor/tms/ressources/annuler-rouge-lo.png"))); // NOI18N
      cancelButton.setRolloverIcon(new ImageIcon(getClass().getResource(
            "/fr/ralvedor/tms/ressources/annuler-rouge-hi.png"))); // NOI18N
      cancelButton.addActionListener(new CancelListener(this));
      buttonPanel.add(cancelButton);

      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 0;
      gridBagConstraints.gridy = 4;
      gridBagConstraints.gridwidth = 2;
      gridBagConstraints.anchor = GridBagConstraints.EAST;
      gridBagConstraints.weightx = 50.0;
      gridBagConstraints.weighty = 1.0;
      gridBagConstraints.insets = new Insets(5, 0, 5, 0);
      mainPanel.add(buttonPanel, gridBagConstraints);

      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 0;
      gridBagConstraints.gridy = 3;
      gridBagConstraints.gridwidth = 2;
      gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
      gridBagConstraints.insets = new Insets(5, 0, 0, 0);
      mainPanel.add(separator, gridBagConstraints);

      // Parameter texts come from a second bundle, separate from the one that supplies the title.
      ResourceBundle customBundle = ResourceBundle
            .getBundle("fr/ralvedor/tms/ressources/langues/MessagesTmsPlaylistsManager");

      paramPanel.setBorder(BorderFactory
            .createTitledBorder(null, customBundle.getString("MSG_CHOIX_MACRO_PARAMETRE"),
                  TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new java.awt.Font(
                        "Dialog", java.awt.Font.PLAIN, 11)));
      paramPanel.setLayout(new GridBagLayout());

      valueSpinner.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 24));
      // Range 0.0 to 10.0 in steps of 0.1; the 7.0 start value is replaced by the configured
      // default below.
      valueSpinner.setModel(new SpinnerNumberModel(7.0d, 0.0d, 10.0d, 0.1d)); // NOI18N
      // Starts disabled because noParamRadio starts selected.
      valueSpinner.setEnabled(false);
      valueSpinner.setMinimumSize(new java.awt.Dimension(85, 60));
      valueSpinner.setPreferredSize(new java.awt.Dimension(85, 60));
      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 2;
      gridBagConstraints.gridy = 0;
      gridBagConstraints.anchor = GridBagConstraints.WEST;
      gridBagConstraints.weightx = 10.0;
      gridBagConstraints.insets = new Insets(0, 5, 0, 0);
      paramPanel.add(valueSpinner, gridBagConstraints);

      // Sharing modeGroup means selecting one radio clears the other, so exactly one mode is
      // active at a time.
      modeGroup.add(noParamRadio);
      // Adds four points to the inherited font size.
      noParamRadio.setFont(noParamRadio.getFont().deriveFont(
            noParamRadio.getFont().getSize() + 4f));
      noParamRadio.setSelected(true);
      noParamRadio.setText(customBundle.getString("LBL_CHOIX_MACRO_AUCUN_PARAMETRE")); // NOI18N
      noParamRadio.addActionListener(new DisableSpinnerListener(this));

      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 0;
      gridBagConstraints.gridy = 0;
      gridBagConstraints.anchor = GridBagConstraints.WEST;
      paramPanel.add(noParamRadio, gridBagConstraints);

      modeGroup.add(paramRadio);
      paramRadio.setFont(paramRadio.getFont().deriveFont(
            paramRadio.getFont().getSize() + 4f));
      paramRadio.setText(customBundle.getString("LBL_CHOIX_MACRO_PARAMETRE")); // NOI18N
      paramRadio.addActionListener(new EnableSpinnerListener(this));

      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 1;
      gridBagConstraints.gridy = 0;
      gridBagConstraints.insets = new Insets(0, 5, 0, 0);
      paramPanel.add(paramRadio, gridBagConstraints);

      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 0;
      gridBagConstraints.gridy = 2;
      gridBagConstraints.fill = GridBagConstraints.BOTH;
      gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
      gridBagConstraints.weighty = 1.0;
      mainPanel.add(paramPanel, gridBagConstraints);

      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 0;
      gridBagConstraints.gridy = 0;
      gridBagConstraints.fill = GridBagConstraints.BOTH;
      gridBagConstraints.weightx = 100.0;
      gridBagConstraints.weighty = 100.0;
      getContentPane().add(mainPanel, gridBagConstraints);

      // End of form design dependent code
      // Other form init
      pack();

      // Initialisation of the spinner to the default cue value.
      double defaultParam = ConfigSettings.getCueDefaultValueAsDouble();
      // Replaces the model's 7.0 start value with the configured default, autoboxed to Double to
      // match the model's number type.
      valueSpinner.setValue(defaultParam);

      // On an empty list nothing gets selected, and executeMacro then returns without doing
      // anything.
      cueList.setListData(macroList);
      if (macroList.size() > 0) {
         // Preselecting the first entry lets validate run it without a click.
         cueList.setSelectedIndex(0);
      }

      cueList.addMouseListener(new MacroDoubleClickListener(this));
      addWindowListener(new HideOnCloseListener(this));

      // Look and feel managements
      if (newParmEnabled) {
         paramPanel.setVisible(true);
      } else {
         // With the panel hidden, noParamRadio stays selected, so executeMacro never attaches a
         // parameter.
         paramPanel.setVisible(false);
      }
      GuiUtils.setScrollBarSizes(this);
      GuiUtils.addKeyListenerRecursively(mainPanel, this);
      movePanel.setVisible(false);
      // Showing must come last: on a modal dialog setVisible(true) does not return until the
      // dialog is hidden, so every bit of setup has to be done before it.
      setLocationRelativeTo(parent);
      setVisible(true);
   }

   /**
    * Runs the selected binding's macro through the server, shows the result and logs the run; it
    * can run repeatedly because it never hides the dialog. With no selection it returns before
    * touching the cursor or the server.
    */
   final void executeMacro() {
      try {
         int exitType = JOptionPane.WARNING_MESSAGE;
         MacroBinding selectedBinding = (MacroBinding) cueList.getSelectedValue();
         if (selectedBinding == null) {
            return;
         }

         MacroEntry macro = selectedBinding.getMacro();

         // Checking and adding parameter data.
         if (paramRadio.isSelected()) {
            // Reached only in parameter mode; otherwise the macro's description is left as it was.
            SpinnerNumberModel model = (SpinnerNumberModel) valueSpinner.getModel();
            double param = model.getNumber().doubleValue();
            // Data are stored as integer in 0.1 unit
            int intParam = (int) Math.round(param * 10);
            // Example: 7.3 becomes 73 and is stored as the string "73"; rounding rather than
            // truncating keeps a product a hair below 73 from turning into 72.
            macro.setDescription(String.valueOf(intParam));
         }

         // The server call runs on the calling event thread, so the wait cursor shows while the
         // window is busy until it returns.
         this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
         byte errorNumber = server.computeCode(macro);

         String message;
         // Result codes: 0 is success, shown as information; 1, 2 and 3 each have their own
         // warning; any other value, negatives included, gets the not-executed warning.
         if (errorNumber == 0) {
            message = Messages.getMessage("MSG_EXECUTE_MACRO_CUE_ERROR_CODE_EXECUTED_SUCCESS");
            exitType = JOptionPane.INFORMATION_MESSAGE;
         } else if (errorNumber == 1) {
            message = Messages.getMessage("MSG_EXECUTE_MACRO_CUE_ERROR_CODE_EXECUTED_ERROR");
            exitType = JOptionPane.WARNING_MESSAGE;
         } else if (errorNumber == 2) {
            message = Messages.getMessage("MSG_EXECUTE_MACRO_CUE_ERROR_CODE_EXECUTED_INTERRUPTED");
            exitType = JOptionPane.WARNING_MESSAGE;
         } else if (errorNumber == 3) {
            message = Messages.getMessage("MSG_EXECUTE_MACRO_CUE_ERROR_CODE_FAILED");
            exitType = JOptionPane.WARNING_MESSAGE;
         } else {
            message = Messages.getMessage("MSG_EXECUTE_MACRO_CUE_ERROR_CODE_NOT_EXECUTED");
            exitType = JOptionPane.WARNING_MESSAGE;
         }
         // Reset before the message box so the wait cursor does not stay over it.
         this.setCursor(Cursor.getDefaultCursor());

         // Message display.
         GuiUtils.showMessageDialog(this, message,
               Messages.getMessage("TITRE_APPLI_TMS"), exitType);

         // Logging action.
         String macroName = macro.getKey();
         // Every run that gets this far is logged whatever its result code, with text such as
         // "Screen 3: Execute macro X" built from the screen number and macro key.
         main.getModel().notifyUserLogin("Local", main.getCurrentAccount(),
               "TMS", "Server automation", "Screen " + screen.getNumber()
                     + ": Execute macro " + macroName);
      } catch (Exception e) {
         // Any exception from the server call, the message or the logging resets the cursor and is
         // reported against this dialog; the finally block resets it once more on every path.
         this.setCursor(Cursor.getDefaultCursor());
         HypervisorDao.showError(e, this);
      } finally {
         this.setCursor(Cursor.getDefaultCursor());
      }
   }

   /**
    * True runs the selected macro and leaves the dialog open; false hides it, which lets the
    * constructor's blocked setVisible call return.
    */
   @Override
   public final void onToggle(boolean buttonPushed) {
      if (buttonPushed) {
         executeMacro();
      } else {
         setVisible(false);
      }
   }

}
