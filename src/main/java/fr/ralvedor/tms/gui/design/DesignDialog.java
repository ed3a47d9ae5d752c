/*
 * Shows a modal, undecorated dialog where the user picks a design of the current item's category
 * from a list or types a new design name. The constructor lays out the components, attaches this
 * package's listener classes and ends with setVisible(true), which blocks until the dialog is
 * hidden; callers then read getSelectedDesign and getEnteredName. OK runs onToggle(true), which
 * hides the dialog only after the name passes format, reserved-name and in-use checks, while a
 * double click accepts at once. The valid flag, shared with those listeners, decides whether the
 * getters return anything.
 */
package fr.ralvedor.tms.gui.design;

import fr.ralvedor.inventory.ToggleCallback;
import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.modele.LayoutItem;
import fr.ralvedor.tms.modele.NamedGroup;
import fr.ralvedor.tms.util.GuiUtils;
import fr.ralvedor.tms.util.LimitedDocument;
import fr.ralvedor.tms.util.Messages;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Iterator;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;

import org.apache.commons.lang.StringEscapeUtils;

// Fenetre de selection de design
public final class DesignDialog extends JDialog implements ToggleCallback {

  private MainTMS mainFrame; // fiche fenetre principale de l'appli
  private Vector<LayoutItem> designs; // la liste de design entre laquelle on pourra choisir
  private Vector<NamedGroup> reservedNames; // la liste des noms reserves
  /**
   * Category of the preselected item, or null; kept so onToggle can fetch the same category's
   * designs again for its in-use check.
   */
  private String designKey;


  private JButton cancelButton;
  private JButton okButton;
  private JSeparator footerSeparator;
  private JSeparator listSeparator;
  private JLabel selectionLabel;
  private JLabel nameLabel;
  JList designList;
  private JScrollPane listScrollPane;
  private JPanel contentPanel;
  private JPanel buttonPanel;
  private JPanel spacerPanel;
  private JPanel namePanel;
  /**
   * Package-private: DesignSelectionListener writes the chosen title here, and both getters read
   * it.
   */
  JTextField nameField;

