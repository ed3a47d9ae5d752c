/*
 * Shows a modal, undecorated dialog where the user edits checkbox-gated criteria for a pack and
 * turns the widgets back into a TicketData. The criteria cover room, 3D, film, date range, a
 * numeric value, hour range and a room list. The constructor fills the choice vectors from the
 * application model, builds the widgets on them, seeds them from the given criteria through
 * applyCriteria, then blocks in setVisible(true) until the dialog is hidden, so the caller reads
 * the result afterwards with buildCriteria. Static handlers take the dialog as a parameter and
 * update its package-visible widgets. The modified flag, set through markModified, decides whether
 * buildCriteria builds new criteria or hands back the saved ones; in fixed mode the pack chooser
 * is hidden and a fixed code is used.
 */
package fr.ralvedor.tms.gui.playlist;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.inventory.ToggleCallback;
import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.modele.ConfigSettings;
import fr.ralvedor.tms.serveurs.Composition2;
import fr.ralvedor.tms.serveurs.EncodedText;
import fr.ralvedor.tms.util.GuiUtils;
import fr.ralvedor.tms.util.HttpUtil;
import fr.ralvedor.tms.util.Messages;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.net.URL;
import java.net.URLEncoder;
import java.sql.Time;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;
import java.util.StringJoiner;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.SpinnerDateModel;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;

import org.jdesktop.swingx.JXDatePicker;

/**
 * Implements ToggleCallback so that okButtonActionPerformed and cancelButtonActionPerformed both
 * end in onToggle, and so the dialog can be handed to GuiUtils' key helper in the constructor.
 */
