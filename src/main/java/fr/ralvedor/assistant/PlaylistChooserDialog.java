/*
 * Shows a modal, undecorated chooser listing channel items (packs when the mode value is 1,
 * playlists otherwise) and, once the user confirms, lets the caller read the chosen item through
 * getSelectedSpl. The constructor builds the widgets, fills the list, hides the parts the current
 * settings do not use and then calls setVisible(true), which for a modal dialog blocks until the
 * dialog is hidden, so the caller reads the result only after the constructor returns. Within this
 * class only onToggle sets confirmed to true, after checking the chosen date-time (when the date
 * panel is visible) and, in save mode, the typed name. The date picker, hour and minute spinners
 * and seven day check boxes feed getSelectedDateTime, updateDayBoxes and
 * datePickerActionPerformed, which share the reference date held in date. The static handlers take
 * the dialog as an argument and work directly on its fields.
 */
package fr.ralvedor.assistant;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.WindowConstants;

import org.apache.commons.lang.StringUtils;
import org.jdesktop.swingx.JXDatePicker;

import fr.ralvedor.inventory.ToggleCallback;
import fr.ralvedor.tms.serveurs.ChannelItem;
import fr.ralvedor.tms.serveurs.ScheduleEntry2;
import fr.ralvedor.tms.util.GuiUtils;
import fr.ralvedor.tms.util.Messages;

/**
 * The package-visible fields (confirmed, date, nameField, list, dayPanel and the two check-all
 * buttons) are the ones the static handlers below read and write.
 */
public final class PlaylistChooserDialog extends JDialog implements ToggleCallback {

	/**
	 * With confirm false the dialog is just hidden and confirmed keeps its value, so
	 * getSelectedSpl gives no item. With confirm true each failed check returns early with the
	 * dialog still visible, so the user can correct the input. Only when every check passes is
	 * confirmed set before hiding.
	 */
	@Override
	public final void onToggle(boolean confirm) {
		if (confirm) {
			// The past-time check runs only while the date panel is visible, and the constructor
			// hides it. Example: at 14:30, a picker date of today with spinners at 14 and 00 gives
			// 14:00, which is before now, so the warning appears and the dialog stays open.
			if (datePanel.isVisible()) {
				Calendar selectedDateTime = getSelectedDateTime();
				if (selectedDateTime.before(Calendar.getInstance())) {
					GuiUtils.showMessageDialog(this, Messages.getInventoryMessage("MSG_AJOUT_SEANCE_PASSE"), Messages.getMessage("TITRE_APPLI_TMS"), JOptionPane.WARNING_MESSAGE);
					return;
				}
			}

			if (saveMode) {
				// In save mode an empty name returns without any message, so validating does
				// nothing until a name is typed.
				if (nameField.getText() == null || "".equals(nameField.getText())) {
					return;
				} else if (nameField.getText() != null && !StringUtils.containsNone(nameField.getText(), "&<>\"'")) {
					// Reached when the name holds at least one of the characters & < > " or ',
					// because containsNone is then false. The name is refused with a warning and
					// the dialog stays open.
					GuiUtils.showMessageDialog(this, Messages.getUserManagementMessage("MSG_TITRE_PLAYLIST_INCORRECT"), Messages.getMessage("TITRE_APPLI_TMS"), JOptionPane.WARNING_MESSAGE);
					return;
				} else {
					confirmed = true;
				}
			} else {
				// Outside save mode no name is needed, so a confirm that passes the date check
				// always counts, even with nothing selected in the list; getSelectedSpl then
				// returns null.
				confirmed = true;
			}
		}
		// Hiding the modal dialog lets the blocked setVisible(true) call at the end of the
		// constructor return.
		setVisible(false);
	}

	private JButton cancelButton;
	JButton checkAllButton;
	/**
	 * getSelectedSpl returns null while this is false, so a cancelled dialog yields no item.
	 */
	boolean confirmed = false;

	JTextField nameField;
	/**
	 * Reference date for the day boxes. The constructor sets it to null, which makes
	 * updateDayBoxes hide the day panel. datePickerActionPerformed clones it first, so it must be
	 * non-null there.
	 */
	Calendar date;
	/**
	 * When true, the name row is shown and checked in onToggle, a selection listener is added to
	 * the list, and getSelectedSpl resolves the item by the typed name.
	 */
	private boolean saveMode;
	private Vector<ChannelItem> playlists;

	/**
	 * Second source for the list next to playlists; when either is null the playlist/pack radio
	 * panel is hidden.
	 */
	private Vector<ChannelItem> packs;
	private JButton moveUpButton;
	private JButton moveDownButton;
	private JButton validateButton;
	private JButton deleteButton;
	/**
	 * Seven boxes for seven consecutive days starting at date; updateDayBoxes sets their weekday
	 * labels, ticks and enabled states.
	 */
	private JCheckBox dayCheckBox1;
	private JCheckBox dayCheckBox2;
	private JCheckBox dayCheckBox3;
	private JCheckBox dayCheckBox4;
	private JCheckBox dayCheckBox5;
	private JCheckBox dayCheckBox6;
	private JCheckBox dayCheckBox7;
	private JPanel datePanel;
	private JXDatePicker datePicker;
	private ButtonGroup modeGroup;
	private JSeparator middleSeparator;
	private JSeparator dateSeparator;
	private JSeparator bottomSeparator;
	private JLabel dateLabel;
	private JLabel colonLabel;
	private JLabel titleLabel;
	private JLabel listLabel;
	/**
	 * Single-selection list whose entries are cast to ChannelItem by getSelectedSpl.
	 */
	JList list;
	private JRadioButton packsRadio;
	private JRadioButton playlistsRadio;
	private JScrollPane listScrollPane;
	private JSpinner hourSpinner;
	private JSpinner minuteSpinner;
	private JPanel contentPanel;
	private JPanel buttonPanel;
	private JPanel spacerPanel;
	JPanel dayPanel;
	private JPanel modePanel;
	private JPanel arrowPanel;
	private JPanel namePanel;

