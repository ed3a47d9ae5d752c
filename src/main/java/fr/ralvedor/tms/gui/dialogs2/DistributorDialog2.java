/*
 * Modal, undecorated dialog that asks for a new distributor name and, once accepted, saves it
 * through the main frame's model. The constructor builds the layout and wires the validate and
 * cancel buttons to onToggle through relay listeners. It then blocks in setVisible(true) until the
 * dialog is hidden. On validate, DuplicateNameCheck compares the typed name with the distributors
 * vector, and either shows a message or sets confirmed and hides the dialog. After the constructor
 * returns, the caller reads the outcome with getSelectedDistributor.
 */
package fr.ralvedor.tms.gui.dialogs2;

import fr.ralvedor.inventory.ToggleCallback;
import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.modele.Distributor2;
import fr.ralvedor.tms.util.GuiUtils;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

public final class DistributorDialog2
    extends JDialog
    implements ToggleCallback {
  private JSeparator separator;
  private JLabel nameLabel;
  /**
   * Package-visible because DuplicateNameCheck uses it as the parent of its duplicate-name
   * message.
   */
  JPanel contentPanel;
  private JPanel buttonPanel;
  /**
   * Read by DuplicateNameCheck for the check and by getSelectedDistributor for the name to save.
   */
  JTextField nameField;
  private JButton cancelButton;
  private JButton validateButton;
  private JPanel fieldPanel;

  private MainTMS mainFrame;
  /**
   * Existing distributors against which the typed name is compared; DuplicateNameCheck reads it
   * directly.
   */
  Vector<Distributor2> distributors;
  /**
   * Set to true only by DuplicateNameCheck; cancel and window close leave it false, so
   * getSelectedDistributor then returns null.
   */
  boolean confirmed = false;

  public DistributorDialog2(MainTMS mainFrame, boolean modal, Vector<Distributor2> distributors) {
    // The dialog is made modal here and again by setModal(true), so setVisible(true) at the end of
    // the constructor blocks until the dialog is hidden.
    super(mainFrame, true);
    this.mainFrame = mainFrame;
    this.distributors = distributors;
    contentPanel = new JPanel();
    buttonPanel = new JPanel();
    validateButton = new JButton();
    cancelButton = new JButton();
    separator = new JSeparator();
    fieldPanel = new JPanel();
    nameLabel = new JLabel();
    nameField = new JTextField();

    setTitle(ResourceBundle.getBundle("fr/ralvedor/tms/ressources/MessagesBundle").getString("TITRE_APPLI_TMS"));
    setDefaultCloseOperation(DISPOSE_ON_CLOSE);
    setMinimumSize(new Dimension(400, 200));
    setModal(true);
    setResizable(false);
    // With no title bar, the validate and cancel buttons are the visible ways to close; the black
    // 5-pixel line border on contentPanel frames the window.
    setUndecorated(true);
    getContentPane().setLayout(new GridBagLayout());

    //<editor-fold defaultstate="collapsed" desc="Layout">

    //======== contentPanel ========
    {
      contentPanel.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0), 5));
      contentPanel.setLayout(new GridBagLayout());

      //======== buttonPanel ========
      {
        buttonPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 5, 0));

        //---- validateButton ----
        validateButton.setIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/valider-vert.png")));
        validateButton.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        validateButton.setBorderPainted(false);
        validateButton.setContentAreaFilled(false);
        validateButton.setIconTextGap(0);
        validateButton.setPressedIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/valider-vert-lo.png")));
        validateButton.setRolloverIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/valider-vert-hi.png")));
        validateButton.addActionListener(new DialogOkRelay(this));
        buttonPanel.add(validateButton);

        //---- cancelButton ----
        cancelButton.setIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/annuler-rouge.png")));
        cancelButton.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        cancelButton.setBorderPainted(false);
        cancelButton.setContentAreaFilled(false);
        cancelButton.setIconTextGap(0);
        cancelButton.setPressedIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/annuler-rouge-lo.png")));
        cancelButton.setRequestFocusEnabled(false);
        cancelButton.setRolloverIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/annuler-rouge-hi.png")));
        cancelButton.addActionListener(new DialogCancelRelay(this));
        buttonPanel.add(cancelButton);
      }
      // Rows run top to bottom: fieldPanel in row 0, separator in row 1, buttons in row 2,
      // right-aligned.
      contentPanel.add(buttonPanel, new GridBagConstraints(0, 2, 1, 1, 0.0, 1.0,
                                                           GridBagConstraints.NORTHEAST, GridBagConstraints.NONE,
                                                           new Insets(5, 5, 5, 5), 0, 0));
      // The separator's large weighty takes most of the extra height, keeping the field at the top
      // and the buttons at the bottom.
      contentPanel.add(separator, new GridBagConstraints(0, 1, 1, 1, 100.0, 999.0,
                                                         GridBagConstraints.SOUTH, GridBagConstraints.HORIZONTAL,
                                                         new Insets(5, 0, 0, 0), 0, 0));

      //======== fieldPanel ========
      {
        fieldPanel.setLayout(new GridBagLayout());

        ResourceBundle rb = ResourceBundle.getBundle("fr/ralvedor/tms/ressources/langues/MessagesTmsRapports");

        //---- nameLabel ----
        nameLabel.setText(rb.getString("LBL_NOM_DU_DISTRIBUTEUR"));
        fieldPanel.add(nameLabel, new GridBagConstraints(0, 0, 1, 1, 1.0, 100.0,
                                                         GridBagConstraints.CENTER, GridBagConstraints.NONE,
                                                         new Insets(0, 0, 0, 0), 0, 0));

        //---- nameField ----
        nameField.setFont(new Font("Dialog", Font.PLAIN, 18));
        // RELATIVE places the field to the right of the label, and weightx 99 against the label's
        // 1 gives the field nearly all the extra width.
        fieldPanel.add(nameField, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 1, 1, 99.0, 0.0,
                                                         GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                                                         new Insets(0, 0, 0, 0), 0, 0));
      }
      contentPanel.add(fieldPanel, new GridBagConstraints(0, 0, 1, 1, 0.0, 1.0,
                                                          GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
                                                          new Insets(5, 5, 0, 5), 0, 0));
    }
    getContentPane().add(contentPanel, new GridBagConstraints(0, 0, 1, 1, 100.0, 100.0,
                                                              GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                                                              new Insets(0, 0, 0, 0), 0, 0));
    // pack runs before setLocationRelativeTo so the final size is known when the dialog is centred
    // on the main frame.
    pack();
    //</editor-fold>

    // Hide dialog when WINDOW_CLOSING event is triggered.
    addWindowListener(new WindowCloseHandler(this));
    setLocationRelativeTo(mainFrame);

    // This must come before setVisible, because setVisible(true) does not return until the dialog
    // is hidden.
    GuiUtils.addKeyListenerRecursively(contentPanel, this);
    setVisible(true);
  }

  /**
   * With confirmed true it calls saveDistributor on the model with the typed text and returns that
   * result; otherwise it returns null and leaves the model untouched.
   */
  public final Distributor2 getSelectedDistributor() {
    if (confirmed) {
      return mainFrame.getModel().saveDistributor(nameField.getText());
    }
    return null;
  }

  @Override
  public final void onToggle(boolean confirmed) {
    // This parameter shadows the confirmed field; only DuplicateNameCheck sets the field.
    if (confirmed) {
      // The check is deferred to the event queue, so it runs after the current button event
      // finishes.
      SwingUtilities.invokeLater(new DuplicateNameCheck(this));
    }
    else {
      // Hiding releases the constructor blocked in setVisible(true) without confirming.
      setVisible(false);
    }
  }
}