public final class PlaylistCriteriaDialog
        extends JDialog
        implements ToggleCallback {
/**
 * Order matters here: every vector that backs a combo or the list must be filled before
 * initComponents, which builds the widgets directly on them. applyCriteria must run after
 * initComponents and the spinner and picker setup so the values it sets are not overwritten.
 * Because the dialog is modal, the final setVisible(true) returns only once the dialog is hidden.
 */
public PlaylistCriteriaDialog(MainTMS app, boolean modal, TicketData criteria, boolean fixed) {
    super(app, true);
    this.app = app;
    this.fixed = fixed;
    this.criteria = criteria;
    // The "servers" are the films (compositions) the ticketing criteria can name.
    this.allServers = new Vector(app.getModel().getCpls());
    // servers3D receives only the Composition2 entries whose isValid() is true, and it is the list
    // the film combo offers while the 3D box is ticked.
    for (Object object : this.allServers) {
      if (object instanceof Composition2 && ((Composition2)object).isValid())
        this.servers3D.add((Composition2)object); 
    } 
    // A blank entry at index 0 of both lists stands for no film. buildCriteria reads the film only
    // when the selected index is above 0, and the 3D switch resets to this entry.
    this.allServers.add(0, "");
    this.servers3D.add(0, "");
    this.allServersModel = new DefaultComboBoxModel<>(this.allServers);
    this.servers3DModel = new DefaultComboBoxModel<>(this.servers3D);
    // roomNames backs both roomCombo and roomList, so its blank first entry also shows in the
    // list. applyCriteria maps room names to indices in this same vector.
    this.roomNames = app.getRoomNumbers();
    this.roomNames.add(0, "");
    // Reserved codes are kept out of the pack choices the user can pick from.
    for (Iterator<ContentCode> iterator = app.getModel().getTags(true, true).iterator(); iterator.hasNext(); ) { ContentCode contentCode = iterator.next();
      if (!ContentCode.isReservedCode(contentCode.getCode()))
        this.choices.add(contentCode); 
    } 
    this.ages = app.getModel().getVersionNotes();
    if (criteria != null) {
      // The current code of the given criteria is added back even when it is reserved, so
      // packCombo can still show it. If the model has no tag for the code, nothing is added and no
      // pack is preselected.
      this.initialPack = app.getModel().getTag(criteria.getCode());
      if (this.initialPack != null && !this.choices.contains(this.initialPack))
        this.choices.add(this.initialPack); 
    } 
    initComponents();
    // The editor shows only the hour followed by a localized unit label. This matches
    // buildCriteria, which keeps just the hour of each spinner.
    this.startTimeSpinner.setEditor(new JSpinner.DateEditor(this.startTimeSpinner, "HH '" + Messages.getUserManagementMessage("LBL_CRITERE_PLAGE_HORAIRE_HEURE") + "'"));
    Calendar calendar = Calendar.getInstance();
    // The date, minutes and seconds stay those of now.
    calendar.set(Calendar.HOUR_OF_DAY, ConfigSettings.getMorningInterval());
    this.startTimeSpinner.setValue(calendar.getTime());
    this.endTimeSpinner.setEditor(new JSpinner.DateEditor(this.endTimeSpinner, "HH '" + Messages.getUserManagementMessage("LBL_CRITERE_PLAGE_HORAIRE_HEURE") + "'"));
    calendar.set(Calendar.HOUR_OF_DAY, ConfigSettings.getEveningInterval());
    this.endTimeSpinner.setValue(calendar.getTime());
    // Both month views start their weeks on the configured day, the same day applyCriteria uses to
    // compute the default week range.
    int firstDay = ConfigSettings.getWeekStartDay();
    this.weekStartPicker.getMonthView().setFont(this.weekStartPicker.getMonthView().getFont().deriveFont(16.0F));
    this.weekStartPicker.getMonthView().setFirstDayOfWeek(firstDay);
    this.weekEndPicker.getMonthView().setFont(this.weekEndPicker.getMonthView().getFont().deriveFont(16.0F));
    this.weekEndPicker.getMonthView().setFirstDayOfWeek(firstDay);
    // savedCriteria is assigned only here; buildCriteria returns it when the user made no change
    // with the pack box ticked.
    if (criteria != null) {
      applyCriteria(criteria);
      this.savedCriteria = criteria;
    } else {
      // With no criteria the pack box starts unticked and the pack combo disabled, so
      // buildCriteria returns null unless the user ticks it or the dialog is in fixed mode.
      this.genericPackCheck.setSelected(false);
      this.packCombo.setEnabled(false);
    } 
    // In fixed mode the pack chooser is hidden, and the criteria panel is enabled whatever the
    // pack box says.
    this.packTypePanel.setVisible(!fixed);
    GuiUtils.setComponentsEnabled(this.criteriaPanel, (this.genericPackCheck.isSelected() || fixed));
    addWindowListener(new EditorCloseListener(this));
    GuiUtils.addKeyListenerRecursively(this.contentPanel, this);
    setLocationRelativeTo(app);
    setVisible(true);
  }
  
  /**
   * Copies a TicketData into the widgets. Each criterion's box is ticked when its field holds a
   * value in the encoding buildCriteria writes: a room number above 0, a non-null film label, both
   * dates, a numeric value of 0 or more, both times, or a non-empty comma list. The three combos
   * are first reset to their first entry, so an absent field leaves no stale choice.
   */
  private void applyCriteria(TicketData ticketData) {
    if (ticketData != null) {
      this.genericPackCheck.setSelected(true);
      this.packCombo.setEnabled(true);
      if (this.initialPack != null)
        this.packCombo.setSelectedItem(this.initialPack); 
      this.serverCombo.setSelectedIndex(0);
      this.roomCombo.setSelectedIndex(0);
      this.ageCombo.setSelectedIndex(0);
      Calendar calendar = Calendar.getInstance();
      int firstDay = ConfigSettings.getWeekStartDay();
      calendar.setFirstDayOfWeek(firstDay);
      // This moves to the start day of the
      // current week and pushes a day already past one week on. Example: with Wednesday as start
      // day and today a Friday, it goes two days back, then on to the next Wednesday. When today
      // is the start day, the comparison with a fresh instance a few milliseconds later usually
      // counts it as past too.
      calendar.set(Calendar.DAY_OF_WEEK, firstDay);
      if (calendar.before(Calendar.getInstance()))
        calendar.add(Calendar.DATE, 7); 
      this.weekStartPicker.setDate(calendar.getTime());
      // The default end is the same weekday one week after the start,
      // e.g. Wednesday to the next Wednesday.
      calendar.add(Calendar.DAY_OF_YEAR, 7);
      this.weekEndPicker.setDate(calendar.getTime());
      // The 3D flag comes from isEnabled(). When it is set, the film combo is switched to the 3D
      // list before the film is selected, so the choice is made in the list the 3D box governs.
      this.film3DCheck.setSelected(ticketData.isEnabled());
      if (ticketData.isEnabled())
        this.serverCombo.setModel(this.servers3DModel); 
      if (ticketData.getLabel() != null) {
        this.serverCheck.setSelected(true);
        // The stored label is wrapped in EncodedText to look up the composition in the model,
        // which is then selected in the combo.
        Composition2 server = this.app.getModel().getCpl(new EncodedText(ticketData.getLabel()));
        this.serverCombo.setSelectedItem(server);
      } else {
        this.serverCheck.setSelected(false);
      } 
      if (ticketData.getNumber() > 0) {
        this.roomCheck.setSelected(true);
        // Room numbers are stored as int but the combo holds strings, so the lookup goes through
        // String.valueOf; for example, 3 selects the entry "3".
        this.roomCombo.setSelectedItem(String.valueOf(ticketData.getNumber()));
      } else {
        this.roomCheck.setSelected(false);
      } 
      if (ticketData.getStartDate() != null && ticketData.getEndDate() != null) {
        this.weekCheck.setSelected(true);
        Date startDate = ticketData.getStartDate();
        this.weekStartPicker.setDate(startDate);
        Date endDate = ticketData.getEndDate();
        this.weekEndPicker.setDate(endDate);
      } else {
        this.weekCheck.setSelected(false);
      } 
      // A value of 0 selects the first entry, mirroring buildCriteria, which writes 0 when the box
      // is ticked on that entry. For example, 12 selects "12", while -1 leaves the box unticked.
      if (ticketData.getDuration() >= 0) {
        if (ticketData.getDuration() == 0) {
          this.ageCombo.setSelectedIndex(0);
        } else {
          this.ageCombo.setSelectedItem((new StringBuilder()).append(ticketData.getDuration()).toString());
        } 
        this.ageCheck.setSelected(true);
      } else {
        this.ageCheck.setSelected(false);
      } 
      if (ticketData.getStartTime() != null && ticketData.getEndTime() != null) {
        this.timeCheck.setSelected(true);
        this.startTimeSpinner.setValue(ticketData.getStartTime());
        this.endTimeSpinner.setValue(ticketData.getEndTime());
      } else {
        this.timeCheck.setSelected(false);
      } 
      if (ticketData.getLanguage() != null && !ticketData.getLanguage().isEmpty()) {
        this.roomsListCheck.setSelected(true);
        String[] names;
        // Each comma-separated name is mapped to its index in roomNames; for example, "2,5"
        // selects the entries "2" and "5" in the list.
        int[] indices = new int[(names = ticketData.getLanguage().split(",")).length];
        for (int index = 0; index < names.length; index++) {
          indices[index] = this.roomNames.indexOf(names[index]);
        } 
        this.roomList.setSelectedIndices(indices);
      } 
      // A subtitle hides the film combo panel and hands the subtitle to a FilmTitleFetcher that
      // runs on a new thread, so the constructor does not wait for it.
      if (ticketData.getSubtitle() != null) {
        this.serverPanel.setVisible(false);
        String subtitle = ticketData.getSubtitle();
        FilmTitleFetcher filmTitleFetcher = new FilmTitleFetcher(this, subtitle);
        new Thread(filmTitleFetcher).start();
      } else if (ticketData.getChannel() != -1 && ticketData.getFormat() != null) {
        this.filmPanel.setVisible(true);
        this.filmCheck.setSelected(true);
        this.filmCheck.setText(this.filmCheck.getText() + " " + ticketData.getFormat());
      } else {
        this.filmPanel.setVisible(false);
      } 
    } else {
      // Resets the pack, 3D, film, room, week and numeric criteria to unticked with their first
      // entries and the default week range. The hour range, room list and film panel are left as
      // they are.
      this.genericPackCheck.setSelected(false);
      this.packCombo.setEnabled(false);
      this.film3DCheck.setSelected(false);
      this.serverCheck.setSelected(false);
      this.serverCombo.setSelectedIndex(0);
      this.roomCheck.setSelected(false);
      this.roomCombo.setSelectedIndex(0);
      this.weekCheck.setSelected(false);
      Calendar calendar = Calendar.getInstance();
      int firstDay = ConfigSettings.getWeekStartDay();
      calendar.setFirstDayOfWeek(firstDay);
      calendar.set(Calendar.DAY_OF_WEEK, firstDay);
      if (calendar.before(Calendar.getInstance()))
        calendar.add(Calendar.DATE, 7); 
      this.weekStartPicker.getMonthView().setFont(this.weekStartPicker.getMonthView().getFont().deriveFont(16.0F));
      this.weekStartPicker.setDate(calendar.getTime());
      calendar.add(Calendar.DAY_OF_YEAR, 7);
      this.weekEndPicker.getMonthView().setFont(this.weekEndPicker.getMonthView().getFont().deriveFont(16.0F));
      this.weekEndPicker.setDate(calendar.getTime());
      this.ageCheck.setSelected(false);
      this.ageCombo.setSelectedIndex(0);
    } 
  }
  
  /**
   * Builds fresh criteria only when the user changed something with the pack box ticked, or in
   * fixed mode, since && binds tighter than ||. Each unticked criterion keeps its "none" value:
   * room 0, film null, dates null, numeric -1, times null, rooms null, which is exactly what
   * applyCriteria reads as absent.
   */
  public final TicketData buildCriteria() {
    if (this.modified && this.genericPackCheck.isSelected() || this.fixed) {
      int roomNumber = 0;
      boolean is3D = false;
      String serverName = null;
      Date startDate = null;
      Date endDate = null;
      int age = -1;
      String packCode;
      // Fixed mode uses ContentCode.errorCode in place of a chosen pack, because the pack chooser
      // is hidden there.
      if (!this.fixed) {
        packCode = ((ContentCode)this.packCombo.getSelectedItem()).getCode();
      } else {
        packCode = ContentCode.errorCode;
      } 
      if (this.film3DCheck.isSelected())
        is3D = true; 
      // Index 0 is the blank entry. The film is written as the text of its owner, which
      // applyCriteria turns back into a composition through EncodedText.
      if (this.serverCheck.isSelected() && this.serverCombo.getSelectedIndex() > 0)
        serverName = ((Composition2)this.serverCombo.getSelectedItem()).getOwner().getText(); 
      if (this.roomCheck.isSelected() && this.roomCombo.getSelectedIndex() > 0)
        roomNumber = Integer.parseInt((String)this.roomCombo.getSelectedItem()); 
      // A ticked box on a number gives that number, a ticked box on the first entry gives 0, and
      // an unticked box keeps -1.
      if (this.ageCheck.isSelected() && this.ageCombo.getSelectedIndex() > 0)
        age = Integer.parseInt((String)this.ageCombo.getSelectedItem()); 
      if (this.ageCheck.isSelected() && this.ageCombo.getSelectedIndex() == 0)
        age = 0; 
      if (this.weekCheck.isSelected()) {
        startDate = this.weekStartPicker.getDate();
        // The end date is read inside the condition. Dates are normalized only when both pickers
        // hold a date; otherwise the raw values, possibly null, are passed on.
        if ((endDate = this.weekEndPicker.getDate()) != null && startDate != null) {
          // The range covers whole days: end at 23:59:59, start at midnight
          Calendar calendar = Calendar.getInstance();
          calendar.setTime(endDate);
          calendar.set(Calendar.HOUR_OF_DAY, 23);
          calendar.set(Calendar.MINUTE, 59);
          calendar.set(Calendar.SECOND, 59);
          endDate = calendar.getTime();
          calendar.setTime(startDate);
          calendar.set(Calendar.HOUR_OF_DAY, 0);
          calendar.set(Calendar.MINUTE, 0);
          calendar.set(Calendar.SECOND, 0);
          startDate = calendar.getTime();
          // If the end day is earlier than the start day, the end collapses onto the start at
          // midnight. For example, a start on Friday and an end on the Wednesday before gives a
          // range that starts and ends at Friday 00:00:00.
          if (endDate.before(startDate))
            endDate = startDate; 
        } 
      } 
      Time startTime = null;
      Time endTime = null;
      // Only the hour of each spinner is kept, so 14:37 becomes 14:00:00. A start later than the
      // end drops the time range entirely (for example, 20 to 8 gives no range), while equal hours
      // are kept.
      if (this.timeCheck.isSelected()) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime((Date)this.startTimeSpinner.getValue());
        startTime = Time.valueOf(calendar.get(Calendar.HOUR_OF_DAY) + ":00:00");
        calendar.setTime((Date)this.endTimeSpinner.getValue());
        endTime = Time.valueOf(calendar.get(Calendar.HOUR_OF_DAY) + ":00:00");
        if (startTime.after(endTime)) {
          startTime = null;
          endTime = null;
        } 
      } 
      String rooms = null;
      // The selected room names are joined with commas, the format applyCriteria splits back
      // apart.
      if (this.roomsListCheck.isSelected()) {
        List<String> list = this.roomList.getSelectedValuesList();
        StringJoiner stringJoiner = new StringJoiner(",");
        for (String room : list)
          stringJoiner.add((new StringBuilder()).append(room).toString()); 
        rooms = stringJoiner.toString();
      } 
      // Subtitle, channel and format cannot be edited here. They are carried over from the
      // original criteria, or passed as null and -1 when there were none.
      return new TicketData(packCode, roomNumber, is3D, serverName, startDate, endDate, age, (this.criteria == null) ? null : this.criteria.getSubtitle(), startTime, endTime, rooms, (this.criteria == null) ? -1 : this.criteria.getChannel(), (this.criteria == null) ? null : this.criteria.getFormat(), null, false, null, null);
    } 
    // Reached when the user made no change with the pack box ticked, outside fixed mode. An
    // unticked pack box means no criteria; otherwise the criteria given to the constructor come
    // back as they were.
    if (!this.genericPackCheck.isSelected())
      return null; 
    return this.savedCriteria;
  }
  
  /**
   * Builds and lays out every widget, with the combos and the room list constructed directly on
   * the vectors the constructor filled. In criteriaPanel the rows are ordered by gridy: room, 3D,
   * film combo, film panel, week range, numeric value, hour range and room list. An empty panel in
   * row 8 takes up the spare space.
   */
  private void initComponents() {
    GridBagConstraints gridBagConstraints;
    this.contentPanel = new JPanel();
    this.buttonPanel = new JPanel();
    this.okButton = new JButton();
    this.cancelButton = new JButton();
    this.optionsPanel = new JPanel();
    this.packTypePanel = new JPanel();
    this.packCombo = new JComboBox(this.choices);
    this.genericPackCheck = new JCheckBox();
    this.criteriaPanel = new JPanel();
    this.film3DCheck = new JCheckBox();
    this.emptyPanel = new JPanel();
    this.roomPanel = new JPanel();
    this.roomCheck = new JCheckBox();
    this.roomCombo = new JComboBox(this.roomNames);
    this.serverPanel = new JPanel();
    this.serverCombo = new JComboBox(this.allServers);
    this.serverCheck = new JCheckBox();
    this.weekPanel = new JPanel();
    this.weekCheck = new JCheckBox();
    this.timeToLabel = new JLabel();
    this.weekStartPicker = new JXDatePicker();
    this.weekEndPicker = new JXDatePicker();
    this.agePanel = new JPanel();
    this.ageCheck = new JCheckBox();
    this.ageCombo = new JComboBox(this.ages);
    this.timePanel = new JPanel();
    this.timeCheck = new JCheckBox();
    this.weekEndLabel = new JLabel();
    this.startTimeSpinner = new JSpinner();
    this.endTimeSpinner = new JSpinner();
    this.filmPanel = new JPanel();
    this.filmCheck = new JCheckBox();
    this.propertiesButton = new JButton();
    this.roomsPanel = new JPanel();
    this.roomsListCheck = new JCheckBox();
    this.roomScroll = new JScrollPane();
    this.roomList = new JList(this.roomNames);
    this.rightSpacerPanel = new JPanel();
    // The dialog is undecorated and not resizable, so without a title bar the two icon buttons are
    // how the user confirms or cancels.
    setDefaultCloseOperation(DISPOSE_ON_CLOSE);
    setModalityType(ModalityType.APPLICATION_MODAL);
    setUndecorated(true);
    setResizable(false);
    getContentPane().setLayout(new GridBagLayout());
    // The thick black line border frames the window, since it has no decoration of its own.
    this.contentPanel.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0), 5));
    this.contentPanel.setLayout(new GridBagLayout());
    this.buttonPanel.setLayout(new GridBagLayout());
    this.okButton.setIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/valider-vert.png")));
    this.okButton.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
    this.okButton.setBorderPainted(false);
    this.okButton.setContentAreaFilled(false);
    this.okButton.setIconTextGap(0);
    this.okButton.setPressedIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/valider-vert-lo.png")));
    this.okButton.setRolloverIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/valider-vert-hi.png")));
    this.okButton.addActionListener(new ConfirmActionListener(this));
    (gridBagConstraints = new GridBagConstraints()).gridx = 2;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.anchor = GridBagConstraints.EAST;
    gridBagConstraints.weightx = 1.0D;
    this.buttonPanel.add(this.okButton, gridBagConstraints);
    this.cancelButton.setIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/annuler-rouge.png")));
    this.cancelButton.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
    this.cancelButton.setBorderPainted(false);
    this.cancelButton.setContentAreaFilled(false);
    this.cancelButton.setIconTextGap(0);
    this.cancelButton.setPressedIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/annuler-rouge-lo.png")));
    this.cancelButton.setRequestFocusEnabled(false);
    this.cancelButton.setRolloverIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/annuler-rouge-hi.png")));
    this.cancelButton.addActionListener(new SecondaryActionListener(this));
    (gridBagConstraints = new GridBagConstraints()).gridx = 3;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.anchor = GridBagConstraints.EAST;
    gridBagConstraints.weightx = 1.0D;
    this.buttonPanel.add(this.cancelButton, gridBagConstraints);
    (gridBagConstraints = new GridBagConstraints()).gridx = 0;
    gridBagConstraints.gridy = 2;
    gridBagConstraints.anchor = GridBagConstraints.EAST;
    gridBagConstraints.weighty = 1.0D;
    gridBagConstraints.insets = new Insets(5, 0, 5, 0);
    this.contentPanel.add(this.buttonPanel, gridBagConstraints);
    // All labels come from this bundle; a missing key makes getString throw a
    // MissingResourceException, and the dialog is then not built.
    ResourceBundle resourceBundle = ResourceBundle.getBundle("fr/ralvedor/tms/ressources/langues/MessagesTmsPlaylistsManager");
    this.optionsPanel.setBorder(BorderFactory.createTitledBorder(null, resourceBundle.getString("LBL_OPTION_CRITERE_PACK"), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.PLAIN, 11)));
    this.optionsPanel.setLayout(new GridBagLayout());
    this.packTypePanel.setBorder(BorderFactory.createTitledBorder(null, resourceBundle.getString("LBL_CHOIX_TYPE_PACK"), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.PLAIN, 11)));
    this.packTypePanel.setLayout(new GridBagLayout());
    (gridBagConstraints = new GridBagConstraints()).gridx = 1;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.anchor = GridBagConstraints.WEST;
    gridBagConstraints.weightx = 100.0D;
    gridBagConstraints.insets = new Insets(5, 5, 5, 5);
    this.packTypePanel.add(this.packCombo, gridBagConstraints);
    this.genericPackCheck.setText(resourceBundle.getString("LBL_CHOIX_NOM_PACK_GENERIQUE"));
    this.genericPackCheck.addItemListener(new ChoiceItemListener(this));
    (gridBagConstraints = new GridBagConstraints()).gridx = 0;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.insets = new Insets(5, 5, 5, 0);
    this.packTypePanel.add(this.genericPackCheck, gridBagConstraints);
    (gridBagConstraints = new GridBagConstraints()).gridx = 0;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints.anchor = GridBagConstraints.WEST;
    this.optionsPanel.add(this.packTypePanel, gridBagConstraints);
    this.criteriaPanel.setBorder(BorderFactory.createTitledBorder(null, resourceBundle.getString("TITRE_PANEL_CRITERE_PACK"), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.PLAIN, 11)));
    this.criteriaPanel.setLayout(new GridBagLayout());
    this.film3DCheck.setText(resourceBundle.getString("LBL_CRITERE_FILM3D"));
    this.film3DCheck.addItemListener(new DefaultItemListener(this));
    (gridBagConstraints = new GridBagConstraints()).gridx = 0;
    gridBagConstraints.gridy = 1;
    gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints.anchor = GridBagConstraints.EAST;
    gridBagConstraints.insets = new Insets(5, 5, 5, 0);
    this.criteriaPanel.add(this.film3DCheck, gridBagConstraints);
    // emptyPanel has no content, only a gap that can stretch. With weights of 100 in row 8 it
    // absorbs the leftover space, so the criteria rows stay packed at the top.
    GroupLayout groupLayout2 = new GroupLayout(this.emptyPanel);
    this.emptyPanel.setLayout(groupLayout2);
    groupLayout2.setHorizontalGroup(groupLayout2
        .createParallelGroup(GroupLayout.Alignment.LEADING)
        .addGap(0, 0, 32767));
    groupLayout2.setVerticalGroup(groupLayout2
        .createParallelGroup(GroupLayout.Alignment.LEADING)
        .addGap(0, 0, 32767));
    (gridBagConstraints = new GridBagConstraints()).gridx = 1;
    gridBagConstraints.gridy = 8;
    gridBagConstraints.weightx = 100.0D;
    gridBagConstraints.weighty = 100.0D;
    this.criteriaPanel.add(this.emptyPanel, gridBagConstraints);
    this.roomPanel.setLayout(new GridBagLayout());
    this.roomCheck.setText(resourceBundle.getString("LBL_CRITERE_SALLE"));
    (gridBagConstraints = new GridBagConstraints()).gridx = 0;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints.anchor = GridBagConstraints.WEST;
    this.roomPanel.add(this.roomCheck, gridBagConstraints);
    (gridBagConstraints = new GridBagConstraints()).gridx = 1;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.anchor = GridBagConstraints.WEST;
    this.roomPanel.add(this.roomCombo, gridBagConstraints);
    (gridBagConstraints = new GridBagConstraints()).gridx = 0;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.anchor = GridBagConstraints.WEST;
    gridBagConstraints.insets = new Insets(5, 5, 5, 5);
    this.criteriaPanel.add(this.roomPanel, gridBagConstraints);
    this.serverPanel.setLayout(new GridBagLayout());
    this.serverCombo.setMaximumSize(new Dimension(50, 50));
    (gridBagConstraints = new GridBagConstraints()).gridx = 1;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.fill = GridBagConstraints.BOTH;
    gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
    this.serverPanel.add(this.serverCombo, gridBagConstraints);
    this.serverCheck.setText(resourceBundle.getString("LBL_CRITERE_FILM"));
    (gridBagConstraints = new GridBagConstraints()).gridx = 0;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
    this.serverPanel.add(this.serverCheck, gridBagConstraints);
    (gridBagConstraints = new GridBagConstraints()).gridx = 0;
    gridBagConstraints.gridy = 2;
    gridBagConstraints.anchor = GridBagConstraints.WEST;
    gridBagConstraints.insets = new Insets(5, 5, 5, 5);
    this.criteriaPanel.add(this.serverPanel, gridBagConstraints);
    this.weekPanel.setLayout(new GridBagLayout());
    this.weekCheck.setText(resourceBundle.getString("LBL_CRITERE_DEBUT_SEMAINE"));
    this.weekCheck.addItemListener(new RItemRelay(this));
    (gridBagConstraints = new GridBagConstraints()).gridx = 0;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
    gridBagConstraints.insets = new Insets(0, 0, 0, 1);
    this.weekPanel.add(this.weekCheck, gridBagConstraints);
    this.weekEndLabel.setText(resourceBundle.getString("LBL_CRITERE_FIN_SEMAINE"));
    (gridBagConstraints = new GridBagConstraints()).gridx = 2;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.fill = GridBagConstraints.VERTICAL;
    gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
    gridBagConstraints.insets = new Insets(0, 0, 0, 1);
    this.weekPanel.add(this.weekEndLabel, gridBagConstraints);
    // Both date pickers start disabled; weekCheckItemStateChanged enables them when the week box
    // is ticked.
    this.weekStartPicker.setEnabled(false);
    (gridBagConstraints = new GridBagConstraints()).gridx = 1;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.insets = new Insets(0, 0, 0, 5);
    this.weekPanel.add(this.weekStartPicker, gridBagConstraints);
    this.weekEndPicker.setEnabled(false);
    (gridBagConstraints = new GridBagConstraints()).gridx = 3;
    gridBagConstraints.gridy = 0;
    this.weekPanel.add(this.weekEndPicker, gridBagConstraints);
    (gridBagConstraints = new GridBagConstraints()).gridx = 0;
    gridBagConstraints.gridy = 4;
    gridBagConstraints.anchor = GridBagConstraints.WEST;
    gridBagConstraints.insets = new Insets(5, 5, 5, 5);
    this.criteriaPanel.add(this.weekPanel, gridBagConstraints);
    this.agePanel.setLayout(new GridBagLayout());
    this.ageCheck.setText(resourceBundle.getString("LBL_CRITERE_AGE"));
    (gridBagConstraints = new GridBagConstraints()).gridx = 0;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.anchor = GridBagConstraints.WEST;
    this.agePanel.add(this.ageCheck, gridBagConstraints);
    (gridBagConstraints = new GridBagConstraints()).gridx = 1;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.anchor = GridBagConstraints.WEST;
    this.agePanel.add(this.ageCombo, gridBagConstraints);
    (gridBagConstraints = new GridBagConstraints()).gridx = 0;
    gridBagConstraints.gridy = 5;
    gridBagConstraints.anchor = GridBagConstraints.WEST;
    gridBagConstraints.insets = new Insets(5, 5, 5, 5);
    this.criteriaPanel.add(this.agePanel, gridBagConstraints);
    this.timePanel.setLayout(new GridBagLayout());
    this.timeCheck.setText(resourceBundle.getString("LBL_CRITERE_PLAGE_HORAIRE"));
    (gridBagConstraints = new GridBagConstraints()).gridx = 0;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.anchor = GridBagConstraints.WEST;
    this.timePanel.add(this.timeCheck, gridBagConstraints);
    this.timeToLabel.setText(resourceBundle.getString("LBL_CRITERE_PLAGE_HORAIRE_A"));
    (gridBagConstraints = new GridBagConstraints()).gridx = 2;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.fill = GridBagConstraints.VERTICAL;
    gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
    gridBagConstraints.insets = new Insets(0, 0, 0, 1);
    this.timePanel.add(this.timeToLabel, gridBagConstraints);
    // The spinner arrows step one hour at a time.
    this.startTimeSpinner
      .setModel(new SpinnerDateModel(new Date(), null, null, Calendar.HOUR_OF_DAY));
    (gridBagConstraints = new GridBagConstraints()).gridx = 1;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.insets = new Insets(0, 5, 0, 5);
    this.timePanel.add(this.startTimeSpinner, gridBagConstraints);
    this.endTimeSpinner
      .setModel(new SpinnerDateModel(new Date(), null, null, Calendar.HOUR_OF_DAY));
    (gridBagConstraints = new GridBagConstraints()).gridx = 3;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.insets = new Insets(0, 5, 0, 5);
    this.timePanel.add(this.endTimeSpinner, gridBagConstraints);
    (gridBagConstraints = new GridBagConstraints()).gridx = 0;
    gridBagConstraints.gridy = 6;
    gridBagConstraints.anchor = GridBagConstraints.WEST;
    gridBagConstraints.insets = new Insets(5, 5, 5, 5);
    this.criteriaPanel.add(this.timePanel, gridBagConstraints);
    this.filmPanel.setLayout(new GridBagLayout());
    this.filmCheck.setText(resourceBundle.getString("LBL_CRITERE_FILM"));
    (gridBagConstraints = new GridBagConstraints()).gridx = 0;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.anchor = GridBagConstraints.WEST;
    this.filmPanel.add(this.filmCheck, gridBagConstraints);
    // The properties button shares the film panel, so it is visible only when applyCriteria shows
    // that panel.
    this.propertiesButton.setIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/proprietes32.png")));
    this.propertiesButton.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
    this.propertiesButton.setBorderPainted(false);
    this.propertiesButton.setContentAreaFilled(false);
    this.propertiesButton.setIconTextGap(0);
    this.propertiesButton.addActionListener(new RActionRelay(this));
    (gridBagConstraints = new GridBagConstraints()).gridx = 1;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.anchor = GridBagConstraints.EAST;
    gridBagConstraints.weightx = 1.0D;
    this.filmPanel.add(this.propertiesButton, gridBagConstraints);
    (gridBagConstraints = new GridBagConstraints()).gridx = 0;
    gridBagConstraints.gridy = 3;
    gridBagConstraints.anchor = GridBagConstraints.WEST;
    gridBagConstraints.insets = new Insets(5, 5, 5, 5);
    this.criteriaPanel.add(this.filmPanel, gridBagConstraints);
    // The fixed preferred size keeps the room list scrolling inside its panel instead of growing
    // the dialog.
    this.roomsPanel.setPreferredSize(new Dimension(200, 130));
    this.roomsPanel.setLayout(new GridBagLayout());
    this.roomsListCheck.setText(resourceBundle.getString("LBL_CRITERE_SALLE"));
    (gridBagConstraints = new GridBagConstraints()).gridx = 0;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
    gridBagConstraints.weightx = 1.0D;
    this.roomsPanel.add(this.roomsListCheck, gridBagConstraints);
    this.roomScroll.setViewportView(this.roomList);
    (gridBagConstraints = new GridBagConstraints()).gridx = 1;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.fill = GridBagConstraints.BOTH;
    gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
    gridBagConstraints.weightx = 1.0D;
    gridBagConstraints.weighty = 1.0D;
    this.roomsPanel.add(this.roomScroll, gridBagConstraints);
    // The spacer takes column 2 with weightx 50 against 1 for the checkbox and the list, so most
    // of the spare width goes to it and the list stays narrow.
    GroupLayout groupLayout1 = new GroupLayout(this.rightSpacerPanel);
    this.rightSpacerPanel.setLayout(groupLayout1);
    groupLayout1.setHorizontalGroup(groupLayout1
        .createParallelGroup(GroupLayout.Alignment.LEADING)
        .addGap(0, 0, 32767));
    groupLayout1.setVerticalGroup(groupLayout1
        .createParallelGroup(GroupLayout.Alignment.LEADING)
        .addGap(0, 0, 32767));
    (gridBagConstraints = new GridBagConstraints()).gridx = 2;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
    gridBagConstraints.weightx = 50.0D;
    this.roomsPanel.add(this.rightSpacerPanel, gridBagConstraints);
    (gridBagConstraints = new GridBagConstraints()).gridx = 0;
    gridBagConstraints.gridy = 7;
    gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
    gridBagConstraints.weightx = 100.0D;
    gridBagConstraints.weighty = 1.0D;
    gridBagConstraints.insets = new Insets(5, 5, 5, 5);
    this.criteriaPanel.add(this.roomsPanel, gridBagConstraints);
    (gridBagConstraints = new GridBagConstraints()).gridx = 0;
    gridBagConstraints.gridy = 1;
    gridBagConstraints.fill = GridBagConstraints.BOTH;
    gridBagConstraints.weightx = 100.0D;
    gridBagConstraints.weighty = 100.0D;
    this.optionsPanel.add(this.criteriaPanel, gridBagConstraints);
    (gridBagConstraints = new GridBagConstraints()).gridx = 0;
    gridBagConstraints.gridy = 1;
    gridBagConstraints.fill = GridBagConstraints.BOTH;
    gridBagConstraints.anchor = GridBagConstraints.NORTH;
    gridBagConstraints.weightx = 100.0D;
    gridBagConstraints.weighty = 99.0D;
    gridBagConstraints.insets = new Insets(5, 5, 0, 5);
    this.contentPanel.add(this.optionsPanel, gridBagConstraints);
    (gridBagConstraints = new GridBagConstraints()).gridx = 0;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.fill = GridBagConstraints.BOTH;
    gridBagConstraints.weightx = 100.0D;
    gridBagConstraints.weighty = 100.0D;
    getContentPane().add(this.contentPanel, gridBagConstraints);
    // pack sizes the dialog to its preferred layout before the constructor centers it over app.
    pack();
  }
  
  @Override
  public final void onToggle(boolean confirmed) {
    if (confirmed) {
      SwingUtilities.invokeLater(new CloseDialogRunnable(this));
    } else {
      setVisible(false);
    } 
  }

  /**
   * Sets the flag whatever the argument is, and returns true. This flag is what lets buildCriteria
   * build new criteria outside fixed mode.
   */
  static boolean markModified(PlaylistCriteriaDialog dialog, boolean value) {
    dialog.modified = true;
    return true;
  }

  /**
   * The static handlers take the dialog as their first parameter and work on its package-visible
   * fields.
   */
  static void okButtonActionPerformed(PlaylistCriteriaDialog dialog, ActionEvent event) {
    dialog.onToggle(true);
  }

  static void cancelButtonActionPerformed(PlaylistCriteriaDialog dialog, ActionEvent event) {
    dialog.onToggle(false);
  }

  /**
   * Keeps the criteria panel and the pack combo enabled exactly when the pack box is ticked.
   */
  static void genericPackCheckItemStateChanged(PlaylistCriteriaDialog dialog, ItemEvent event) {
    GuiUtils.setComponentsEnabled(dialog.criteriaPanel, dialog.genericPackCheck.isSelected());
    dialog.packCombo.setEnabled(dialog.genericPackCheck.isSelected());
  }

  /**
   * When the film box is ticked, the selection is reset to the blank entry and restored only if
   * the new list still holds it; otherwise the film box is unticked. For example, a composition
   * whose isValid() is false is dropped when switching to 3D.
   */
  static void film3DCheckItemStateChanged(PlaylistCriteriaDialog dialog, ItemEvent event) {
    // Switch between all servers and 3D servers, keeping the selection when it is still offered
    Object selectedItem = dialog.serverCombo.getSelectedItem();
    boolean contains;
    if (dialog.film3DCheck.isSelected()) {
      dialog.serverCombo.setModel(dialog.servers3DModel);
      contains = dialog.servers3D.contains(selectedItem);
    } else {
      dialog.serverCombo.setModel(dialog.allServersModel);
      contains = dialog.allServers.contains(selectedItem);
    } 
    if (dialog.serverCheck.isSelected()) {
      dialog.serverCombo.setSelectedIndex(0);
      if (contains) {
        dialog.serverCombo.setSelectedItem(selectedItem);
        return;
      } 
      dialog.serverCheck.setSelected(false);
    } 
  }

  /**
   * The pickers follow the week box. Their dates are kept while they are disabled, and
   * buildCriteria ignores them while the box is unticked.
   */
  static void weekCheckItemStateChanged(PlaylistCriteriaDialog dialog, ItemEvent event) {
    if (dialog.weekCheck.isSelected()) {
      dialog.weekStartPicker.setEnabled(true);
      dialog.weekEndPicker.setEnabled(true);
      return;
    } 
    dialog.weekStartPicker.setEnabled(false);
    dialog.weekEndPicker.setEnabled(false);
  }

  /**
   * Uses the original criteria's subtitle as the query value, URL-encoded as UTF-8, and fetches
   * the reply through HttpUtil. The pipe in split is escaped because split takes a regex. The
   * parts are shown in a MovieSelectDialog together with playlistName. Any exception, from
   * building the URL, the request or the dialog, is shown through HypervisorDao.showError with app
   * as the parent.
   */
  static void propertiesButtonActionPerformed(PlaylistCriteriaDialog dialog, ActionEvent event) {
    try {
      // Fetch the DCP UUIDs of the film ("|"-separated) and list them
      URL url = new URL("https://media.playlist-service.example/WebServiceMedia/mediaWS/searchDcpUuids?idsFilmCDS=" + URLEncoder.encode(dialog.criteria.getSubtitle(), "UTF-8"));
      String response = HttpUtil.fetchText(url, 60000);
      List list = Arrays.asList(response.split("\\|"));
      MovieSelectDialog dcpListDialog = new MovieSelectDialog(dialog.app, true, list, dialog.playlistName);
      dcpListDialog.isConfirmed();
    } catch (Exception e) {
      HypervisorDao.showError(e, dialog.app);
    } 
  }

  /**
   * Parent window, and source of the model, the room numbers and the error display.
   */
  MainTMS app;
  
    /**
     * Set only through markModified; it gates whether buildCriteria builds new criteria.
     */
    boolean modified = false;
  
    /**
     * Pack codes for packCombo: the non-reserved tags, plus the code of the given criteria when
     * the model knows it.
     */
    private Vector<ContentCode> choices = new Vector<>();
  
    /**
     * Room names with a blank first entry, shared by roomCombo and roomList.
     */
    private Vector roomNames;
  
    /**
     * Compositions from the model with a blank first entry; backs allServersModel.
     */
    Vector allServers;
  
    /**
     * Only compositions whose isValid() is true, with a blank first entry; backs servers3DModel.
     */
    Vector servers3D = new Vector<>();
  
    /**
     * Values from getVersionNotes backing ageCombo. Index 0 stands for 0, and later entries must
     * be strings holding integers, since buildCriteria casts and parses them.
     */
    private Vector ages;
  
    /**
     * The criteria given to the constructor, returned by buildCriteria when nothing was edited
     * with the pack box ticked.
     */
    private TicketData savedCriteria = null;
  
  /**
   * Criteria passed in, possibly null. Its subtitle, channel and format are carried into built
   * criteria, and its subtitle feeds the properties request.
   */
  TicketData criteria;
  
    /**
     * This model and servers3DModel are swapped into serverCombo by the 3D switch and by
     * applyCriteria.
     */
    final DefaultComboBoxModel allServersModel;
  
    final DefaultComboBoxModel servers3DModel;
  
    /**
     * Tag for the given criteria's code, preselected in packCombo by applyCriteria.
     */
    private ContentCode initialPack = null;
  
    /**
     * When true, the pack chooser is hidden, the criteria panel stays enabled and buildCriteria
     * always builds criteria with ContentCode.errorCode.
     */
    private boolean fixed;
  
    /**
     * Passed to MovieSelectDialog by the properties handler; it stays null unless other code in
     * the package sets it.
     */
    String playlistName = null;
  
    private JButton cancelButton;
  
    private JButton okButton;
  
    private JButton propertiesButton;
  
    private JComboBox ageCombo;
  
    JComboBox packCombo;
  
    JComboBox serverCombo;
  
    private JComboBox roomCombo;
  
    JCheckBox film3DCheck;
  
    private JCheckBox ageCheck;
  
    JCheckBox serverCheck;
  
    /**
     * applyCriteria appends the criteria's format to this box's label.
     */
    JCheckBox filmCheck;
  
    JCheckBox genericPackCheck;
  
    JCheckBox weekCheck;
  
    private JCheckBox roomCheck;
  
    private JCheckBox roomsListCheck;
  
    private JCheckBox timeCheck;
  
    JXDatePicker weekStartPicker;
  
    JXDatePicker weekEndPicker;
  
    private JList roomList;
  
    private JLabel timeToLabel;
  
    private JLabel weekEndLabel;
  
    private JScrollPane roomScroll;
  
    private JSpinner startTimeSpinner;
  
    private JSpinner endTimeSpinner;
  
    private JPanel contentPanel;
  
    private JPanel agePanel;
  
    private JPanel buttonPanel;
  
    private JPanel emptyPanel;
  
    private JPanel roomPanel;
  
    private JPanel serverPanel;
  
    JPanel filmPanel;
  
    JPanel criteriaPanel;
  
    private JPanel optionsPanel;
  
    private JPanel timePanel;
  
    private JPanel weekPanel;
  
    private JPanel roomsPanel;
  
    private JPanel packTypePanel;
  
    private JPanel rightSpacerPanel;
}