	JButton uncheckAllButton;

	/**
	 * Forwards with modal forced to true whatever the argument, and initComponents also calls
	 * setModal(true). The chain ends with save mode off, mode -1 and no packs: the dialog lists
	 * the playlists with no preselection, no name row and no mode radios, and the call returns
	 * only after the dialog is hidden.
	 */
	public PlaylistChooserDialog(Assistant parent, boolean modal, Vector<ChannelItem> playlists) {
		this(parent, true, playlists, false, null, (byte) -1, null);
	}

	/**
	 * Forwards parent, modal and playlists and supplies fixed values for everything else: no save
	 * mode, no preselected item, no dates, no schedule entry, mode -1, no packs and queue false.
	 */
	private PlaylistChooserDialog(Assistant parent, boolean modal, Vector<ChannelItem> playlists, boolean saveMode, ChannelItem preselectedItem, byte mode, Vector<ChannelItem> packs) {
		this(parent, modal, playlists, false, null, null, null, null, (byte) -1, null, null, false);
	}

	private PlaylistChooserDialog(Assistant parent, boolean modal, Vector<ChannelItem> playlists, boolean saveMode, ChannelItem preselectedItem, Calendar minDate, Calendar startDate, ScheduleEntry2 scheduleEntry, byte modeFinal, Vector<ChannelItem> packs, ChannelItem schedulePack, boolean queue) {
		super(parent, modal);
		new ArrayList<>();

		// Has to come before any field use below, because the list, panels, labels and buttons are
		// created there.
		initComponents();

		this.saveMode = saveMode;
		date = null;
		this.playlists = playlists;
		this.packs = packs;

		// Mode 1 shows packs; any other value, including -1 from the public constructor, shows
		// playlists.
		if (modeFinal == 1) {
			list.setListData(packs);
		} else {
			list.setListData(playlists);
		}

		// Date entry, day boxes and the two check-all buttons start hidden, and nothing later in
		// this constructor shows them again.
		datePanel.setVisible(false);
		dateSeparator.setVisible(false);
		dayPanel.setVisible(false);
		checkAllButton.setVisible(false);
		uncheckAllButton.setVisible(false);

		// The radios are offered only when both vectors exist, a mode is given and the dialog is
		// not saving. Mode -1 hides them even if both vectors are present.
		if (saveMode || modeFinal == -1 || playlists == null || packs==null) {
			modePanel.setVisible(false);
		}
		deleteButton.setVisible(false);

		// Labels use pack or playlist wording by mode. The preselected item is selected and
		// scrolled to, and its name is copied into the field, so validating without edits makes
		// getSelectedSpl return that same item.
		if (saveMode) {
			listLabel.setText(Messages.getMessage(modeFinal==1 ? "LBL_CHOIXPACK_SAUVEGARDE" : "LBL_CHOIXSPL_SAUVEGARDE"));
			titleLabel.setText(Messages.getMessage(modeFinal==1 ? "LBL_CHOIXSPL_TITRE_PACK" : "LBL_CHOIXSPL_TITRE_SPL"));
			list.setSelectedValue(preselectedItem, true);

			if (preselectedItem != null)
				nameField.setText(preselectedItem.getName());
		} else {
			listLabel.setText(Messages.getMessage(modeFinal==1 ? "LBL_CHOIXPACK" : "LBL_CHOIXSPL"));
			// Outside save mode the name row and the separator above the buttons are hidden.
			namePanel.setVisible(false);
			bottomSeparator.setVisible(false);
			// The first row is preselected only for mode 0 or 1 with a non-empty matching list.
			// Since && short-circuits, mode -1 never reads either vector, so a null packs is not
			// dereferenced here.
			if ((modeFinal==0 && !playlists.isEmpty()) || (modeFinal==1 && !packs.isEmpty()))
				list.setSelectedIndex(0);
		}

		list.addMouseListener(new DoubleClickCloser(this));

		// The selection listener is added only in save mode, the only mode where the name row is
		// shown.
		if (saveMode) {
			list.addListSelectionListener(new ServerSelectionListener(this));
		}

		this.addWindowListener(new DialogCloseListener(this));
		GuiUtils.setScrollBarSizes(this);
		// The up/down arrow panel is hidden in the dialog built here, though its buttons keep
		// their listeners.
		arrowPanel.setVisible(false);

		// Placement has to happen before setVisible, because setVisible(true) on a modal dialog
		// blocks; anything after it would run only once the dialog is closed.
		this.setLocationRelativeTo(parent);
		GuiUtils.addKeyListenerRecursively(contentPanel, this);
		// Blocks until the dialog is hidden or disposed; callers read getSelectedSpl after the
		// constructor returns.
		this.setVisible(true);
	}