  public DesignDialog(
    MainTMS mainFrame, boolean modal, LayoutItem selected, Vector<NamedGroup> reservedNames) {

    super(mainFrame, true);
    this.mainFrame = mainFrame;
    this.reservedNames = reservedNames;

    // The list offers only the selectable designs of the current item's category; with no item,
    // no category is given.
    this.designKey = selected == null ? null : selected.getCategory();
    // This vector is also the list's data, since the JList below is built on it, and
    // getSelectedDesign searches it.
    designs = mainFrame.getModel().getLayoutsByModel(designKey);

    this.contentPanel = new JPanel();
    this.listScrollPane = new JScrollPane();
    this.designList = new JList(designs);
    this.selectionLabel = new JLabel();
    this.listSeparator = new JSeparator();
    this.namePanel = new JPanel();
    this.nameLabel = new JLabel();
    this.nameField = new JTextField();
    this.footerSeparator = new JSeparator();
    this.buttonPanel = new JPanel();
    this.spacerPanel = new JPanel();
    this.okButton = new JButton();
    this.cancelButton = new JButton();
    
    // On a close request DesignWindowListener hides the dialog first, then this default operation
    // disposes it; either way the constructor's modal wait ends.
    setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
    setMinimumSize(new java.awt.Dimension(600, 500));
    setModal(true);
    setResizable(false);
    // With no title bar, the 5-pixel black border set on contentPanel below is the dialog's only
    // visible edge.
    setUndecorated(true);
    getContentPane().setLayout(new GridBagLayout());

    contentPanel.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0), 5));
    contentPanel.setLayout(new GridBagLayout());

    listScrollPane.setMinimumSize(new Dimension(258, 250));
    listScrollPane.setPreferredSize(new Dimension(258, 250));

    designList.setFont(new Font("Dialog", Font.PLAIN, 18));
    designList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    listScrollPane.setViewportView(designList);

    GridBagConstraints gridBagConstraints;
    
    // contentPanel rows from top: 0 label, 1 list, 2 separator, 3 name panel, 4 separator, 5
    // buttons.
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 1;
    gridBagConstraints.fill = GridBagConstraints.BOTH;
    gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
    // A weight of 999 against 1 each for the name and button rows gives the list nearly all spare
    // height.
    gridBagConstraints.weightx = 999.0;
    gridBagConstraints.weighty = 999.0;
    gridBagConstraints.insets = new Insets(5, 5, 0, 5);
    contentPanel.add(listScrollPane, gridBagConstraints);

    ResourceBundle messages = ResourceBundle.getBundle("fr/ralvedor/tms/ressources/langues/MessagesTmsAfficheurs");

    selectionLabel.setText(messages.getString("LBL_SELECTION_DESIGN"));
    
    GridBagConstraints selectionLabelConstraints;
    
    selectionLabelConstraints = new GridBagConstraints();
    selectionLabelConstraints.gridx = 0;
    selectionLabelConstraints.gridy = 0;
    selectionLabelConstraints.anchor = GridBagConstraints.NORTHWEST;
    selectionLabelConstraints.insets = new Insets(5, 5, 0, 5);
    contentPanel.add(selectionLabel, selectionLabelConstraints);

    GridBagConstraints listSeparatorConstraints;
    
    listSeparatorConstraints = new GridBagConstraints();
    listSeparatorConstraints.gridx = 0;
    listSeparatorConstraints.gridy = 2;
    listSeparatorConstraints.fill = GridBagConstraints.HORIZONTAL;
    contentPanel.add(listSeparator, listSeparatorConstraints);

    namePanel.setLayout(new GridBagLayout());

    nameLabel.setText(messages.getString("LBL_NOM_DESIGN"));
    
    GridBagConstraints nameLabelConstraints;
    
    nameLabelConstraints = new GridBagConstraints();
    nameLabelConstraints.gridx = 0;
    nameLabelConstraints.gridy = 0;
    nameLabelConstraints.anchor = GridBagConstraints.WEST;
    nameLabelConstraints.weightx = 1.0;
    nameLabelConstraints.weighty = 100.0;
    nameLabelConstraints.insets = new Insets(5, 5, 5, 3);
    namePanel.add(nameLabel, nameLabelConstraints);

    GridBagConstraints nameFieldConstraints;
    
    nameFieldConstraints = new GridBagConstraints();
    nameFieldConstraints.gridx = 1;
    nameFieldConstraints.gridy = 0;
    nameFieldConstraints.fill = GridBagConstraints.HORIZONTAL;
    nameFieldConstraints.anchor = GridBagConstraints.WEST;
    nameFieldConstraints.weightx = 99.0;
    nameFieldConstraints.insets = new Insets(5, 0, 5, 5);
    namePanel.add(nameField, nameFieldConstraints);

    GridBagConstraints namePanelConstraints;
    
    namePanelConstraints = new GridBagConstraints();
    namePanelConstraints.gridx = 0;
    namePanelConstraints.gridy = 3;
    namePanelConstraints.fill = GridBagConstraints.HORIZONTAL;
    namePanelConstraints.weighty = 1.0;
    contentPanel.add(namePanel, namePanelConstraints);

    GridBagConstraints footerSeparatorConstraints;
    
    footerSeparatorConstraints = new GridBagConstraints();
    footerSeparatorConstraints.gridx = 0;
    footerSeparatorConstraints.gridy = 4;
    footerSeparatorConstraints.fill = GridBagConstraints.HORIZONTAL;
    footerSeparatorConstraints.insets = new Insets(5, 0, 0, 0);
    contentPanel.add(footerSeparator, footerSeparatorConstraints);

    buttonPanel.setLayout(new GridBagLayout());
    
    GridBagConstraints spacerPanelConstraints;
    
    spacerPanelConstraints = new GridBagConstraints();
    spacerPanelConstraints.gridx = 4;
    spacerPanelConstraints.gridy = 0;
    spacerPanelConstraints.fill = GridBagConstraints.BOTH;
    // The spacer takes 99 of every 101 parts of spare width, pushing OK and Cancel, weight 1 each,
    // toward the right.
    spacerPanelConstraints.weightx = 99.0;
    buttonPanel.add(spacerPanel, spacerPanelConstraints);

    okButton.setIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/valider-vert.png")));
    okButton.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
    okButton.setBorderPainted(false);
    okButton.setContentAreaFilled(false);
    okButton.setIconTextGap(0);
    okButton.setPressedIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/valider-vert-lo.png")));
    okButton.setRolloverIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/valider-vert-hi.png")));
    okButton.addActionListener(new fr.ralvedor.tms.gui.design.ConfirmAction(this));

    GridBagConstraints okButtonConstraints;
    
    okButtonConstraints = new GridBagConstraints();
    okButtonConstraints.gridx = 5;
    okButtonConstraints.gridy = 0;
    okButtonConstraints.weightx = 1.0;
    buttonPanel.add(okButton, okButtonConstraints);

    cancelButton.setIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/annuler-rouge.png")));
    cancelButton.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
    cancelButton.setBorderPainted(false);
    cancelButton.setContentAreaFilled(false);
    cancelButton.setIconTextGap(0);
    cancelButton.setPressedIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/annuler-rouge-lo.png")));
    // Clicking Cancel does not take the keyboard focus from the name field.
    cancelButton.setRequestFocusEnabled(false);
    cancelButton.setRolloverIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/annuler-rouge-hi.png")));
    cancelButton.addActionListener(new fr.ralvedor.tms.gui.design.CancelAction(this));

    GridBagConstraints cancelButtonConstraints;
    
    cancelButtonConstraints = new GridBagConstraints();
    cancelButtonConstraints.gridx = 6;
    cancelButtonConstraints.gridy = 0;
    cancelButtonConstraints.weightx = 1.0;
    buttonPanel.add(cancelButton, cancelButtonConstraints);

    GridBagConstraints buttonPanelConstraints;
    
    buttonPanelConstraints = new GridBagConstraints();
    buttonPanelConstraints.gridx = 0;
    buttonPanelConstraints.gridy = 5;
    buttonPanelConstraints.fill = GridBagConstraints.HORIZONTAL;
    buttonPanelConstraints.anchor = GridBagConstraints.WEST;
    buttonPanelConstraints.weighty = 1.0;
    buttonPanelConstraints.insets = new Insets(5, 5, 5, 5);
    contentPanel.add(buttonPanel, buttonPanelConstraints);

    GridBagConstraints contentPanelConstraints;
    
    contentPanelConstraints = new GridBagConstraints();
    contentPanelConstraints.gridx = 0;
    contentPanelConstraints.gridy = 0;
    contentPanelConstraints.fill = GridBagConstraints.BOTH;
    contentPanelConstraints.weightx = 100.0;
    contentPanelConstraints.weighty = 100.0;
    getContentPane().add(contentPanel, contentPanelConstraints);

    // Sizes the window from its components, no smaller than the 600x500 minimum;
    // setLocationRelativeTo below needs this size to centre the dialog.
    pack();

    // Installed before the preselected title is written further down, so that text also goes
    // through the LimitedDocument.
    nameField.setDocument(new LimitedDocument(50));
    designList.addMouseListener(new fr.ralvedor.tms.gui.design.DesignListMouseListener(this));
    designList.addListSelectionListener(new fr.ralvedor.tms.gui.design.DesignSelectionListener(this));
    addWindowListener(new fr.ralvedor.tms.gui.design.DesignWindowListener(this));

    GuiUtils.setScrollBarSizes(this);
    GuiUtils.addKeyListenerRecursively(contentPanel, this);
    
    setLocationRelativeTo(mainFrame);
    
    // setSelectedValue scrolls to the entry and, through the selection listener, fills the field;
    // the explicit setText still fills it when selected is not among the listed designs.
    if (selected != null && selected.getTitle() != null) {
      designList.setSelectedValue(selected, true);
      designList.ensureIndexIsVisible(designList.getSelectedIndex());
      nameField.setText(selected.getTitle());
    }
    // Blocks here, the dialog being modal, until a listener or onToggle calls setVisible(false),
    // so all setup must come before.
    setVisible(true);
  }

  /**
   * Starts false and ends true only when OK passes every check or a list entry is double-clicked;
   * package-private for DesignListMouseListener.
   */
  boolean valid = false;

  /**
   * Returns the listed design whose title equals the raw field text ignoring case, so "plan a"
   * matches "Plan A", or null when not accepted or nothing matches. Since onToggle(true) refuses
   * names matching a design of this category, a match normally follows a double click.
   */
  public final LayoutItem getSelectedDesign() {
    LayoutItem result = null;
    
    // verif a faire si valid
    if (valid) {
      for (LayoutItem design : designs) {
        if (design.getTitle().toUpperCase().equals(nameField.getText().toUpperCase())) {
          result = design;
          break;
        }
      }
    }
    return result;
  }

  /**
   * Trimmed field text once accepted, else null: "  Plan B " gives "Plan B".
   */
  public final String getEnteredName() {
    return valid ? nameField.getText().trim() : null;
  }

  // "quand j'ai clique" OK ou CANCEL
  @Override
