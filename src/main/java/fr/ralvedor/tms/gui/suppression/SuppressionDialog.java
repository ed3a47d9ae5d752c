/*
 * Modal dialog that shows three tables, each filled from one constructor list and paired with a
 * checkbox. The constructor fills the three ContentTableModels, builds the layout and hides any
 * empty group. It then blocks inside setVisible(true) until the dialog is hidden, so callers read
 * isConfirmed, countSelectedItems and the three isXSelected methods only after construction
 * returns. The checkbox listeners enable confirmButton while any box is ticked. The confirm and
 * cancel listeners go through onToggle, the only place confirmed is set.
 */
package fr.ralvedor.tms.gui.suppression;

import fr.ralvedor.inventory.ToggleCallback;
import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.util.GuiUtils;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.TitledBorder;

import org.jdesktop.swingx.JXPanel;
import org.jdesktop.swingx.JXTable;

public final class SuppressionDialog extends JDialog
  implements ToggleCallback
{
  private MainTMS owner;
  /**
   * One model per table. The constructor fills each before initComponents binds it to its JXTable,
   * and no shown method adds rows afterwards.
   */
  private ContentTableModel contentsModel = new ContentTableModel();
  private ContentTableModel playlistsModel = new ContentTableModel();
  private ContentTableModel kdmModel = new ContentTableModel();
  /**
   * Stays false unless onToggle accepts a confirmation. Callers read it through isConfirmed once
   * the modal dialog has closed.
   */
  private boolean confirmed = false;
  private JButton cancelButton;
  /**
   * These four fields are package-private so the item listeners can read the checkbox states and
   * enable or disable confirmButton directly.
   */
  JButton confirmButton;
  JCheckBox contentCheckBox;
  JCheckBox kdmCheckBox;
  JCheckBox playlistCheckBox;
  private JLabel confirmLabel;
  private JPanel buttonPanel;
  private JPanel checkPanel;
  private JPanel contentsPanel;
  private JPanel centerPanel;
  private JXPanel outerPanel;
  private JPanel kdmPanel;
  private JPanel playlistsPanel;
  private JScrollPane contentsScroll;
  private JScrollPane playlistsScroll;
  private JScrollPane kdmScroll;
  private JXTable contentsTable;
  private JXTable kdmTable;
  private JXTable playlistsTable;

  /**
   * Each list holds one row per table line, and each row is a list of at least two strings, one
   * per column; countSelectedItems splits the first string. Because the dialog is modal, this
   * constructor does not return until the dialog is hidden.
   */
  public SuppressionDialog(MainTMS owner, boolean focusable, ArrayList<ArrayList<String>> items, ArrayList<ArrayList<String>> entries, ArrayList<ArrayList<String>> kdms)
  {
    // The true flag makes the dialog modal, which the blocking setVisible call at the end relies
    // on.
    super(owner, true);
    this.owner = owner;

    // Rows go into the models before initComponents, so each table is bound to an already filled
    // model. Each addRow fires a full data-changed event.
    for (ArrayList row : items) {
      this.contentsModel.addRow(row);
    }

    for (ArrayList row : entries) {
      this.playlistsModel.addRow(row);
    }

    for (ArrayList row : kdms) {
      this.kdmModel.addRow(row);
    }

    // The empty-list checks below must follow initComponents, which creates the panels and
    // checkboxes they use; before it those fields are null.
    initComponents();
    addWindowListener(new DialogWindowListener(this));

    // An empty group is hidden and its checkbox disabled, so the user cannot tick it, and it never
    // enables confirm or adds to countSelectedItems.
    if (items.isEmpty()) {
      this.contentsPanel.setVisible(false);
      this.contentCheckBox.setEnabled(false);
    }

    if (entries.isEmpty()) {
      this.playlistsPanel.setVisible(false);
      this.playlistCheckBox.setEnabled(false);
    }

    if (kdms.isEmpty()) {
      this.kdmPanel.setVisible(false);
      this.kdmCheckBox.setEnabled(false);
    }

    // Positioning and the recursive key listener are set before setVisible, because
    // setVisible(true) on this modal dialog blocks until the dialog is hidden.
    setLocationRelativeTo(owner);
    GuiUtils.addKeyListenerRecursively(this.outerPanel, this);
    setVisible(true);
  }

  /**
   * Builds the whole component tree. centerPanel stacks its parts in one GridBag column: the
   * confirmation label at gridy 0, the three table panels at gridy 1 to 3 and the button row at
   * gridy 4. Changing a gridy reorders the dialog.
   */
  private void initComponents() {
    this.outerPanel = new JXPanel();
    this.centerPanel = new JPanel();
    this.contentsPanel = new JPanel();
    this.contentsScroll = new JScrollPane();
    this.contentsTable = new JXTable();
    this.confirmLabel = new JLabel();
    this.buttonPanel = new JPanel();
    this.checkPanel = new JPanel();
    this.contentCheckBox = new JCheckBox();
    this.playlistCheckBox = new JCheckBox();
    this.kdmCheckBox = new JCheckBox();
    this.confirmButton = new JButton();
    this.cancelButton = new JButton();
    this.playlistsPanel = new JPanel();
    this.playlistsScroll = new JScrollPane();
    this.playlistsTable = new JXTable();
    this.kdmPanel = new JPanel();
    this.kdmScroll = new JScrollPane();
    this.kdmTable = new JXTable();

    // Closing never sets confirmed.
    setDefaultCloseOperation(DISPOSE_ON_CLOSE);
    setMinimumSize(
      new Dimension(300, 500));
    // setUndecorated only works while the dialog is not yet displayable, which it first becomes at
    // the pack call at the end of this method.
    setModal(true);
    setUndecorated(true);
    setResizable(false);
    getContentPane().setLayout(
      new GridBagLayout());

    // The 5-pixel black line border gives the undecorated dialog a visible edge.
    this.outerPanel.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0), 5));
    this.outerPanel.setMinimumSize(new Dimension(400, 449));
    this.outerPanel.setPreferredSize(
      new Dimension(810, 174));
    this.outerPanel.setLayout(
      new GridBagLayout());

    this.centerPanel.setBorder(BorderFactory.createTitledBorder(""));
    this.centerPanel.setLayout(
      new GridBagLayout());

    // bundle is reassigned three times in this method. Each getString must run while the bundle
    // holding that key is loaded, or it throws MissingResourceException.
    ResourceBundle bundle = ResourceBundle.getBundle("fr/ralvedor/tms/ressources/langues/MessagesTmsPlaylistsManager");
    this.contentsPanel.setBorder(BorderFactory.createTitledBorder(null, bundle.getString("LBL_CONTENUS"), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.PLAIN, 11)));

    // With a 0x0 preferred size, the GridBag weights set the panel's height instead of the 586x451
    // scroll pane. The three table panels have weighty 100 each and the button row has 1, so they
    // share almost all spare height evenly.
    this.contentsPanel.setPreferredSize(new Dimension(0, 0));
    this.contentsPanel.setLayout(
      new GridBagLayout());

    this.contentsScroll.setPreferredSize(
      new Dimension(586, 451));

    this.contentsTable.setModel(this.contentsModel);
    this.contentsScroll.setViewportView(this.contentsTable);

    GridBagConstraints gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.fill = GridBagConstraints.BOTH;
    gridBagConstraints.weightx = 1.0D;
    gridBagConstraints.weighty = 1.0D;
    this.contentsPanel.add(this.contentsScroll, gridBagConstraints);

    GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
    gridBagConstraints2.gridx = 0;
    gridBagConstraints2.gridy = 1;
    gridBagConstraints2.fill = GridBagConstraints.BOTH;
    gridBagConstraints2.weightx = 50.0D;
    gridBagConstraints2.weighty = 100.0D;
    gridBagConstraints2.insets = new Insets(0, 0, 5, 0);
    this.centerPanel.add(this.contentsPanel, gridBagConstraints2);

    // The second bundle supplies the confirmation label and all three checkbox texts, so it must
    // stay loaded until the playlists section.
    bundle = ResourceBundle.getBundle("fr/ralvedor/tms/ressources/langues/MessagesOutilSuppression");
    this.confirmLabel.setText(bundle.getString("LBL_CONFIRMATION_SUPPRESSION"));
    GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
    gridBagConstraints3.gridx = 0;
    gridBagConstraints3.gridy = 0;
    gridBagConstraints3.anchor = GridBagConstraints.NORTHWEST;
    gridBagConstraints3.insets = new Insets(5, 5, 5, 5);
    this.centerPanel.add(this.confirmLabel, gridBagConstraints3);

    this.buttonPanel.setLayout(
      new GridBagLayout());

    this.checkPanel.setLayout(
      new GridBagLayout());

    // The checkbox font is 4 points larger than its default; for example, a 12-point font becomes
    // 16.
    this.contentCheckBox.setFont(this.contentCheckBox.getFont().deriveFont(this.contentCheckBox.getFont().getSize() + 4.0F));

    this.contentCheckBox.setText(bundle.getString("LBL_SUPPRIMER_CONTENU"));
    // Each checkbox has its own listener class, but all three apply the same enable rule to
    // confirmButton.
    this.contentCheckBox.addItemListener(new ContentItemListener(this));

    GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
    gridBagConstraints4.gridx = 0;
    gridBagConstraints4.gridy = 0;
    gridBagConstraints4.anchor = GridBagConstraints.NORTHWEST;
    gridBagConstraints4.weightx = 100.0D;
    gridBagConstraints4.insets = new Insets(5, 5, 5, 5);
    this.checkPanel.add(this.contentCheckBox, gridBagConstraints4);

    this.playlistCheckBox.setFont(this.playlistCheckBox.getFont().deriveFont(this.playlistCheckBox.getFont().getSize() + 4.0F));

    this.playlistCheckBox.setText(bundle.getString("LBL_SUPPRIMER_PLAYLIST"));
    this.playlistCheckBox.addItemListener(new PlaylistItemListener(this));

    GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
    gridBagConstraints5.gridx = 0;
    gridBagConstraints5.gridy = 1;
    gridBagConstraints5.anchor = GridBagConstraints.NORTHWEST;
    gridBagConstraints5.insets = new Insets(5, 5, 5, 5);
    this.checkPanel.add(this.playlistCheckBox, gridBagConstraints5);

    this.kdmCheckBox.setFont(this.kdmCheckBox.getFont().deriveFont(this.kdmCheckBox.getFont().getSize() + 4.0F));

    this.kdmCheckBox.setText(bundle.getString("LBL_SUPPRIMER_KDM"));
    this.kdmCheckBox.addItemListener(new KdmItemListener(this));

    GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
    gridBagConstraints6.gridx = 0;
    gridBagConstraints6.gridy = 2;
    gridBagConstraints6.anchor = GridBagConstraints.NORTHWEST;
    gridBagConstraints6.insets = new Insets(5, 5, 5, 5);
    this.checkPanel.add(this.kdmCheckBox, gridBagConstraints6);

    // checkPanel sits at gridx 4 with weightx 99 against 1 for each button, so almost all spare
    // width goes to the checkboxes. The buttons keep their preferred size on the right, and the
    // empty columns 0 to 3 take no width.
    GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
    gridBagConstraints7.gridx = 4;
    gridBagConstraints7.gridy = 0;
    gridBagConstraints7.fill = GridBagConstraints.BOTH;
    gridBagConstraints7.weightx = 99.0D;
    this.buttonPanel.add(this.checkPanel, gridBagConstraints7);

    // getResource returns null when the image is not on the classpath, and ImageIcon then throws a
    // NullPointerException, so every image named here must be packaged.
    this.confirmButton.setIcon(new ImageIcon(
      getClass().getResource("/fr/ralvedor/tms/ressources/valider-vert.png")));

    // Without a painted border or filled area, the button shows only its icon; Swing swaps in the
    // pressed and rollover icons set below.
    this.confirmButton.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
    this.confirmButton.setBorderPainted(false);
    this.confirmButton.setContentAreaFilled(false);
    // Starts disabled because no box is ticked yet; only the checkbox item listeners enable it.
    this.confirmButton.setEnabled(false);
    this.confirmButton.setIconTextGap(0);
    this.confirmButton.setPressedIcon(new ImageIcon(
      getClass().getResource("/fr/ralvedor/tms/ressources/valider-vert-lo.png")));

    this.confirmButton.setRolloverIcon(new ImageIcon(
      getClass().getResource("/fr/ralvedor/tms/ressources/valider-vert-hi.png")));

    this.confirmButton.addActionListener(new ConfirmButtonListener(this));

    GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
    gridBagConstraints8.gridx = 5;
    gridBagConstraints8.gridy = 0;
    gridBagConstraints8.weightx = 1.0D;
    this.buttonPanel.add(this.confirmButton, gridBagConstraints8);

    this.cancelButton.setIcon(new ImageIcon(
      getClass().getResource("/fr/ralvedor/tms/ressources/annuler-rouge.png")));

    this.cancelButton.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
    this.cancelButton.setBorderPainted(false);
    this.cancelButton.setContentAreaFilled(false);
    this.cancelButton.setIconTextGap(0);
    this.cancelButton.setPressedIcon(new ImageIcon(
      getClass().getResource("/fr/ralvedor/tms/ressources/annuler-rouge-lo.png")));

    // Clicking cancel does not move keyboard focus onto the button.
    this.cancelButton.setRequestFocusEnabled(false);
    this.cancelButton.setRolloverIcon(new ImageIcon(
      getClass().getResource("/fr/ralvedor/tms/ressources/annuler-rouge-hi.png")));

    this.cancelButton.addActionListener(new CancelButtonListener(this));

    GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
    gridBagConstraints9.gridx = 6;
    gridBagConstraints9.gridy = 0;
    gridBagConstraints9.weightx = 1.0D;
    this.buttonPanel.add(this.cancelButton, gridBagConstraints9);

    GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
    gridBagConstraints10.gridx = 0;
    gridBagConstraints10.gridy = 4;
    gridBagConstraints10.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints10.anchor = GridBagConstraints.WEST;
    gridBagConstraints10.weighty = 1.0D;
    gridBagConstraints10.insets = new Insets(5, 5, 5, 5);
    this.centerPanel.add(this.buttonPanel, gridBagConstraints10);

    // The first bundle is loaded again for the playlists title. The kdm panel title below comes
    // from a third bundle.
    bundle = ResourceBundle.getBundle("fr/ralvedor/tms/ressources/langues/MessagesTmsPlaylistsManager");
    this.playlistsPanel.setBorder(BorderFactory.createTitledBorder(null, bundle.getString("LBL_PLAYLISTS"), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.PLAIN, 11)));

    this.playlistsPanel.setPreferredSize(new Dimension(0, 0));
    this.playlistsPanel.setLayout(
      new GridBagLayout());

    this.playlistsScroll.setPreferredSize(
      new Dimension(586, 451));

    this.playlistsTable.setModel(this.playlistsModel);
    this.playlistsScroll.setViewportView(this.playlistsTable);

    GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
    gridBagConstraints11.gridx = 0;
    gridBagConstraints11.gridy = 0;
    gridBagConstraints11.fill = GridBagConstraints.BOTH;
    gridBagConstraints11.weightx = 1.0D;
    gridBagConstraints11.weighty = 1.0D;
    this.playlistsPanel.add(this.playlistsScroll, gridBagConstraints11);

    GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
    gridBagConstraints12.gridx = 0;
    gridBagConstraints12.gridy = 2;
    gridBagConstraints12.fill = GridBagConstraints.BOTH;
    gridBagConstraints12.weightx = 50.0D;
    gridBagConstraints12.weighty = 100.0D;
    gridBagConstraints12.insets = new Insets(0, 0, 5, 0);
    this.centerPanel.add(this.playlistsPanel, gridBagConstraints12);

    bundle = ResourceBundle.getBundle("fr/ralvedor/tms/ressources/MessagesBundle");
    this.kdmPanel.setBorder(BorderFactory.createTitledBorder(null, bundle.getString("MENU_KDM"), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.PLAIN, 11)));

    this.kdmPanel.setPreferredSize(new Dimension(0, 0));
    this.kdmPanel.setLayout(
      new GridBagLayout());

    this.kdmScroll.setPreferredSize(
      new Dimension(586, 451));

    this.kdmTable.setModel(this.kdmModel);
    this.kdmScroll.setViewportView(this.kdmTable);

    GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
    gridBagConstraints13.gridx = 0;
    gridBagConstraints13.gridy = 0;
    gridBagConstraints13.fill = GridBagConstraints.BOTH;
    gridBagConstraints13.weightx = 1.0D;
    gridBagConstraints13.weighty = 1.0D;
    this.kdmPanel.add(this.kdmScroll, gridBagConstraints13);

    GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
    gridBagConstraints14.gridx = 0;
    gridBagConstraints14.gridy = 3;
    gridBagConstraints14.fill = GridBagConstraints.BOTH;
    gridBagConstraints14.weightx = 50.0D;
    gridBagConstraints14.weighty = 100.0D;
    gridBagConstraints14.insets = new Insets(0, 0, 5, 0);
    this.centerPanel.add(this.kdmPanel, gridBagConstraints14);

    GridBagConstraints gridBagConstraints15 = new GridBagConstraints();
    gridBagConstraints15.gridx = 0;
    gridBagConstraints15.gridy = 1;
    gridBagConstraints15.fill = GridBagConstraints.BOTH;
    gridBagConstraints15.weightx = 100.0D;
    gridBagConstraints15.weighty = 100.0D;
    gridBagConstraints15.insets = new Insets(0, 0, 5, 10);
    this.outerPanel.add(this.centerPanel, gridBagConstraints15);

    GridBagConstraints gridBagConstraints16 = new GridBagConstraints();
    gridBagConstraints16.gridx = 0;
    gridBagConstraints16.gridy = 0;
    gridBagConstraints16.fill = GridBagConstraints.BOTH;
    gridBagConstraints16.weightx = 100.0D;
    gridBagConstraints16.weighty = 100.0D;
    getContentPane().add(this.outerPanel, gridBagConstraints16);

    // pack sizes the dialog to its layout and makes it displayable, so setUndecorated and the
    // other window settings must stay above this call.
    pack();
  }

  /**
   * Only meaningful after the constructor returns. True means confirm was pressed with at least
   * one box ticked while owner.isLiteMode() was false.
   */
  public final boolean isConfirmed()
  {
    return this.confirmed;
  }

  // Each first-column cell may hold several comma-separated entries; all of them are counted.
  public final int countSelectedItems() {
    // Only ticked groups are counted. Each row adds the number of pieces in its first cell:
    // "A,B,C" adds 3 and "A" adds 1. String.split drops trailing empty pieces, so "A," also adds
    // 1.
    int count = 0;
    String cell;
    if (this.contentCheckBox.isSelected()) {
      for (int row = 0; row < this.contentsModel.getRowCount(); ++row) {
        cell = (String)this.contentsModel.getValueAt(row, 0);
        count += cell.split(",").length;
      }
    }

    if (this.playlistCheckBox.isSelected()) {
      for (int row = 0; row < this.playlistsModel.getRowCount(); ++row) {
        cell = (String)this.playlistsModel.getValueAt(row, 0);
        count += cell.split(",").length;
      }
    }

    if (this.kdmCheckBox.isSelected()) {
      for (int row = 0; row < this.kdmModel.getRowCount(); ++row) {
        cell = (String)this.kdmModel.getValueAt(row, 0);
        count += cell.split(",").length;
      }
    }

    return count;
  }

  /**
   * These three methods read the live checkbox states. After the dialog closes they report what
   * was ticked at that moment, whether or not it was confirmed.
   */
  public final boolean isContentSelected()
  {
    return this.contentCheckBox.isSelected();
  }

  public final boolean isPlaylistSelected() {
    return this.playlistCheckBox.isSelected();
  }

  public final boolean isKdmSelected() {
    return this.kdmCheckBox.isSelected();
  }

  @Override
  public final void onToggle(boolean confirmed)
  {
    // If confirm is pressed with at least one box ticked and lite mode is on, the license dialog
    // appears and this dialog stays open and unconfirmed. Outside lite mode, confirmed is set and
    // the dialog is hidden, which releases the blocked constructor. Confirm with nothing ticked
    // does nothing. A false argument always hides the dialog without changing the flag.
    if ((confirmed) && ((this.contentCheckBox.isSelected()) || (this.playlistCheckBox.isSelected()) || (this.kdmCheckBox.isSelected()))) {
      if (this.owner.isLiteMode()) {
        GuiUtils.showLicenseDialog(this.owner);
      } else {
        this.confirmed = true;
        setVisible(false);
      }
    }
    else if (!confirmed)
      setVisible(false);
  }
}