	/**
	 * Labels the boxes with the short weekday names (SimpleDateFormat "E", default locale) of
	 * date, date+1 up to date+6. A box is ticked when its weekday equals that of the chosen
	 * date-time, and enabled only if its date plus one day is not before now; a disabled box is
	 * also unticked. With date null, the panel and both check-all buttons are hidden instead.
	 */
	final void updateDayBoxes() {
		if (date == null) {
			dayPanel.setVisible(false);
			checkAllButton.setVisible(false);
			uncheckAllButton.setVisible(false);
		} else {
			// Read once, so all seven enabled tests compare against the same moment.
			Calendar minDate = Calendar.getInstance();
			SimpleDateFormat formatter = new SimpleDateFormat("E");
			// Cloned so that stepping one day at a time leaves the date field unchanged.
			Calendar boxDate = (Calendar) date.clone();

			dayCheckBox1.setText(formatter.format(boxDate.getTime()));
			// Example: date a Monday at 10:00, now Wednesday at 12:00, chosen date-time a
			// Thursday. Box 1 (Monday) is unticked; boxDate moves to Tuesday 10:00, before now, so
			// it is disabled. Box 2 (Tuesday) tests Wednesday 10:00, also before now, disabled.
			// Box 3 (Wednesday) tests Thursday 10:00, enabled. Box 4 (Thursday) is ticked and
			// enabled.
			dayCheckBox1.setSelected(boxDate.get(Calendar.DAY_OF_WEEK) == getSelectedDateTime().get(Calendar.DAY_OF_WEEK));
			// The day is added before the enabled test, so each box is judged by its own date
			// advanced by one day, and that same advanced value becomes the next box's date.
			boxDate.add(Calendar.DATE, 1);
			dayCheckBox1.setEnabled(!boxDate.before(minDate));
			if (!dayCheckBox1.isEnabled()) {
				dayCheckBox1.setSelected(false);
			}
			dayCheckBox2.setText(formatter.format(boxDate.getTime()));
			dayCheckBox2.setSelected(boxDate.get(Calendar.DAY_OF_WEEK) == getSelectedDateTime().get(Calendar.DAY_OF_WEEK));
			boxDate.add(Calendar.DATE, 1);
			dayCheckBox2.setEnabled(!boxDate.before(minDate));
			if (!dayCheckBox2.isEnabled()) {
				dayCheckBox2.setSelected(false);
			}
			dayCheckBox3.setText(formatter.format(boxDate.getTime()));
			dayCheckBox3.setSelected(boxDate.get(Calendar.DAY_OF_WEEK) == getSelectedDateTime().get(Calendar.DAY_OF_WEEK));
			boxDate.add(Calendar.DATE, 1);
			dayCheckBox3.setEnabled(!boxDate.before(minDate));
			if (!dayCheckBox3.isEnabled()) {
				dayCheckBox3.setSelected(false);
			}
			dayCheckBox4.setText(formatter.format(boxDate.getTime()));
			dayCheckBox4.setSelected(boxDate.get(Calendar.DAY_OF_WEEK) == getSelectedDateTime().get(Calendar.DAY_OF_WEEK));
			boxDate.add(Calendar.DATE, 1);
			dayCheckBox4.setEnabled(!boxDate.before(minDate));
			if (!dayCheckBox4.isEnabled()) {
				dayCheckBox4.setSelected(false);
			}
			dayCheckBox5.setText(formatter.format(boxDate.getTime()));
			dayCheckBox5.setSelected(boxDate.get(Calendar.DAY_OF_WEEK) == getSelectedDateTime().get(Calendar.DAY_OF_WEEK));
			boxDate.add(Calendar.DATE, 1);
			dayCheckBox5.setEnabled(!boxDate.before(minDate));
			if (!dayCheckBox5.isEnabled()) {
				dayCheckBox5.setSelected(false);
			}
			dayCheckBox6.setText(formatter.format(boxDate.getTime()));
			dayCheckBox6.setSelected(boxDate.get(Calendar.DAY_OF_WEEK) == getSelectedDateTime().get(Calendar.DAY_OF_WEEK));
			boxDate.add(Calendar.DATE, 1);
			dayCheckBox6.setEnabled(!boxDate.before(minDate));
			if (!dayCheckBox6.isEnabled()) {
				dayCheckBox6.setSelected(false);
			}
			dayCheckBox7.setText(formatter.format(boxDate.getTime()));
			dayCheckBox7.setSelected(boxDate.get(Calendar.DAY_OF_WEEK) == getSelectedDateTime().get(Calendar.DAY_OF_WEEK));
			boxDate.add(Calendar.DATE, 1);
			dayCheckBox7.setEnabled(!boxDate.before(minDate));
			if (!dayCheckBox7.isEnabled()) {
				dayCheckBox7.setSelected(false);
			}
		}
	}

	/**
	 * Returns null unless confirmed. Outside save mode it returns the list selection, which may be
	 * null. In save mode the typed name decides: if it equals the selected item's name that item
	 * is returned, an empty name gives null, and otherwise the first list entry with exactly that
	 * name is returned. Example: list A and B with A selected; field B returns B, field C returns
	 * null.
	 */
	public final ChannelItem getSelectedSpl() {
		if (confirmed) {
			ChannelItem selectedSpl = (ChannelItem) list.getSelectedValue();

			// Outside save mode with nothing selected neither branch runs, so control reaches the
			// final null.
			if (selectedSpl != null || saveMode) {
				if (!saveMode || (selectedSpl != null && selectedSpl.getName().equals(nameField.getText()))) {
					return selectedSpl;
				} else {
					// Reached in save mode when nothing is selected or the selected name differs
					// from the field.
					if ("".equals(nameField.getText())) {
						return null;
					} else {
						// Searches only the model currently shown, so with packs listed only packs
						// are matched; names are compared with equals, so case and spaces must
						// match exactly.
						for (int i = 0; i < list.getModel().getSize(); i++) {
							ChannelItem spl = (ChannelItem) list.getModel().getElementAt(i);
							if (spl.getName().equals(nameField.getText())) {
								return spl;
							}
						}
					}
				}
			}
		}

		return null;
	}

