/*
 * Shows a modal, undecorated dialog with three deletion options as check boxes and four icon
 * buttons, and reports the checked options once it closes. The constructor builds the layout,
 * hands this dialog to the button and window listeners and to the recursive key listener, then
 * blocks in setVisible until the dialog is hidden or disposed. onToggle is the path to an outcome:
 * true queues ConfirmCloseTask and false hides the dialog at once. getSelectedOptions then
 * combines the confirmed flag with the check-box states, so it is only meaningful after the
 * constructor has returned.
 */
package fr.ralvedor.tms.gui.kdm;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagLayout;
import java.util.ArrayList;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.inventory.ToggleCallback;
import fr.ralvedor.tms.util.GuiUtils;

/**
 * Modal dialog that picks which KDM categories to delete. The constructor returns only once the
 * dialog is hidden; read getSelectedOptions afterwards.
 */
public final class KdmDeletionDialog
  extends JDialog
  implements ToggleCallback
{
  /**
   * Set only by ConfirmCloseTask; every other way of hiding the dialog leaves it false.
   */
  boolean confirmed = false;
  
  private JButton cancelButton;
  private JButton selectAllButton;
  private JButton deselectAllButton;
  private JButton validateButton;
  /**
   * The three option boxes are read one by one in getSelectedOptions and, as children of
   * optionsPanel, are also reached by setAllChecked.
   */
  private JCheckBox missingContentCheckBox;
  private JCheckBox expiredCheckBox;
  private JCheckBox unknownServerCheckBox;
  private JPanel mainPanel;
  private JPanel buttonPanel;
  private JPanel optionsPanel;
  
  /**
   * All layout work happens here before the dialog is shown, so every component exists by the time
   * any listener can fire.
   */
  public KdmDeletionDialog(Frame parent, boolean modal)
  {
    super(parent, true);
    
    mainPanel = new JPanel();
    optionsPanel = new JPanel();
    expiredCheckBox = new JCheckBox();
    unknownServerCheckBox = new JCheckBox();
    missingContentCheckBox = new JCheckBox();
    buttonPanel = new JPanel();
    validateButton = new JButton();
    cancelButton = new JButton();
    selectAllButton = new JButton();
    deselectAllButton = new JButton();
    
    // A window-close request disposes the dialog, and that also ends the modal wait in the
    // constructor.
    setDefaultCloseOperation(DISPOSE_ON_CLOSE);
    // getString throws MissingResourceException when the key is absent, which aborts construction
    // before the dialog appears.
    setTitle(ResourceBundle.getBundle("fr/ralvedor/tms/ressources/MessagesBundle").getString("TITRE_APPLI_TMS"));
    // pack below will not shrink the window under 600 by 350 pixels, even when the content prefers
    // less.
    setMinimumSize(new Dimension(600, 350));
    setModal(true);
    // No title bar is drawn, so the validate and cancel buttons are the usual ways out.
    setUndecorated(true);
    setResizable(false);
    getContentPane().setLayout(new GridBagLayout());
    
    // The 5-pixel black line stands in for the frame edge that the undecorated window lacks.
    mainPanel.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0), 5));
    mainPanel.setLayout(new GridBagLayout());
    
    ResourceBundle resourceBundle = ResourceBundle.getBundle("fr/ralvedor/tms/ressources/langues/MessagesTmsKDM");
    
    optionsPanel.setBorder(BorderFactory.createTitledBorder(null, resourceBundle.getString("LBL_CHOIX_SUPPRESSION_TITRE"), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.PLAIN, 11)));
    optionsPanel.setLayout(new GridBagLayout());
    
    // The box font grows 4 points over its default size; a 12-point default, for example, becomes
    // 16.
    expiredCheckBox.setFont(expiredCheckBox.getFont().deriveFont(expiredCheckBox.getFont().getSize() + 4.0F));
    // The expired and unknown-server options start checked; missing content starts unchecked.
    expiredCheckBox.setSelected(true);
    expiredCheckBox.setText(resourceBundle.getString("LBL_CHOIX_SUPPRESSION_EXPIREES"));
    // Each cell gets a fresh GridBagConstraints, so settings such as weightx 100 from one cell do
    // not carry into the next.
    java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
    gridBagConstraints.weightx = 100.0D;
    // Row weights are 1, 1 and 99, so 101 pixels of spare height split as 1, 1 and 99.
    gridBagConstraints.weighty = 1.0D;
    // Only the first box has a top inset of 5; the rows below use 3 so the boxes sit closer
    // together.
    gridBagConstraints.insets = new java.awt.Insets(5, 5, 0, 3);
    optionsPanel.add(expiredCheckBox, gridBagConstraints);
    
    unknownServerCheckBox.setFont(unknownServerCheckBox.getFont().deriveFont(unknownServerCheckBox.getFont().getSize() + 4.0F));
    unknownServerCheckBox.setSelected(true);
    unknownServerCheckBox.setText(resourceBundle.getString("LBL_CHOIX_SUPPRESSION_SERVEURS_INCONNUS"));
    gridBagConstraints = new java.awt.GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 1;
    gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
    gridBagConstraints.weighty = 1.0D;
    gridBagConstraints.insets = new java.awt.Insets(3, 5, 0, 3);
    optionsPanel.add(unknownServerCheckBox, gridBagConstraints);
    
    missingContentCheckBox.setFont(missingContentCheckBox.getFont().deriveFont(missingContentCheckBox.getFont().getSize() + 4.0F));
    missingContentCheckBox.setText(resourceBundle.getString("LBL_CHOIX_SUPPRESSION_CONTENUS_ABSENTS"));
    gridBagConstraints = new java.awt.GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 2;
    gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
    // The large weighty on the last row takes the spare height, so the boxes stay packed at the
    // top.
    gridBagConstraints.weighty = 99.0D;
    gridBagConstraints.insets = new java.awt.Insets(3, 5, 0, 3);
    optionsPanel.add(missingContentCheckBox, gridBagConstraints);
    
    gridBagConstraints = new java.awt.GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
    gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTH;
    gridBagConstraints.weightx = 100.0D;
    // The options panel has weight 99 against 1 for the button row, so nearly all extra dialog
    // height goes to the options.
    gridBagConstraints.weighty = 99.0D;
    gridBagConstraints.insets = new java.awt.Insets(5, 5, 0, 5);
    mainPanel.add(optionsPanel, gridBagConstraints);
    
    buttonPanel.setLayout(new GridBagLayout());
    
    // Buttons sit left to right: select all (gridx 0), deselect all (1), validate (2), cancel (3).
    validateButton.setIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/valider-vert.png")));
    // The empty border, unpainted border and unfilled content area leave only the icon visible;
    // the pressed and rollover icons give the click feedback.
    validateButton.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
    validateButton.setBorderPainted(false);
    validateButton.setContentAreaFilled(false);
    validateButton.setIconTextGap(0);
    validateButton.setPressedIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/valider-vert-lo.png")));
    validateButton.setRolloverIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/valider-vert-hi.png")));
    validateButton.addActionListener(new ValidateButtonListener(this));
    gridBagConstraints = new java.awt.GridBagConstraints();
    gridBagConstraints.gridx = 2;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
    // The four button columns carry weights 1, 100, 1 and 1, so 103 pixels of spare width split as
    // 1, 100, 1 and 1.
    gridBagConstraints.weightx = 1.0D;
    buttonPanel.add(validateButton, gridBagConstraints);
    
    // Each icon path must resolve on the classpath; for a missing file getResource returns null
    // and the ImageIcon(URL) constructor then throws, so the dialog never shows.
    cancelButton.setIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/annuler-rouge.png")));
    cancelButton.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
    cancelButton.setBorderPainted(false);
    cancelButton.setContentAreaFilled(false);
    cancelButton.setIconTextGap(0);
    cancelButton.setPressedIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/annuler-rouge-lo.png")));
    // Clicking cancel does not request focus, so keyboard focus stays on the component that held
    // it.
    cancelButton.setRequestFocusEnabled(false);
    cancelButton.setRolloverIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/annuler-rouge-hi.png")));
    cancelButton.addActionListener(new CancelButtonListener(this));
    gridBagConstraints = new java.awt.GridBagConstraints();
    gridBagConstraints.gridx = 3;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
    gridBagConstraints.weightx = 1.0D;
    buttonPanel.add(cancelButton, gridBagConstraints);
    
    selectAllButton.setIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/cochertout.png")));
    // Tooltips for the two select buttons come from a second bundle, so both bundles must contain
    // their keys.
    ResourceBundle resourceBundlePlaylist = ResourceBundle.getBundle("fr/ralvedor/tms/ressources/langues/MessagesTmsPlaylistsManager");
    selectAllButton.setToolTipText(resourceBundlePlaylist.getString("BTN_TOUT_COCHER"));
    selectAllButton.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
    selectAllButton.setBorderPainted(false);
    selectAllButton.setContentAreaFilled(false);
    selectAllButton.setIconTextGap(0);
    selectAllButton.setPressedIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/cochertout-lo.png")));
    selectAllButton.setRolloverIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/cochertout-hi.png")));
    selectAllButton.addActionListener(new SelectAllListener2(this));
    gridBagConstraints = new java.awt.GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
    gridBagConstraints.weightx = 1.0D;
    gridBagConstraints.weighty = 100.0D;
    buttonPanel.add(selectAllButton, gridBagConstraints);
    
    deselectAllButton.setIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/decochertout.png")));
    deselectAllButton.setToolTipText(resourceBundlePlaylist.getString("BTN_TOUT_DECOCHER"));
    deselectAllButton.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
    deselectAllButton.setBorderPainted(false);
    deselectAllButton.setContentAreaFilled(false);
    deselectAllButton.setIconTextGap(0);
    deselectAllButton.setPressedIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/decochertout-lo.png")));
    deselectAllButton.setRolloverIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/decochertout-hi.png")));
    deselectAllButton.addActionListener(new DeselectAllListener2(this));
    gridBagConstraints = new java.awt.GridBagConstraints();
    gridBagConstraints.gridx = 1;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
    // weightx 100 gives this cell most of the spare width, which pushes validate and cancel to the
    // right edge.
    gridBagConstraints.weightx = 100.0D;
    buttonPanel.add(deselectAllButton, gridBagConstraints);
    
    gridBagConstraints = new java.awt.GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 1;
    // Horizontal fill stretches the button row to the dialog width, which is what gives the column
    // weights spare width to share.
    gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
    gridBagConstraints.weighty = 1.0D;
    gridBagConstraints.insets = new java.awt.Insets(5, 0, 5, 0);
    mainPanel.add(buttonPanel, gridBagConstraints);
    
    gridBagConstraints = new java.awt.GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
    gridBagConstraints.weightx = 100.0D;
    // The main panel fills the whole content pane, so its border runs along the window edge.
    gridBagConstraints.weighty = 100.0D;
    getContentPane().add(mainPanel, gridBagConstraints);
    
    // pack runs before setLocationRelativeTo so that the centring uses the final window size.
    pack();
    
    // Listeners must be added before setVisible, since setVisible on a modal dialog does not
    // return until the dialog is hidden.
    addWindowListener(new DialogCloseListener2(this));
    // With a null parent the dialog is centred on the screen instead.
    setLocationRelativeTo(parent);
    
    // Passes this dialog as the ToggleCallback for key handling over mainPanel and its children.
    GuiUtils.addKeyListenerRecursively(mainPanel, this);
    
    // Blocks here until the dialog is hidden.
    setVisible(true);
  }
  
  // returns null when the dialog was cancelled
  public final ArrayList<Integer> getSelectedOptions()
  {
    // Returning null rather than an empty list lets callers tell a cancel apart from a confirm
    // with no boxes checked.
    if (confirmed == false) {
      return null;
    }
    
    // Codes: 0 expired, 1 unknown server, 2 missing content, always in that order. The list is
    // empty when confirmed with nothing checked.
    ArrayList<Integer> options = new ArrayList();
    
    // With expired and missing content checked and unknown server unchecked, the result is [0, 2].
    if (expiredCheckBox.isSelected()) {
      options.add(Integer.valueOf(0));
    }
    if (unknownServerCheckBox.isSelected()) {
      options.add(Integer.valueOf(1));
    }
    if (missingContentCheckBox.isSelected()) {
      options.add(Integer.valueOf(2));
    }
    
    return options;
  }
  
  /**
   * Applies one state to every box, whatever its current state; any exception is passed to
   * HypervisorDao.showError with this dialog rather than thrown to the caller.
   */
  final void setAllChecked(boolean checked) {
    try {
      // Only the JCheckBox children of optionsPanel change; other components are skipped.
      for (Component c : optionsPanel.getComponents()) {
        if ((c instanceof JCheckBox)) {
          ((JCheckBox)c).setSelected(checked);
        }
      }
    } catch (Exception ex) {
      HypervisorDao.showError(ex, this);
    }
  }
  
  /**
   * Both outcomes arrive here, from the button and key handling alike, since this dialog is the
   * ToggleCallback handed out at construction.
   */
  @Override
  public final void onToggle(boolean flag)
  {
    if (flag) {
      // Deferred with invokeLater, so confirmed is set and the dialog hidden after the current
      // event has finished.
      SwingUtilities.invokeLater(new ConfirmCloseTask(this));
    } else {
      // Hides without setting confirmed, so getSelectedOptions returns null.
      setVisible(false);
    }
  }
}
