/*
 * Modal, undecorated dialog for choosing 3D and 4K flags, a picture format from a fixed list and a
 * set of audio tracks shown in a checkbox table. The constructor turns the comma-separated audio
 * string into the selected ids of a ColumnSelectionTableModel over ContentInfoDialog.audioFormats,
 * builds the widgets, preloads them from its arguments and finally shows the dialog, a call that
 * blocks until the dialog is hidden. validateButtonActionPerformed goes through onToggle(true),
 * which posts an AcceptAndHideTask that sets accepted and then hides the dialog; cancelling or
 * closing the window only hides it. Once the constructor returns, the caller reads isAccepted and
 * the getters, which report the widgets' current state.
 */
package fr.ralvedor.tms.gui.playlist;

import fr.ralvedor.inventory.ToggleCallback;
import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.gui.mediatheque.CheckBoxCellEditor;
import fr.ralvedor.tms.util.GuiUtils;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;

import org.jdesktop.swingx.JXTable;

public final class PlaylistPropertiesDialog
  extends JDialog
  implements ToggleCallback
{
  private JButton cancelButton;
  private JComboBox formatCombo;
  private JCheckBox threeDCheckBox;
  private JCheckBox fourKCheckBox;
  private JLabel audioLabel;
  private JLabel formatLabel;
  private JScrollPane scrollPane;
  private JPanel mainPanel;
  private JPanel buttonPanel;
  private JPanel propertiesPanel;
  private JPanel spacerPanel;
  private JXTable table;
  private JButton validateButton;
  private ColumnSelectionTableModel tableModel;
  /**
   * Package-private so AcceptAndHideTask can set it; it starts false and nothing in this class
   * sets it, so hiding the dialog through cancel or a window close leaves it false.
   */
  boolean accepted;
  
  /**
   * Every step here must run before the final setVisible(true), since on a modal dialog that call
   * does not return until the dialog is hidden; the caller gets its answer straight after
   * construction.
   */
  public PlaylistPropertiesDialog(final MainTMS owner, final boolean unusedFlag, final boolean is3D, final String format, final String audio, final boolean is4K) {
    super(owner, true);
    ArrayList tracksIds = new ArrayList();
    // A null audio string leaves the list empty; otherwise it is split on commas with no trimming,
    // so "a,b" gives [a, b] while "a, b" gives [a, " b"].
    if (audio != null) {
      String[] trackIdArray = audio.split(",");
      tracksIds = new ArrayList(Arrays.asList(trackIdArray));
    }
    // Built before initComponents, because initComponents installs this model in the table.
    this.tableModel = new ColumnSelectionTableModel(owner, ContentInfoDialog.audioFormats, tracksIds);
    initComponents();
    // A window-close request hides the dialog, which ends the blocking setVisible call the same
    // way cancel does.
    addWindowListener(new PropertiesDialogCloseListener(this));
    this.threeDCheckBox.setSelected(is3D);
    this.fourKCheckBox.setSelected(is4K);
    // A null or empty format keeps the model's default selection, the first entry "1.33"; a value
    // missing from the list also leaves the selection unchanged, because the combo box is not
    // editable.
    if ((format != null) && (!format.isEmpty())) {
      this.formatCombo.setSelectedItem(format);
    }
    this.table.setModel(this.tableModel);
    
    final CheckBoxCellRenderer checkboxRenderer = new CheckBoxCellRenderer();
    this.table.setFont(new Font("Dialog", Font.PLAIN, 18));
    // With sorting off, view rows stay in model order.
    this.table.setSortable(false);
    this.table.setRowHeight(25);
    this.table.setShowGrid(true);
    this.table.setIntercellSpacing(new Dimension(0, 0));
    
    // Column 1 is addressed by view index, while the lines below address the selection and title
    // columns by their header titles; one renderer instance serves both.
    this.table.getColumn(1).setCellRenderer(checkboxRenderer);
    
    this.table.getColumn(ColumnSelectionTableModel.SELECTION_COLUMN_TITLE).setCellRenderer(checkboxRenderer);
    // Equal minimum and maximum widths pin the selection column at 80 pixels.
    this.table.getColumn(ColumnSelectionTableModel.SELECTION_COLUMN_TITLE).setMaxWidth(80);
    this.table.getColumn(ColumnSelectionTableModel.SELECTION_COLUMN_TITLE).setMinWidth(80);
    this.table.getColumn(ColumnSelectionTableModel.TITLE_COLUMN_TITLE).setPreferredWidth(700);
    
    // Only the selection column gets an editor; column 1 is only rendered.
    final CheckBoxCellEditor cellEditor = new CheckBoxCellEditor();
    this.table.getColumn(ColumnSelectionTableModel.SELECTION_COLUMN_TITLE).setCellEditor(cellEditor);

    this.table.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
    
    // Hands this dialog, through its ToggleCallback interface, to
    // GuiUtils.addKeyListenerRecursively for mainPanel and the components inside it.
    GuiUtils.addKeyListenerRecursively(this.mainPanel, this);
    
    setLocationRelativeTo(owner);
    // Must stay last: this call blocks until the dialog is hidden, so any setup placed after it
    // would run only after the user has finished.
    setVisible(true);
  }
  
  /**
   * Runs once from the constructor, before the fields are preloaded, and ends with pack() so the
   * dialog takes its preferred size.
   */
  private void initComponents() {
    new ButtonGroup();
    this.mainPanel = new JPanel();
    this.propertiesPanel = new JPanel();
    this.formatCombo = new JComboBox();
    this.formatLabel = new JLabel();
    this.audioLabel = new JLabel();
    this.threeDCheckBox = new JCheckBox();
    this.fourKCheckBox = new JCheckBox();
    this.scrollPane = new JScrollPane();
    this.table = new JXTable();
    this.spacerPanel = new JPanel();
    this.buttonPanel = new JPanel();
    this.validateButton = new JButton();
    this.cancelButton = new JButton();
    
    // A close request first runs the window listeners, which hide the
    // dialog, and then disposes it.
    setDefaultCloseOperation(DISPOSE_ON_CLOSE);
    // Minimum and preferred size are both 500x400 and resizing is off, so pack() settles on
    // exactly that size.
    setMinimumSize(new Dimension(500, 400));
    setModal(true);
    // setUndecorated is only allowed while the dialog is not displayable, so it has to come before
    // pack(); with no title bar, the 5-pixel black line border on mainPanel forms the visible
    // edge.
    setUndecorated(true);
    setPreferredSize(new Dimension(500, 400));
    setResizable(false);
    getContentPane().setLayout(new GridBagLayout());
    
    this.mainPanel.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0), 5));
    this.mainPanel.setLayout(new GridBagLayout());
    
    // Two bundles are read: this one for the panel title and checkbox labels, cplBundle below for
    // the format and audio labels; a missing key throws MissingResourceException.
    ResourceBundle bundle = ResourceBundle.getBundle("fr/ralvedor/tms/ressources/langues/MessagesTmsPlaylistsManager");
    this.propertiesPanel.setBorder(BorderFactory.createTitledBorder(bundle.getString("LBL_PROPRIETE_PLAYLIST")));
    this.propertiesPanel.setLayout(new GridBagLayout());
    
    this.formatCombo.setFont(new Font("Dialog", Font.PLAIN, 15));
    // The combo box holds only these fixed strings, and getFormat returns whichever is selected;
    // the last entry is a single space.
    this.formatCombo.setModel(new DefaultComboBoxModel(new String[] { "1.33", "1.37", "1.66", "1.77", "2.35", "C", "Flat",
      "Flat 200", "Flat 220", "Scope", "Scope 200", "Scope 220", "Scope 240", "Special", " " }));
    // Rows: 0 3D, 1 4K, 2 format, 3 audio label, 4 track table.
    GridBagConstraints gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 1;
    gridBagConstraints.gridy = 2;
    gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints.anchor = GridBagConstraints.WEST;
    gridBagConstraints.weightx = 1.0;
    gridBagConstraints.insets = new Insets(0, 0, 3, 3);
    this.propertiesPanel.add(this.formatCombo, gridBagConstraints);
    
    this.formatLabel.setFont(new Font("Dialog", Font.PLAIN, 15));
    ResourceBundle cplBundle = ResourceBundle.getBundle("fr/ralvedor/tms/ressources/langues/MessagesAffichageInfosCPL");
    this.formatLabel.setText(cplBundle.getString("LBL_FORMAT"));
    this.formatLabel.setToolTipText(cplBundle.getString("LBL_FORMAT"));
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 2;
    gridBagConstraints.anchor = GridBagConstraints.WEST;
    gridBagConstraints.weightx = 10.0;
    gridBagConstraints.insets = new Insets(0, 0, 6, 3);
    this.propertiesPanel.add(this.formatLabel, gridBagConstraints);
    
    this.audioLabel.setFont(new Font("Dialog", Font.PLAIN, 15));
    this.audioLabel.setText(cplBundle.getString("LBL_AUDIO"));
    this.audioLabel.setToolTipText(cplBundle.getString("LBL_AUDIO"));
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 3;
    gridBagConstraints.anchor = GridBagConstraints.WEST;
    gridBagConstraints.weightx = 10.0;
    gridBagConstraints.insets = new Insets(0, 0, 3, 3);
    this.propertiesPanel.add(this.audioLabel, gridBagConstraints);
    
    this.threeDCheckBox.setFont(new Font("Dialog", Font.PLAIN, 15));
    this.threeDCheckBox.setText(bundle.getString("LBL_FILM_3D"));
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.gridwidth = 2;
    gridBagConstraints.anchor = GridBagConstraints.WEST;
    this.propertiesPanel.add(this.threeDCheckBox, gridBagConstraints);
    
    this.fourKCheckBox.setFont(new Font("Dialog", Font.PLAIN, 15));
    this.fourKCheckBox.setText(bundle.getString("LBL_FILM_4K"));
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 1;
    gridBagConstraints.gridwidth = 2;
    gridBagConstraints.anchor = GridBagConstraints.WEST;
    this.propertiesPanel.add(this.fourKCheckBox, gridBagConstraints);
    
    this.table.setModel(this.tableModel);
    this.scrollPane.setViewportView(this.table);
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    // The track table spans all three columns and, with weight 100 both ways, takes the spare
    // height below the fixed rows.
    gridBagConstraints.gridy = 4;
    gridBagConstraints.gridwidth = 3;
    gridBagConstraints.fill = GridBagConstraints.BOTH;
    gridBagConstraints.weightx = 100.0;
    gridBagConstraints.weighty = 100.0;
    this.propertiesPanel.add(this.scrollPane, gridBagConstraints);
    
    // This empty spacer in column 2 carries weight 100, far above the 10 and 1.0 of columns 0 and
    // 1, so most spare width lands here and the checkboxes, labels and combo stay on the left.
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 2;
    gridBagConstraints.gridy = 1;
    gridBagConstraints.weightx = 100.0;
    this.propertiesPanel.add(this.spacerPanel, gridBagConstraints);
    
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.fill = GridBagConstraints.BOTH;
    gridBagConstraints.anchor = GridBagConstraints.NORTH;
    gridBagConstraints.weightx = 100.0;
    gridBagConstraints.weighty = 100.0;
    this.mainPanel.add(this.propertiesPanel, gridBagConstraints);
    
    this.buttonPanel.setLayout(new GridBagLayout());
    
    // Each button shows only its icon: border and content area are off, and the lo and hi images
    // are swapped in while it is pressed and while the mouse is over it.
    this.validateButton.setIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/valider-vert.png")));
    this.validateButton.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
    this.validateButton.setBorderPainted(false);
    this.validateButton.setContentAreaFilled(false);
    this.validateButton.setIconTextGap(0);
    this.validateButton.setPressedIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/valider-vert-lo.png")));
    this.validateButton.setRolloverIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/valider-vert-hi.png")));
    this.validateButton.addActionListener(new ConfirmOptionsListener(this));
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 2;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.anchor = GridBagConstraints.EAST;
    gridBagConstraints.weightx = 1.0;
    this.buttonPanel.add(this.validateButton, gridBagConstraints);
    
    this.cancelButton.setIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/annuler-rouge.png")));
    this.cancelButton.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
    this.cancelButton.setBorderPainted(false);
    this.cancelButton.setContentAreaFilled(false);
    this.cancelButton.setIconTextGap(0);
    this.cancelButton.setPressedIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/annuler-rouge-lo.png")));
    // A mouse click on cancel does not take keyboard focus away from the component that holds it.
    this.cancelButton.setRequestFocusEnabled(false);
    this.cancelButton.setRolloverIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/annuler-rouge-hi.png")));
    this.cancelButton.addActionListener(new SelectAllOptionsListener(this));
    gridBagConstraints = new GridBagConstraints();
    // Cancel sits in column 3, to the right of validate in column 2, and both lean right.
    gridBagConstraints.gridx = 3;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.anchor = GridBagConstraints.EAST;
    gridBagConstraints.weightx = 1.0;
    this.buttonPanel.add(this.cancelButton, gridBagConstraints);
    
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 2;
    // The button bar goes in row 2 of mainPanel, anchored right, below the properties panel in row
    // 0.
    gridBagConstraints.anchor = GridBagConstraints.EAST;
    gridBagConstraints.weighty = 1.0;
    gridBagConstraints.insets = new Insets(5, 0, 5, 0);
    this.mainPanel.add(this.buttonPanel, gridBagConstraints);
    
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.fill = GridBagConstraints.BOTH;
    gridBagConstraints.weightx = 100.0;
    gridBagConstraints.weighty = 100.0;
    getContentPane().add(this.mainPanel, gridBagConstraints);
    
    pack();
  }
  
  /**
   * Reads the live checkbox, so after the constructor returns it holds the user's last choice
   * whether or not they accepted; isAccepted tells a confirmed choice from an abandoned one.
   */
  public boolean is3D() {
    return this.threeDCheckBox.isSelected();
  }
  
  public boolean is4K() {
    return this.fourKCheckBox.isSelected();
  }
  
  /**
   * With no preset format and no user change, this returns the model's default first entry,
   * "1.33".
   */
  public String getFormat() {
    return (String)this.formatCombo.getSelectedItem();
  }
  
  /**
   * Reverses the constructor's split: the selected ids are joined with commas, so [a, b] gives
   * "a,b" and no selection gives an empty string.
   */
  public String getAudioTracks() {
    String selectedTracksId = String.join(",", this.tableModel.getSelectedValues());
    return selectedTracksId;
  }
  
  public boolean isAccepted() {
    return this.accepted;
  }
  
  @Override
  public void onToggle(boolean show)
  {
    // Accepting posts the flag and the hide together to the event queue, so accepted is already
    // true when the blocking setVisible in the constructor returns.
    if (show)
    {
      SwingUtilities.invokeLater(new AcceptAndHideTask(this));
      return;
    }
    // Declining hides at once and leaves accepted as it was.
    setVisible(false);
  }
  
  void validateButtonActionPerformed(final ActionEvent evt) {
    onToggle(true);
  }
  
  void cancelButtonActionPerformed(final ActionEvent evt) {
    onToggle(false);
  }
}