	/**
	 * Builds a fresh Calendar from the picker's day and the two spinner values, with seconds and
	 * milliseconds zeroed so that two calls with the same inputs compare equal. Calendar is
	 * lenient by default, so out-of-range spinner values roll over: hour 10 with minute 75 gives
	 * 11:15. Each call returns a new instance.
	 */
	final Calendar getSelectedDateTime() {
		Calendar selectedDate = Calendar.getInstance();
		selectedDate.setTime(datePicker.getDate());
		// The Integer cast holds for the default JSpinner model, a SpinnerNumberModel with Integer
		// values and no bounds.
		selectedDate.set(Calendar.HOUR_OF_DAY, (Integer) hourSpinner.getModel().getValue());
		selectedDate.set(Calendar.MINUTE, (Integer) minuteSpinner.getModel().getValue());
		selectedDate.set(Calendar.SECOND, 0);
		selectedDate.set(Calendar.MILLISECOND, 0);
		return selectedDate;
	}

	/**
	 * Picks the vector matching the radio choice. setListData installs a new model, which clears
	 * the previous selection.
	 */
	final void refreshList() {
		if (packsRadio.isSelected()) {
			list.setListData(packs);
		} else {
			list.setListData(playlists);
		}
	}

	// Updates the day check boxes depending on how far the chosen date is from the reference date
	static void datePickerActionPerformed(PlaylistChooserDialog dialog, ActionEvent event) {
		// Needs dialog.date to be non-null, because it is cloned before anything else.
		Calendar weekLater = (Calendar) dialog.date.clone();
		weekLater.add(Calendar.DATE, 7);
		// Three cases with exclusive bounds date and weekLater. Strictly inside the week, the
		// boxes are only refreshed. After weekLater, they are refreshed and then every component
		// in the day panel and both buttons are enabled, overriding the per-box states just set.
		// Otherwise all boxes are disabled and unticked. Example with date Monday 10:00: Thursday
		// 09:00 is case one, the next Tuesday is case two, Monday 09:00 is case three.
		if (dialog.getSelectedDateTime().after(dialog.date) && dialog.getSelectedDateTime().before(weekLater)) {
			dialog.updateDayBoxes();
			return;
		}
		if (dialog.getSelectedDateTime().after(weekLater)) {
			dialog.updateDayBoxes();
			GuiUtils.setComponentsEnabled(dialog.dayPanel, true);
			dialog.checkAllButton.setEnabled(true);
			dialog.uncheckAllButton.setEnabled(true);
			return;
		}
		// Also reached when the choice equals weekLater exactly, because both tests above are
		// strict.
		GuiUtils.setComponentsEnabled(dialog.dayPanel, false);
		GuiUtils.setAllCheckBoxesSelected(dialog.dayPanel, false);
		dialog.checkAllButton.setEnabled(false);
		dialog.uncheckAllButton.setEnabled(false);
	}

	/**
	 * With no selection (-1) or the first row selected, the first row is selected; otherwise the
	 * selection moves up one row. The view then scrolls so the new selection is visible.
	 */
	static void moveUpButtonActionPerformed(PlaylistChooserDialog dialog, ActionEvent event) {
		if (dialog.list.getSelectedIndex() <= 0) {
			dialog.list.setSelectedIndex(0);
		} else {
			dialog.list.setSelectedIndex(dialog.list.getSelectedIndex() - 1);
		}
		dialog.list.ensureIndexIsVisible(dialog.list.getSelectedIndex());
	}

	/**
	 * With no selection the first row is selected, on the last row nothing changes, and otherwise
	 * the selection moves down one row.
	 */
	static void moveDownButtonActionPerformed(PlaylistChooserDialog dialog, ActionEvent event) {
		if (dialog.list.getSelectedIndex() == -1) {
			dialog.list.setSelectedIndex(0);
		} else if (dialog.list.getSelectedIndex() != dialog.list.getModel().getSize() - 1) {
			dialog.list.setSelectedIndex(dialog.list.getSelectedIndex() + 1);
		}
		dialog.list.ensureIndexIsVisible(dialog.list.getSelectedIndex());
	}

	/**
	 * Hides the dialog without changing confirmed, so as after a cancel getSelectedSpl returns
	 * null unless confirmed was already true.
	 */
	static void deleteButtonActionPerformed(PlaylistChooserDialog dialog, ActionEvent event) {
		dialog.setVisible(false);
	}

	/**
	 * Both radio handlers call the same refreshList, which reads which radio is selected rather
	 * than the event.
	 */
	static void playlistsRadioActionPerformed(PlaylistChooserDialog dialog, ActionEvent event) {
		dialog.refreshList();
	}

	static void packsRadioActionPerformed(PlaylistChooserDialog dialog, ActionEvent event) {
		dialog.refreshList();
	}

	/**
	 * Validate and cancel both go through onToggle, so every check before closing sits in one
	 * method.
	 */
	static void validateButtonActionPerformed(PlaylistChooserDialog dialog, ActionEvent event) {
		dialog.onToggle(true);
	}

	static void cancelButtonActionPerformed(PlaylistChooserDialog dialog, ActionEvent event) {
		dialog.onToggle(false);
	}

	/**
	 * The check-all and uncheck-all handlers differ only in the selected value passed to GuiUtils
	 * for the day panel.
	 */
	static void uncheckAllButtonActionPerformed(PlaylistChooserDialog dialog, ActionEvent event) {
		GuiUtils.setCheckBoxesSelected(dialog.dayPanel, false, false);
	}

	static void checkAllButtonActionPerformed(PlaylistChooserDialog dialog, ActionEvent event) {
		GuiUtils.setCheckBoxesSelected(dialog.dayPanel, true, false);
	}


