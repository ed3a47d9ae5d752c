/*
 * Builds a modal, undecorated dialog for editing playlist properties and blocks until the user
 * leaves it, after which the getters read the chosen values back from the controls. The
 * constructor fetches the age entries and media choices from the owner's model, builds the widgets
 * in InitComponents, fills each control from its arguments, and then calls setVisible(true), which
 * does not return until the dialog is hidden. Both buttons end in onToggle. Validate hides the
 * dialog through a queued HideDialogTask that first sets confirmed. Cancel and a window close hide
 * it at once and leave confirmed false, so isConfirmed tells the caller which way the user left.
 */
package fr.ralvedor.tms.gui.playlist;

import fr.ralvedor.inventory.ToggleCallback;
import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.modele.Choice;
import fr.ralvedor.tms.modele.ConfigSettings;
import fr.ralvedor.tms.util.GuiUtils;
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
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;

/**
 * Implements ToggleCallback so that onToggle is the single exit path shared by the validate and
 * cancel listeners.
 */
public final class PlaylistDialog
  extends JDialog
  implements ToggleCallback
{
  private JButton cancelButton;
  private JButton validateButton;
  private JComboBox ageCombo;
  private JComboBox musicCombo;
  private JLabel durationLabel;
  private JLabel startLabel;
  private JComboBox displayModeCombo;
  private JCheckBox ignoreSignageCheck;
  private JCheckBox hfrCheck;
  private JCheckBox shortStartCheck;
  private JLabel ageLabel;
  private JLabel displayModeLabel;
  private JLabel musicNameLabel;
  /**
   * Package-private so SpecificMediaToggleListener can read its state; that state alone decides
   * whether getMusicName returns a label or null.
   */
  JCheckBox specificMediaCheck;
  /**
   * Package-private so SpecificMediaToggleListener can show or hide it; it holds the music combo,
   * the duration spinner and their labels.
   */
  JPanel musicPanel;
  private JPanel displayModePanel;
  private JSpinner durationSpinner;
  private JPanel contentPanel;
  private JPanel buttonPanel;
  private JPanel panelFiller;
  private JPanel musicFiller;
  private JPanel propertiesPanel;
  
  public PlaylistDialog(MainTMS t, boolean modif, boolean multiModModif, boolean multiMod, String displayMode, boolean hfr, int age, String musicName, int musicDurationMinutes, boolean ignoreSignage, boolean forIosBloc, boolean shortStart)
  {
    // Modal with the owner as parent: the setVisible(true) call at the end of this constructor
    // blocks until the dialog is hidden.
    super(t, true);
    
    // Both vectors must be assigned before InitComponents builds the age combo from hourChoices
    // and before populateMusicItems walks mediaItems.
    hourChoices = t.getModel().getVersionNotes();
    mediaItems = t.getModel().getPlaylistMediaList((byte)4);
    InitComponents();
    
    // This hides the short-start box, but the lite-mode block further down sets its visibility
    // again.
    if (!forIosBloc) {
      shortStartCheck.setVisible(false);
    }
    // Only the checkbox text changes when media videos are allowed; the selection and visibility
    // logic stays the same.
    if (ConfigSettings.isMusicPlaylistVideosAllowed()) {
      specificMediaCheck.setText(Messages.getUserManagementMessage("LBL_PLAYLIST_MEDIA_MULTIMEDIA_SPECIFIC"));
    }
    // The music section starts shown and ticked only when a name is passed in: a null musicName
    // gives a hidden panel, an unticked box and the blank entry selected.
    populateMusicItems(musicName);
    musicPanel.setVisible(musicName != null);
    specificMediaCheck.setSelected(musicName != null);
    // The spinner is filled even when no music name is given, so getDuration returns this value
    // while the music section stays hidden.
    durationSpinner.setValue(Integer.valueOf(musicDurationMinutes));
    
    // The display-mode row stays visible only when multiModModif and multiMod are both true;
    // either one false hides it.
    if (!multiModModif) {
      displayModePanel.setVisible(false);
    }
    if (!multiMod) {
      displayModePanel.setVisible(false);
    }
    // A displayMode outside the combo's list leaves the first entry, "2D", selected, because a
    // non-editable JComboBox ignores items that are not in its list.
    displayModeCombo.setSelectedItem(displayMode);
    hfrCheck.setSelected(hfr);
    
    // Ages 0 and -1 both select the all-audiences label, and getAge turns that label back into 0,
    // so -1 comes back as 0. Any other age selects its decimal string, for example 12 selects
    // "12", which only works if hourChoices holds that string.
    if ((age == 0) || (age == -1)) {
      ageCombo.setSelectedItem(Messages.getUserManagementMessage("LBL_TOUT_PUBLIC"));
    } else {
      ageCombo.setSelectedItem(age + "");
    }
    // Without display rights the music controls are disabled rather than hidden, so a name passed
    // in is still shown but cannot be edited.
    if (!t.isDisplay()) {
      specificMediaCheck.setEnabled(false);
      musicPanel.setEnabled(false);
      musicCombo.setEnabled(false);
      durationSpinner.setEnabled(false);
    }
    
    // The lite-mode call below sets this visibility again and so decides the final state.
    ignoreSignageCheck.setVisible(t.isDisplay());
    ignoreSignageCheck.setSelected(ignoreSignage);
    shortStartCheck.setSelected(shortStart);
    
    // These four calls run after the forIosBloc and isDisplay visibility settings and override
    // them: outside lite mode all four components are shown, and in lite mode all four are hidden.
    musicCombo.setVisible(!t.isLiteMode());
    specificMediaCheck.setVisible(!t.isLiteMode());
    ignoreSignageCheck.setVisible(!t.isLiteMode());
    shortStartCheck.setVisible(!t.isLiteMode());
    
    // On a window-closing request this listener hides the dialog without setting confirmed.
    addWindowListener(new WindowCloseListener(this));
    GuiUtils.addKeyListenerRecursively(contentPanel, this);
    
    // Must come last, because the modal setVisible(true) blocks here. It returns only after
    // onToggle or the close listener hides the dialog. Hiding does not dispose the components, so
    // the getters can still be read afterwards.
    setLocationRelativeTo(t);
    setVisible(true);
  }
  
  /**
   * Items for the age combo, taken from the model's getVersionNotes. Age 0 can only be selected if
   * this vector also contains the all-audiences label.
   */
  private Vector<String> hourChoices;
  /**
   * Choices from the model's playlist media list fetched with argument 4; they are listed after
   * the blank entry in the music combo.
   */
  private Vector<Choice> mediaItems;
  /**
   * False by default and set to true only by HideDialogTask, which is why it is package-private.
   */
  boolean confirmed;
  /**
   * Adds a blank Choice at index 0, then every media item, selecting any item whose label equals
   * musicName. With duplicate labels the last match wins. With no match the blank entry stays
   * selected, because the first item added to an empty combo model becomes the selection.
   */
  private void populateMusicItems(String musicName)
  {
    musicCombo.addItem(new Choice());
    if (musicName == null) {
      musicCombo.setSelectedIndex(0);
    }
    for (Iterator iterator = mediaItems.iterator(); iterator.hasNext();) { Choice m = (Choice)iterator.next();
      musicCombo.addItem(m);
      if ((musicName != null) && (musicName.equals(m.getLabel()))) {
        musicCombo.setSelectedItem(m);
      }
    }
  }
  
  /**
   * True only after the validate path has run; cancel and a window close leave it false.
   */
  public final boolean isConfirmed() {
    return confirmed;
  }
  
  /**
   * Reverses the constructor's mapping: the all-audiences label gives 0, and any other entry is
   * parsed as a decimal int, so every other hourChoices entry must be an integer string.
   */
  public final int getAge() {
    if (Messages.getUserManagementMessage("LBL_TOUT_PUBLIC").equals(ageCombo.getSelectedItem())) return 0;
    return Integer.parseInt((String)ageCombo.getSelectedItem());
  }
  
  /**
   * Always one of "2D", "3D" or "2D(4K)", the only entries in the display-mode model.
   */
  public final String getDisplayMode() {
    return (String)displayModeCombo.getSelectedItem();
  }
  
  public final boolean isIgnoreSignage() {
    return ignoreSignageCheck.isSelected();
  }
  
  public final boolean isHfr() {
    return hfrCheck.isSelected();
  }
  
  /**
   * Returns null whenever the specific-media box is unticked, whatever the combo shows. When the
   * box is ticked it returns the selected Choice's label, including that of the blank first entry.
   */
  public final String getMusicName() {
    if (specificMediaCheck.isSelected()) {
      Choice selected = (Choice)musicCombo.getSelectedItem();
      return selected.getLabel();
    }
    return null;
  }
  
  /**
   * The spinner uses an integer SpinnerNumberModel, so the cast to Integer holds.
   */
  public final int getDuration() {
    return ((Integer)durationSpinner.getValue()).intValue();
  }
  
  public final boolean isShortStart() {
    return shortStartCheck.isSelected();
  }
  

  /**
   * Creates every component, fixes the frame at 550 by 500, undecorated and modal, and lays out
   * widgets with GridBagLayout. Each row's gridy, not the order of add calls, sets its position in
   * the properties panel: 0 age, 1 display mode, 2 HFR, 3 ignore signage, 4 short start, 5
   * specific-media box, 6 music panel.
   */
  private void InitComponents()
  {
    ButtonGroup hfrGroup = new ButtonGroup();
    contentPanel = new JPanel();
    propertiesPanel = new JPanel();
    // Reads hourChoices, so this method must not run before the constructor assigns that field.
    ageCombo = new JComboBox(hourChoices);
    ageLabel = new JLabel();
    displayModePanel = new JPanel();
    displayModeCombo = new JComboBox();
    displayModeLabel = new JLabel();
    hfrCheck = new JCheckBox();
    ignoreSignageCheck = new JCheckBox();
    musicPanel = new JPanel();
    startLabel = new JLabel();
    durationLabel = new JLabel();
    musicCombo = new JComboBox();
    musicNameLabel = new JLabel();
    durationSpinner = new JSpinner();
    musicFiller = new JPanel();
    specificMediaCheck = new JCheckBox();
    panelFiller = new JPanel();
    shortStartCheck = new JCheckBox();
    buttonPanel = new JPanel();
    
    validateButton = new JButton();
    cancelButton = new JButton();
    
    // The window listener's hide runs first.
    setDefaultCloseOperation(DISPOSE_ON_CLOSE);
    // Minimum and preferred size are equal and resizing is off, so pack opens the dialog at
    // exactly 550 by 500.
    setMinimumSize(new Dimension(550, 500));
    setModal(true);
    // With no title bar, the 5-pixel black line border on contentPanel is the only visible frame.
    setUndecorated(true);
    setPreferredSize(new Dimension(550, 500));
    setResizable(false);
    getContentPane().setLayout(new GridBagLayout());
    
    contentPanel.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0), 5));
    contentPanel.setLayout(new GridBagLayout());
    
    // The widget labels come from this bundle, while the constructor takes the all-audiences and
    // multimedia texts from Messages. A missing bundle or key throws MissingResourceException.
    ResourceBundle rb = ResourceBundle.getBundle("fr/ralvedor/tms/ressources/langues/MessagesTmsPlaylistsManager");
    propertiesPanel.setBorder(BorderFactory.createTitledBorder(null, rb.getString("LBL_PROPRIETE_PLAYLIST"), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.PLAIN, 11)));
    propertiesPanel.setLayout(new GridBagLayout());
    
    ageCombo.setFont(new Font("Dialog", Font.PLAIN, 15));
    GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
    gridBagConstraints1.gridx = 1;
    gridBagConstraints1.gridy = 0;
    gridBagConstraints1.anchor = GridBagConstraints.WEST;
    gridBagConstraints1.weightx = 10.0D;
    gridBagConstraints1.weighty = 1.0D;
    gridBagConstraints1.insets = new Insets(5, 0, 0, 3);
    propertiesPanel.add(ageCombo, gridBagConstraints1);
    
    ageLabel.setFont(new Font("Dialog", Font.PLAIN, 15));
    ageLabel.setText(rb.getString("LBL_CRITERE_AGE"));
    ageLabel.setToolTipText(rb.getString("LBL_CRITERE_AGE"));
    GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
    gridBagConstraints5.gridx = 0;
    gridBagConstraints5.gridy = 0;
    gridBagConstraints5.anchor = GridBagConstraints.WEST;
    gridBagConstraints5.insets = new Insets(5, 5, 5, 5);
    propertiesPanel.add(ageLabel, gridBagConstraints5);
    
    displayModePanel.setLayout(new GridBagLayout());
    
    displayModeCombo.setFont(new Font("Dialog", Font.PLAIN, 15));
    // A fixed list of display modes; its listener takes no action, so the mode is only read back
    // through getDisplayMode.
    displayModeCombo.setModel(new DefaultComboBoxModel(new String[] { "2D", "3D", "2D(4K)" }));
    displayModeCombo.addActionListener(new DisplayModeListener(this));
    GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
    gridBagConstraints7.gridx = 1;
    gridBagConstraints7.gridy = 0;
    gridBagConstraints7.gridwidth = 2;
    gridBagConstraints7.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints7.anchor = GridBagConstraints.WEST;
    gridBagConstraints7.weightx = 1.0D;
    gridBagConstraints7.insets = new Insets(2, 5, 5, 5);
    displayModePanel.add(displayModeCombo, gridBagConstraints7);
    
    displayModeLabel.setFont(new Font("Dialog", Font.PLAIN, 15));
    displayModeLabel.setText(rb.getString("LBL_MODE_AFFICHAGE_DOREMI"));
    GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
    gridBagConstraints6.gridx = 0;
    gridBagConstraints6.gridy = 0;
    gridBagConstraints6.anchor = GridBagConstraints.WEST;
    gridBagConstraints6.insets = new Insets(5, 0, 5, 5);
    displayModePanel.add(displayModeLabel, gridBagConstraints6);
    
    GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
    gridBagConstraints4.gridx = 0;
    gridBagConstraints4.gridy = 1;
    gridBagConstraints4.gridwidth = 2;
    gridBagConstraints4.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints4.anchor = GridBagConstraints.NORTHWEST;
    // The large weightx lets the display-mode row take the spare width of the properties panel.
    gridBagConstraints4.weightx = 100.0D;
    gridBagConstraints4.insets = new Insets(5, 5, 0, 0);
    propertiesPanel.add(displayModePanel, gridBagConstraints4);
    
    hfrCheck.setFont(new Font("Dialog", Font.PLAIN, 15));
    hfrCheck.setText(rb.getString("LBL_PLAYLIST_HFR"));
    GridBagConstraints gridBagConstraints15 = new GridBagConstraints();
    gridBagConstraints15.gridx = 0;
    gridBagConstraints15.gridy = 2;
    gridBagConstraints15.gridwidth = 2;
    gridBagConstraints15.anchor = GridBagConstraints.WEST;
    gridBagConstraints15.weightx = 1.0D;
    gridBagConstraints15.insets = new Insets(5, 0, 5, 5);
    propertiesPanel.add(hfrCheck, gridBagConstraints15);
    
    ignoreSignageCheck.setFont(new Font("Dialog", Font.PLAIN, 15));
    ignoreSignageCheck.setText(rb.getString("CHK_IGNORE_PLAYLIST_SIGNAGE"));
    GridBagConstraints gridBagConstraints16 = new GridBagConstraints();
    gridBagConstraints16.gridx = 0;
    gridBagConstraints16.gridy = 3;
    gridBagConstraints16.gridwidth = 2;
    gridBagConstraints16.anchor = GridBagConstraints.WEST;
    gridBagConstraints16.weightx = 1.0D;
    gridBagConstraints16.insets = new Insets(5, 0, 5, 5);
    propertiesPanel.add(ignoreSignageCheck, gridBagConstraints16);
    
    musicPanel.setLayout(new GridBagLayout());
    
    startLabel.setFont(new Font("Dialog", Font.PLAIN, 15));
    startLabel.setText(rb.getString("LBL_PLAYLIST_MEDIA_MUSIQUE_SPECIFIC_START"));
    GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
    gridBagConstraints2.gridx = 0;
    gridBagConstraints2.gridy = 1;
    gridBagConstraints2.fill = GridBagConstraints.BOTH;
    gridBagConstraints2.anchor = GridBagConstraints.WEST;
    gridBagConstraints2.weightx = 1.0D;
    gridBagConstraints2.insets = new Insets(5, 5, 5, 5);
    musicPanel.add(startLabel, gridBagConstraints2);
    
    durationLabel.setFont(new Font("Dialog", Font.PLAIN, 15));
    durationLabel.setText(rb.getString("LBL_PLAYLIST_MEDIA_MUSIQUE_DURATION_MINUTE"));
    durationLabel.setToolTipText("");
    GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
    gridBagConstraints3.gridx = 2;
    gridBagConstraints3.gridy = 1;
    gridBagConstraints3.fill = GridBagConstraints.BOTH;
    gridBagConstraints3.anchor = GridBagConstraints.WEST;
    gridBagConstraints3.weightx = 80.0D;
    gridBagConstraints3.insets = new Insets(5, 5, 5, 5);
    musicPanel.add(durationLabel, gridBagConstraints3);
    
    musicCombo.setFont(new Font("Dialog", Font.PLAIN, 15));
    GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
    gridBagConstraints11.gridx = 1;
    gridBagConstraints11.gridy = 0;
    gridBagConstraints11.gridwidth = 2;
    gridBagConstraints11.fill = GridBagConstraints.BOTH;
    gridBagConstraints11.anchor = GridBagConstraints.WEST;
    gridBagConstraints11.insets = new Insets(2, 5, 5, 5);
    musicPanel.add(musicCombo, gridBagConstraints11);
    
    musicNameLabel.setFont(new Font("Dialog", Font.PLAIN, 15));
    musicNameLabel.setText(rb.getString("LBL_PLAYLIST_MUSIC_NAME"));
    GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
    gridBagConstraints12.gridx = 0;
    gridBagConstraints12.gridy = 0;
    gridBagConstraints12.anchor = GridBagConstraints.WEST;
    gridBagConstraints12.insets = new Insets(5, 5, 5, 5);
    musicPanel.add(musicNameLabel, gridBagConstraints12);
    
    durationSpinner.setFont(new Font("Dialog", Font.PLAIN, 15));
    // The duration runs from 0 to 99 minutes in steps of 1 and stays at 0 until the constructor
    // sets the passed value.
    durationSpinner.setModel(new SpinnerNumberModel(0, 0, 99, 1));
    GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
    gridBagConstraints13.gridx = 1;
    gridBagConstraints13.gridy = 1;
    gridBagConstraints13.anchor = GridBagConstraints.WEST;
    musicPanel.add(durationSpinner, gridBagConstraints13);
    
    // This filler in column 3, row 2 takes all spare space in the music panel, which keeps the
    // music widgets packed at the top left.
    GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
    gridBagConstraints8.gridx = 3;
    gridBagConstraints8.gridy = 2;
    gridBagConstraints8.anchor = GridBagConstraints.NORTHWEST;
    gridBagConstraints8.weightx = 100.0D;
    gridBagConstraints8.weighty = 100.0D;
    musicPanel.add(musicFiller, gridBagConstraints8);
    
    GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
    gridBagConstraints9.gridx = 0;
    gridBagConstraints9.gridy = 6;
    // The music panel sits in row 6 and fills its cell with weighty 100, so it grows with the
    // dialog's height.
    gridBagConstraints9.gridwidth = 2;
    gridBagConstraints9.fill = GridBagConstraints.BOTH;
    gridBagConstraints9.anchor = GridBagConstraints.NORTHWEST;
    gridBagConstraints9.weightx = 100.0D;
    gridBagConstraints9.weighty = 100.0D;
    gridBagConstraints9.insets = new Insets(0, 5, 0, 0);
    propertiesPanel.add(musicPanel, gridBagConstraints9);
    
    specificMediaCheck.setFont(new Font("Dialog", Font.PLAIN, 15));
    specificMediaCheck.setText(rb.getString("LBL_PLAYLIST_MEDIA_MUSIQUE_SPECIFIC"));
    // Ticking or unticking the box shows or hides the music panel straight away.
    specificMediaCheck.addActionListener(new SpecificMediaToggleListener(this));
    GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
    gridBagConstraints14.gridx = 0;
    gridBagConstraints14.gridy = 5;
    gridBagConstraints14.gridwidth = 2;
    gridBagConstraints14.anchor = GridBagConstraints.NORTHWEST;
    gridBagConstraints14.insets = new Insets(10, 0, 5, 5);
    propertiesPanel.add(specificMediaCheck, gridBagConstraints14);
    
    // This filler at cell (10, 11) with weighty 100 shares the leftover height with the music
    // panel, so the rows above keep their natural height.
    GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
    gridBagConstraints10.gridx = 10;
    gridBagConstraints10.gridy = 11;
    gridBagConstraints10.weighty = 100.0D;
    propertiesPanel.add(panelFiller, gridBagConstraints10);
    
    shortStartCheck.setFont(new Font("Dialog", Font.PLAIN, 15));
    shortStartCheck.setText(rb.getString("LBL_SCHEDULEBYSHORTSTART"));
    GridBagConstraints gridBagConstraints17 = new GridBagConstraints();
    gridBagConstraints17.gridx = 0;
    gridBagConstraints17.gridy = 4;
    gridBagConstraints17.gridwidth = 2;
    gridBagConstraints17.anchor = GridBagConstraints.NORTHWEST;
    gridBagConstraints17.insets = new Insets(10, 0, 5, 5);
    propertiesPanel.add(shortStartCheck, gridBagConstraints17);
    
    GridBagConstraints gridBagConstraints18 = new GridBagConstraints();
    gridBagConstraints18.gridx = 0;
    gridBagConstraints18.gridy = 0;
    gridBagConstraints18.fill = GridBagConstraints.BOTH;
    gridBagConstraints18.anchor = GridBagConstraints.NORTH;
    gridBagConstraints18.weightx = 100.0D;
    gridBagConstraints18.weighty = 100.0D;
    contentPanel.add(propertiesPanel, gridBagConstraints18);
    
    buttonPanel.setLayout(new GridBagLayout());
    
    // The icon images must be on the classpath, since getResource returns null for a missing
    // resource.
    validateButton.setIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/valider-vert.png")));
    validateButton.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
    validateButton.setBorderPainted(false);
    // Icon-only buttons with no border or filled background; separate images serve the pressed and
    // rollover states.
    validateButton.setContentAreaFilled(false);
    validateButton.setIconTextGap(0);
    validateButton.setPressedIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/valider-vert-lo.png")));
    validateButton.setRolloverIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/valider-vert-hi.png")));
    // Validate goes through onToggle(true), which defers the hide and sets confirmed.
    validateButton.addActionListener(new ValidateListener5(this));
    GridBagConstraints gridBagConstraints20 = new GridBagConstraints();
    gridBagConstraints20.gridx = 2;
    gridBagConstraints20.gridy = 0;
    gridBagConstraints20.anchor = GridBagConstraints.EAST;
    gridBagConstraints20.weightx = 1.0D;
    buttonPanel.add(validateButton, gridBagConstraints20);
    
    cancelButton.setIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/annuler-rouge.png")));
    cancelButton.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
    cancelButton.setBorderPainted(false);
    cancelButton.setContentAreaFilled(false);
    cancelButton.setIconTextGap(0);
    cancelButton.setPressedIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/annuler-rouge-lo.png")));
    // Clicking cancel does not take keyboard focus.
    cancelButton.setRequestFocusEnabled(false);
    cancelButton.setRolloverIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/annuler-rouge-hi.png")));
    // Cancel goes through onToggle(false), which hides the dialog at once with confirmed still
    // false.
    cancelButton.addActionListener(new CancelListener6(this));
    // Validate sits in column 2 and cancel in column 3, both anchored east, so validate appears to
    // the left of cancel.
    GridBagConstraints gridBagConstraints19 = new GridBagConstraints();
    gridBagConstraints19.gridx = 3;
    gridBagConstraints19.gridy = 0;
    gridBagConstraints19.anchor = GridBagConstraints.EAST;
    gridBagConstraints19.weightx = 1.0D;
    buttonPanel.add(cancelButton, gridBagConstraints19);
    
    // The button row goes at gridy 2 beneath the properties panel at gridy 0; row 1 is left empty.
    GridBagConstraints gridBagConstraints21 = new GridBagConstraints();
    gridBagConstraints21.gridx = 0;
    gridBagConstraints21.gridy = 2;
    gridBagConstraints21.anchor = GridBagConstraints.EAST;
    gridBagConstraints21.weighty = 1.0D;
    gridBagConstraints21.insets = new Insets(5, 0, 5, 0);
    contentPanel.add(buttonPanel, gridBagConstraints21);
    
    GridBagConstraints gridBagConstraints22 = new GridBagConstraints();
    gridBagConstraints22.gridx = 0;
    gridBagConstraints22.gridy = 0;
    gridBagConstraints22.fill = GridBagConstraints.BOTH;
    gridBagConstraints22.weightx = 100.0D;
    gridBagConstraints22.weighty = 100.0D;
    getContentPane().add(contentPanel, gridBagConstraints22);
    
    // pack applies the fixed preferred size before the constructor fills the values and shows the
    // dialog.
    pack();
  }
  
  /**
   * With true, HideDialogTask is queued on the event thread, so confirmed is set and the dialog
   * hidden after the current event finishes. With false, the dialog is hidden at once. Either way
   * setVisible(false) releases the constructor's blocking setVisible(true).
   */
  @Override
  public final void onToggle(boolean activation) {
    if (activation) {
      SwingUtilities.invokeLater(new HideDialogTask(this));
    } else {
      setVisible(false);
    }
  }
}