public final void onToggle(boolean clickOk) {
    
    // on n'accepte que les noms xml compatibles
    if (clickOk) {
      // Checks run in order, format, reserved names, names in use; each failure shows a message
      // and leaves the dialog open for another try.
      String name = nameField.getText().trim();
      // Refuses a name that is empty or that XML escaping would change, i.e. one holding a
      // character the escaper rewrites, such as &, < or a quote. The name is trimmed first, so a
      // name of spaces counts as empty.
      if ("".equals(name) || !name.equals(StringEscapeUtils.escapeXml(name))) {
        // In commons-lang 2, escapeXml also rewrites characters above 0x7F, so a name such as
        // "Café" is refused here too.
        valid = false;

        String message = Messages.getAfficheursMessage("MSG_NOM_DESIGN_INVALIDE");
        GuiUtils.showMessageDialog(mainFrame, message, mainFrame.getTitle(), JOptionPane.INFORMATION_MESSAGE);
        return;
      } else {
        valid = true;
      }

      // Compared ignoring case: with a reserved name "Base", both "BASE" and "base" are refused;
      // only the first match is reported.
      for (NamedGroup reserved : reservedNames) {
        if (reserved.getName().toUpperCase().equals(name.toUpperCase())) {
          valid = false;
          String message = Messages.getAfficheursMessage("MSG_NOM_RESERVE");
          GuiUtils.showMessageDialog(mainFrame, message, mainFrame.getTitle(), JOptionPane.INFORMATION_MESSAGE);
          break;
        }
      }
      if (valid) {
        // Fetched again instead of reusing the designs field, then extended with getFixedLayouts
        // when that returns a vector, so names used there are refused as well.
        Vector designs = mainFrame.getModel().getLayoutsByModel(designKey);
        // on ajoute les autres noms deja utilises
        Vector otherDesigns = mainFrame.getModel().getFixedLayouts();
        if (otherDesigns != null) {
          designs.addAll(otherDesigns);
        }
        
        // Typing the title of a listed design, even in other case, counts as in use, so OK can
        // never accept an existing design.
        for (Iterator it = designs.iterator(); it.hasNext();) {
          LayoutItem design = (LayoutItem) it.next();
          if (design.getTitle().toUpperCase().equals(name.toUpperCase())) {
            valid = false;
            String message = Messages.getAfficheursMessage("MSG_NOM_DEJA_UTILISE"); 
            GuiUtils.showMessageDialog(mainFrame, message, mainFrame.getTitle(), JOptionPane.INFORMATION_MESSAGE);
            break;
          }
        }
      }
      // valid is false here only when the reserved or in-use check matched; a format failure
      // returned earlier.
      if (!valid) {
        return;
      }
    }
    // Reached directly when clickOk is false, so cancel hides the dialog with valid unchanged, and
    // after OK only once every check has passed.
    setVisible(false);
  }
}