	/**
	 * Creates every component first, then configures and places them, so cross-references between
	 * panels always point to existing objects. Positions come from explicit gridx and gridy
	 * values, so the order in which components are added does not decide where they appear.
	 */
	private void initComponents() {
		modeGroup = new ButtonGroup();
		contentPanel = new JPanel();
		datePanel = new JPanel();
		dateLabel = new JLabel();
		hourSpinner = new JSpinner();
		minuteSpinner = new JSpinner();
		colonLabel = new JLabel();
		datePicker = new JXDatePicker();
		dateSeparator = new JSeparator();
		listScrollPane = new JScrollPane();
		list = new JList();
		listLabel = new JLabel();
		arrowPanel = new JPanel();
		moveUpButton = new JButton();
		moveDownButton = new JButton();
		middleSeparator = new JSeparator();
		namePanel = new JPanel();
		titleLabel = new JLabel();
		nameField = new JTextField();
		bottomSeparator = new JSeparator();
		buttonPanel = new JPanel();
		deleteButton = new JButton();
		modePanel = new JPanel();
		playlistsRadio = new JRadioButton();
		packsRadio = new JRadioButton();
		spacerPanel = new JPanel();
		validateButton = new JButton();
		cancelButton = new JButton();
		uncheckAllButton = new JButton();
		checkAllButton = new JButton();
		dayPanel = new JPanel();
		dayCheckBox1 = new JCheckBox();
		dayCheckBox2 = new JCheckBox();
		dayCheckBox3 = new JCheckBox();
		dayCheckBox4 = new JCheckBox();
		dayCheckBox5 = new JCheckBox();
		dayCheckBox6 = new JCheckBox();
		dayCheckBox7 = new JCheckBox();

		//======== this ========
		setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		// These texts are only defaults; in save mode and outside it the constructor later
		// replaces listLabel and titleLabel with texts from Messages.
		ResourceBundle bundle = ResourceBundle.getBundle("fr/ralvedor/tms/ressources/MessagesBundle");
		setTitle(bundle.getString("LBL_CHOIXSPL"));
		// pack at the end sizes the dialog to its contents but not below this minimum.
		setMinimumSize(new Dimension(750, 500));
		// Makes the dialog modal whatever value the constructor was given.
		setModal(true);
		// With no native title bar or frame, the 5-pixel black line border on contentPanel is the
		// dialog's only outline.
		setUndecorated(true);
		setResizable(false);
		getContentPane().setLayout(new GridBagLayout());

		//======== contentPanel ========
		{
			contentPanel.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0), 5));
			// Content rows: 0 date entry, 1 separator, 2 list label, 3 list in column 0 beside the
			// arrow panel in column 1, 4 separator, 5 name row, 6 day boxes, 8 separator, 9
			// buttons. Row 7 holds nothing and so takes no height. Full-width rows use gridwidth
			// 2.
			contentPanel.setLayout(new GridBagLayout());

			// This bundle gives the date label and delete tooltip texts; bundle above gives the
			// list and title labels.
			ResourceBundle bundle2 = ResourceBundle.getBundle("fr/ralvedor/tms/ressources/langues/MessagesTmsProgrammationHebdo");

			//======== datePanel ========
			{
				// Date row columns: 0 label, 1 date picker, 2 hour spinner, 3 colon, 4 minute
				// spinner. The minute spinner's weightx of 99 takes nearly all spare width, which
				// keeps the other fields packed to the left.
				datePanel.setLayout(new GridBagLayout());

				//---- dateLabel ----
				dateLabel.setText(bundle2.getString("LBL_CHOIXSPL_DATE"));
				{
					// No gridx or gridy: the RELATIVE defaults put this first-added component at
					// column 0, row 0.
					GridBagConstraints gbc = new GridBagConstraints();
					gbc.fill = GridBagConstraints.BOTH;
					gbc.anchor = GridBagConstraints.WEST;
					gbc.weightx = 1.0d;
					gbc.weighty = 100.0d;
					datePanel.add(dateLabel, gbc);
				}

				//---- hourSpinner ----
				hourSpinner.setFont(new Font("Dialog", Font.PLAIN, 24));
				{
					GridBagConstraints gbc = new GridBagConstraints();
					gbc.gridx = 2;
					gbc.gridy = 0;
					gbc.anchor = GridBagConstraints.WEST;
					gbc.weightx = 1.0d;
					gbc.insets = new Insets(0, 10, 0, 0);
					datePanel.add(hourSpinner, gbc);
				}

				//---- minuteSpinner ----
				minuteSpinner.setFont(new Font("Dialog", Font.PLAIN, 24));
				{
					GridBagConstraints gbc = new GridBagConstraints();
					gbc.gridx = 4;
					gbc.gridy = 0;
					gbc.anchor = GridBagConstraints.WEST;
					gbc.weightx = 99.0d;
					gbc.insets = new Insets(0, 5, 0, 0);
					datePanel.add(minuteSpinner, gbc);
				}

				//---- colonLabel ----
				colonLabel.setText(":");
				{
					GridBagConstraints gbc = new GridBagConstraints();
					gbc.gridx = 3;
					gbc.gridy = 0;
					gbc.fill = GridBagConstraints.BOTH;
					gbc.anchor = GridBagConstraints.WEST;
					gbc.weightx = 1.0d;
					gbc.insets = new Insets(0, 5, 0, 0);
					datePanel.add(colonLabel, gbc);
				}

				//---- datePicker ----
				datePicker.addActionListener(new PlaylistDateListener(this));
				{
					GridBagConstraints gbc = new GridBagConstraints();
					gbc.gridx = 1;
					gbc.gridy = 0;
					gbc.fill = GridBagConstraints.BOTH;
					gbc.anchor = GridBagConstraints.WEST;
					gbc.weightx = 1.0d;
					gbc.insets = new Insets(0, 5, 0, 0);
					datePanel.add(datePicker, gbc);
				}
			}
			{
				GridBagConstraints gbc = new GridBagConstraints();
				gbc.gridx = 0;
				gbc.gridy = 0;
				gbc.gridwidth = 2;
				gbc.fill = GridBagConstraints.BOTH;
				gbc.anchor = GridBagConstraints.NORTH;
				gbc.insets = new Insets(5, 5, 5, 5);
				contentPanel.add(datePanel, gbc);
			}

			//---- dateSeparator ----
			{
				GridBagConstraints gbc = new GridBagConstraints();
				gbc.gridx = 0;
				gbc.gridy = 1;
				gbc.gridwidth = 2;
				gbc.fill = GridBagConstraints.HORIZONTAL;
				gbc.insets = new Insets(5, 0, 0, 0);
				contentPanel.add(dateSeparator, gbc);
			}

			//======== listScrollPane ========
			{

				//---- list ----
				list.setFont(new Font("Dialog", Font.PLAIN, 18));
				// Single selection fits getSelectedSpl, which reads only getSelectedValue.
				list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
				listScrollPane.setViewportView(list);
			}
			{
				GridBagConstraints gbc = new GridBagConstraints();
				gbc.gridx = 0;
				gbc.gridy = 3;
				gbc.fill = GridBagConstraints.BOTH;
				gbc.anchor = GridBagConstraints.NORTHWEST;
				// Weights of 999 hand nearly all spare space in both directions to the list rather
				// than to the other rows.
				gbc.weightx = 999.0d;
				gbc.weighty = 999.0d;
				gbc.insets = new Insets(5, 5, 0, 5);
				contentPanel.add(listScrollPane, gbc);
			}

			//---- listLabel ----
			listLabel.setText(bundle.getString("LBL_CHOIXSPL"));
			{
				GridBagConstraints gbc = new GridBagConstraints();
				gbc.gridx = 0;
				gbc.gridy = 2;
				gbc.gridwidth = 2;
				gbc.anchor = GridBagConstraints.NORTHWEST;
				gbc.insets = new Insets(5, 5, 0, 5);
				contentPanel.add(listLabel, gbc);
			}

			//======== arrowPanel ========
			{
				// The up button sits at the top; the down button's SOUTHWEST anchor with weighty
				// 999 pushes it to the bottom of the column beside the list.
				arrowPanel.setLayout(new GridBagLayout());

				//---- moveUpButton ----
				moveUpButton.setIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/monter.png")));
				// Border, content fill and icon gap are cleared so only the icons show; pressed
				// and rollover icons give the click feedback. The other icon buttons below use the
				// same settings.
				moveUpButton.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
				moveUpButton.setBorderPainted(false);
				moveUpButton.setContentAreaFilled(false);
				moveUpButton.setIconTextGap(0);
				moveUpButton.setPressedIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/monter-lo.png")));
				moveUpButton.setRolloverIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/monter-hi.png")));
				moveUpButton.addActionListener(new PlaylistMoveUpListener(this));
				{
					GridBagConstraints gbc = new GridBagConstraints();
					gbc.gridx = 0;
					gbc.gridy = 0;
					gbc.anchor = GridBagConstraints.NORTHWEST;
					gbc.weightx = 1.0d;
					gbc.weighty = 1.0d;
					arrowPanel.add(moveUpButton, gbc);
				}

				//---- moveDownButton ----
				moveDownButton.setIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/descendre.png")));
				moveDownButton.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
				moveDownButton.setBorderPainted(false);
				moveDownButton.setContentAreaFilled(false);
				moveDownButton.setIconTextGap(0);
				moveDownButton.setPressedIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/descendre-lo.png")));
				moveDownButton.setRolloverIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/descendre-hi.png")));
				moveDownButton.addActionListener(new PlaylistMoveDownListener(this));
				{
					GridBagConstraints gbc = new GridBagConstraints();
					gbc.gridx = 0;
					gbc.gridy = 1;
					gbc.anchor = GridBagConstraints.SOUTHWEST;
					gbc.weighty = 999.0d;
					arrowPanel.add(moveDownButton, gbc);
				}
			}
			{
				GridBagConstraints gbc = new GridBagConstraints();
				gbc.gridx = 1;
				gbc.gridy = 3;
				gbc.fill = GridBagConstraints.VERTICAL;
				gbc.anchor = GridBagConstraints.WEST;
				gbc.insets = new Insets(5, 0, 5, 0);
				contentPanel.add(arrowPanel, gbc);
			}

			//---- middleSeparator ----
			{
				GridBagConstraints gbc = new GridBagConstraints();
				gbc.gridx = 0;
				gbc.gridy = 4;
				gbc.gridwidth = 2;
				gbc.fill = GridBagConstraints.HORIZONTAL;
				gbc.insets = new Insets(5, 0, 0, 0);
				contentPanel.add(middleSeparator, gbc);
			}

			//======== namePanel ========
			{
				// Label on the left, name field on the right taking the spare width through
				// weightx 99 and horizontal fill.
				namePanel.setLayout(new GridBagLayout());

				//---- titleLabel ----
				titleLabel.setText(bundle.getString("LBL_CHOIXSPL_TITRE_SPL"));
				{
					GridBagConstraints gbc = new GridBagConstraints();
					gbc.gridx = 0;
					gbc.gridy = 0;
					gbc.anchor = GridBagConstraints.WEST;
					gbc.weightx = 1.0d;
					gbc.weighty = 100.0d;
					gbc.insets = new Insets(5, 5, 5, 3);
					namePanel.add(titleLabel, gbc);
				}
				{
					GridBagConstraints gbc = new GridBagConstraints();
					gbc.gridx = 1;
					gbc.gridy = 0;
					gbc.fill = GridBagConstraints.HORIZONTAL;
					gbc.anchor = GridBagConstraints.WEST;
					gbc.weightx = 99.0d;
					gbc.insets = new Insets(5, 0, 5, 5);
					namePanel.add(nameField, gbc);
				}
			}
			{
				GridBagConstraints gbc = new GridBagConstraints();
				gbc.gridx = 0;
				gbc.gridy = 5;
				gbc.gridwidth = 2;
				gbc.fill = GridBagConstraints.HORIZONTAL;
				gbc.weighty = 1.0d;
				contentPanel.add(namePanel, gbc);
			}

			//---- bottomSeparator ----
			{
				GridBagConstraints gbc = new GridBagConstraints();
				gbc.gridx = 0;
				gbc.gridy = 8;
				gbc.gridwidth = 2;
				gbc.fill = GridBagConstraints.HORIZONTAL;
				contentPanel.add(bottomSeparator, gbc);
			}

			//======== buttonPanel ========
			{
				// Button row columns: 0 delete, 1 radios, 2 check all, 3 uncheck all, 4 empty
				// spacer, 5 validate, 6 cancel. The spacer's weightx of 99 takes most spare width,
				// pushing validate and cancel to the right.
				buttonPanel.setLayout(new GridBagLayout());

				//---- deleteButton ----
				deleteButton.setIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/supprimer72.png")));
				deleteButton.setToolTipText(bundle2.getString("BTN_CHOIXSPL_SUPPRIMER"));
				deleteButton.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
				deleteButton.setBorderPainted(false);
				deleteButton.setContentAreaFilled(false);
				deleteButton.setIconTextGap(0);
				deleteButton.setPressedIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/supprimer-lo72.png")));
				deleteButton.setRolloverIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/supprimer-hi72.png")));
				deleteButton.addActionListener(new PlaylistNameListener(this));
				{
					GridBagConstraints gbc = new GridBagConstraints();
					gbc.gridx = 0;
					gbc.gridy = 0;
					gbc.anchor = GridBagConstraints.WEST;
					gbc.weightx = 1.0d;
					gbc.weighty = 100.0d;
					buttonPanel.add(deleteButton, gbc);
				}

				// Third bundle gives the radio labels and the check-all tooltips.
				ResourceBundle bundle3 = ResourceBundle.getBundle("fr/ralvedor/tms/ressources/langues/MessagesTmsPlaylistsManager");

				//======== modePanel ========
				{
					modePanel.setLayout(new GridBagLayout());

					//---- playlistsRadio ----
					modeGroup.add(playlistsRadio);
					playlistsRadio.setFont(new Font("Dialog", Font.PLAIN, 18));
					// The playlists radio starts selected, which is the choice refreshList maps to
					// playlists; both radios share modeGroup, so selecting one deselects the
					// other.
					playlistsRadio.setSelected(true);
					playlistsRadio.setText(bundle3.getString("LBL_PLAYLISTS"));
					playlistsRadio.addActionListener(new PlaylistModeListener(this));
					{
						GridBagConstraints gbc = new GridBagConstraints();
						gbc.gridx = 0;
						gbc.gridy = 0;
						gbc.anchor = GridBagConstraints.NORTHWEST;
						gbc.weightx = 100.0d;
						gbc.weighty = 1.0d;
						modePanel.add(playlistsRadio, gbc);
					}

					//---- packsRadio ----
					modeGroup.add(packsRadio);
					packsRadio.setFont(new Font("Dialog", Font.PLAIN, 18));
					packsRadio.setText(bundle3.getString("LBL_PACKS"));
					packsRadio.addActionListener(new PlaylistPackListener(this));
					{
						GridBagConstraints gbc = new GridBagConstraints();
						gbc.gridx = 0;
						gbc.gridy = 1;
						gbc.anchor = GridBagConstraints.NORTHWEST;
						gbc.weighty = 999.0d;
						modePanel.add(packsRadio, gbc);
					}
				}
				{
					GridBagConstraints gbc = new GridBagConstraints();
					gbc.gridx = 1;
					gbc.gridy = 0;
					gbc.fill = GridBagConstraints.BOTH;
					gbc.anchor = GridBagConstraints.WEST;
					gbc.weightx = 1.0d;
					buttonPanel.add(modePanel, gbc);
				}

				//======== spacerPanel ========
				{
					// spacerPanel gets no children here; it only absorbs width.
					GridBagConstraints gbc = new GridBagConstraints();
					gbc.gridx = 4;
					gbc.gridy = 0;
					gbc.fill = GridBagConstraints.BOTH;
					gbc.weightx = 99.0d;
					buttonPanel.add(spacerPanel, gbc);
				}

				//---- validateButton ----
				validateButton.setIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/valider-vert.png")));
				validateButton.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
				validateButton.setBorderPainted(false);
				validateButton.setContentAreaFilled(false);
				validateButton.setIconTextGap(0);
				validateButton.setPressedIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/valider-vert-lo.png")));
				validateButton.setRolloverIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/valider-vert-hi.png")));
				validateButton.addActionListener(new PlaylistValidateListener(this));
				{
					GridBagConstraints gbc = new GridBagConstraints();
					gbc.gridx = 5;
					gbc.gridy = 0;
					gbc.weightx = 1.0d;
					buttonPanel.add(validateButton, gbc);
				}

				//---- cancelButton ----
				cancelButton.setIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/annuler-rouge.png")));
				cancelButton.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
				cancelButton.setBorderPainted(false);
				cancelButton.setContentAreaFilled(false);
				cancelButton.setIconTextGap(0);
				cancelButton.setPressedIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/annuler-rouge-lo.png")));
				// Clicking cancel does not move keyboard focus to it.
				cancelButton.setRequestFocusEnabled(false);
				cancelButton.setRolloverIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/annuler-rouge-hi.png")));
				cancelButton.addActionListener(new PlaylistCancelListener(this));
				{
					GridBagConstraints gbc = new GridBagConstraints();
					gbc.gridx = 6;
					gbc.gridy = 0;
					gbc.weightx = 1.0d;
					buttonPanel.add(cancelButton, gbc);
				}

				//---- uncheckAllButton ----
				uncheckAllButton.setIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/decochertout.png")));
				uncheckAllButton.setToolTipText(bundle3.getString("BTN_TOUT_DECOCHER"));
				uncheckAllButton.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
				uncheckAllButton.setBorderPainted(false);
				uncheckAllButton.setContentAreaFilled(false);
				uncheckAllButton.setIconTextGap(0);
				uncheckAllButton.setPressedIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/decochertout-lo.png")));
				uncheckAllButton.setRolloverIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/decochertout-hi.png")));
				uncheckAllButton.addActionListener(new PlaylistUncheckAllListener(this));
				{
					GridBagConstraints gbc = new GridBagConstraints();
					gbc.gridx = 3;
					gbc.gridy = 0;
					gbc.anchor = GridBagConstraints.WEST;
					gbc.weightx = 1.0d;
					buttonPanel.add(uncheckAllButton, gbc);
				}

				//---- checkAllButton ----
				checkAllButton.setIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/cochertout.png")));
				checkAllButton.setToolTipText(bundle3.getString("BTN_TOUT_COCHER"));
				checkAllButton.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
				checkAllButton.setBorderPainted(false);
				checkAllButton.setContentAreaFilled(false);
				checkAllButton.setIconTextGap(0);
				checkAllButton.setPressedIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/cochertout-lo.png")));
				checkAllButton.setRolloverIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/cochertout-hi.png")));
				checkAllButton.addActionListener(new PlaylistCheckAllListener(this));
				{
					GridBagConstraints gbc = new GridBagConstraints();
					gbc.gridx = 2;
					gbc.gridy = 0;
					gbc.anchor = GridBagConstraints.WEST;
					gbc.weightx = 1.0d;
					buttonPanel.add(checkAllButton, gbc);
				}
			}
			{
				GridBagConstraints gbc = new GridBagConstraints();
				gbc.gridx = 0;
				gbc.gridy = 9;
				gbc.gridwidth = 2;
				gbc.fill = GridBagConstraints.HORIZONTAL;
				gbc.anchor = GridBagConstraints.WEST;
				gbc.weighty = 1.0d;
				gbc.insets = new Insets(5, 5, 5, 5);
				contentPanel.add(buttonPanel, gbc);
			}

			//======== dayPanel ========
			{
				// Boxes flow left to right with 3-pixel gaps and wrap when the row is too narrow.
				// Each font is enlarged by 4 points, and the placeholder text set here is replaced
				// by weekday names in updateDayBoxes.
				dayPanel.setLayout(new FlowLayout(FlowLayout.LEFT, 3, 3));

				//---- dayCheckBox1 ----
				dayCheckBox1.setFont(dayCheckBox1.getFont().deriveFont(dayCheckBox1.getFont().getSize() + 4f));
				dayCheckBox1.setText("jour");
				dayPanel.add(dayCheckBox1);

				//---- dayCheckBox2 ----
				dayCheckBox2.setFont(dayCheckBox2.getFont().deriveFont(dayCheckBox2.getFont().getSize() + 4f));
				dayCheckBox2.setText("jour");
				dayPanel.add(dayCheckBox2);

				//---- dayCheckBox3 ----
				dayCheckBox3.setFont(dayCheckBox3.getFont().deriveFont(dayCheckBox3.getFont().getSize() + 4f));
				dayCheckBox3.setText("jour");
				dayPanel.add(dayCheckBox3);

				//---- dayCheckBox4 ----
				dayCheckBox4.setFont(dayCheckBox4.getFont().deriveFont(dayCheckBox4.getFont().getSize() + 4f));
				dayCheckBox4.setText("jour");
				dayPanel.add(dayCheckBox4);

				//---- dayCheckBox5 ----
				dayCheckBox5.setFont(dayCheckBox5.getFont().deriveFont(dayCheckBox5.getFont().getSize() + 4f));
				dayCheckBox5.setText("jour");
				dayPanel.add(dayCheckBox5);

				//---- dayCheckBox6 ----
				dayCheckBox6.setFont(dayCheckBox6.getFont().deriveFont(dayCheckBox6.getFont().getSize() + 4f));
				dayCheckBox6.setText("jour");
				dayPanel.add(dayCheckBox6);

				//---- dayCheckBox7 ----
				dayCheckBox7.setFont(dayCheckBox7.getFont().deriveFont(dayCheckBox7.getFont().getSize() + 4f));
				dayCheckBox7.setText("jour");
				dayPanel.add(dayCheckBox7);
			}
			{
				GridBagConstraints gbc = new GridBagConstraints();
				gbc.gridx = 0;
				gbc.gridy = 6;
				gbc.gridwidth = 2;
				gbc.fill = GridBagConstraints.BOTH;
				gbc.weighty = 1.0d;
				contentPanel.add(dayPanel, gbc);
			}
		}
		{
			// contentPanel fills the whole content pane.
			GridBagConstraints gbc = new GridBagConstraints();
			gbc.gridx = 0;
			gbc.gridy = 0;
			gbc.fill = GridBagConstraints.BOTH;
			gbc.weightx = 100.0d;
			gbc.weighty = 100.0d;
			getContentPane().add(contentPanel, gbc);
		}
		// Sizes the dialog to its contents before the constructor centres it, so
		// setLocationRelativeTo works with the packed size.
		pack();
	}

}
