/*
 * Modal, undecorated dialog for entering or editing one weekly-schedule event. The event has a
 * title, an optional media from the library, a format, an audio track, four flags and start and
 * end date-times. When an anchor date is given, a row of seven weekday boxes lets the event
 * repeat. The constructor fills the media, format and audio lists, builds the widgets in
 * initComponents, seeds them from an existing ScheduleEntry2 or from the screen's display
 * properties, then calls setVisible(true), which blocks because the dialog is modal. The buttons
 * and the window close end in onToggle or deleteButtonActionPerformed, which record the outcome in
 * validated or cancelled and hide the dialog, so callers read createEvent, getRepetitionDates and
 * isCancelled only after the constructor returns.
 */
package fr.ralvedor.tms.gui.programmationhebdo;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.inventory.ToggleCallback;
import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.modele.ConfigSettings;
import fr.ralvedor.tms.modele.DisplayProperty;
import fr.ralvedor.tms.modele.MediaInfo;
import fr.ralvedor.tms.modele.Salle;
import fr.ralvedor.tms.serveurs.BinaryValue;
import fr.ralvedor.tms.serveurs.ScheduleEntry2;
import fr.ralvedor.tms.serveurs.TextHolder;
import fr.ralvedor.tms.util.AutoWidthComboBox;
import fr.ralvedor.tms.util.CyclicSpinnerNumberModel;
import fr.ralvedor.tms.util.GuiUtils;
import fr.ralvedor.tms.util.Messages;

import java.awt.Color;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.ResourceBundle;
import java.util.UUID;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultListCellRenderer;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JSpinner;
import javax.swing.JTextField;

import org.jdesktop.swingx.JXDatePicker;

/**
 * Dialogue de saisie d'un évènement de la programmation hebdomadaire.
 */
public final class ProgrammationHebdoDialog extends JDialog implements ToggleCallback {

	/**
	 * Combo entries: a blank entry first, then film media under a grey header and card media under
	 * another header. Filled in the constructor before initComponents wraps it in eventCombo.
	 */
	private Vector<MediaInfo> eventChoices = new Vector<MediaInfo>();
	/**
	 * Set by onToggle; true only when the user confirmed with a non-empty name and a selectable
	 * media entry. createEvent and getRepetitionDates return null while it is false.
	 */
	private boolean validated = false;
	/**
	 * Reference date for the seven weekday boxes: box 1 shows its weekday and each following box
	 * the next day. When null the repetition controls are hidden and only the single start date is
	 * returned.
	 */
	Calendar anchorDate;
	/**
	 * Set only by the delete button; the validate, cancel and window-close paths leave it false.
	 */
	boolean cancelled = false;
	/**
	 * Dates whose weekdays are preselected by refreshDayChecks; only the day of the week counts,
	 * not the date. May be null, in which case the start date's weekday is preselected instead.
	 */
	private ArrayList<Calendar> excludedDays;
	private ItemListCellRenderer renderer = new ItemListCellRenderer();
	/**
	 * Format and audio choices from the model, each with an empty string inserted at index 0 so
	 * that no value can be chosen.
	 */
	private Vector<String> formats;
	private Vector<String> audioTracks;
	/**
	 * Key of the blank combo entry; an entry with this key never sets a language on the event and
	 * never replaces the typed name.
	 */
	String noEventId = "-10000";
	private JButton cancelButton;
	JButton checkAllButton;
	JButton uncheckAllButton;
	private JButton validateButton;
	private JButton deleteButton;
	private JComboBox formatCombo;
	private JComboBox audioCombo;
	JComboBox eventCombo;
	private JCheckBox handicapCheck;
	private JCheckBox showPlaceCheck;
	private JCheckBox showProgressCheck;
	/**
	 * Seven weekday boxes in display order. Their labels are short weekday names set by
	 * refreshDayChecks, and getRepetitionDates finds the start's position by matching its weekday
	 * text against these labels.
	 */
	private JCheckBox dayCheck1;
	private JCheckBox dayCheck2;
	private JCheckBox dayCheck3;
	private JCheckBox dayCheck4;
	private JCheckBox dayCheck5;
	private JCheckBox dayCheck6;
	private JCheckBox dayCheck7;
	private JCheckBox pilotingCheck;
	JCheckBox allDayCheck;
	private JPanel timePanel;
	private JXDatePicker startDatePicker;
	JXDatePicker endDatePicker;
	private JPanel spacerPanel;
	private JSeparator topSeparator;
	private JSeparator bottomSeparator;
	private JLabel mediaLabel;
	JLabel startLabel;
	JLabel endLabel;
	JLabel startColonLabel;
	JLabel endColonLabel;
	private JLabel formatLabel;
	private JLabel audioLabel;
	private JLabel nameLabel;
	/**
	 * Time spinners: hours 0 to 23 in steps of 1, minutes 0 to 59 in steps of 5. Together with the
	 * two date pickers they define start and end, as read by getStartDateTime and createEvent.
	 */
	JSpinner startHourSpinner;
	JSpinner endHourSpinner;
	JSpinner startMinuteSpinner;
	JSpinner endMinuteSpinner;
	private JPanel actionsPanel;
	private JPanel allDayPanel;
	JPanel daysPanel;
	private JPanel eventPanel;
	private JPanel eventDetailsPanel;
	private JPanel contentPanel;
	private JPanel repetitionPanel;
	private JPanel bottomFillerPanel;
	private JPanel mediaPanel;
	JTextField nameField;

	/**
	 * Opens the dialog modally with the delete button visible, the repetition panel hidden and no
	 * excluded days. Only parent, anchor, start, end, event and screen are passed on; the
	 * remaining flags are fixed by this call.
	 */
	public ProgrammationHebdoDialog(MainTMS parent, boolean modal, Calendar anchor, Calendar start, Calendar end, boolean showDelete, boolean showDayChecks, ScheduleEntry2 event, Salle screen) {
		this(parent, true, anchor, start, end, true, false, null, event, screen);
	}

	/**
	 * Opens the dialog for a new entry: no end (three hours after start is then used), no delete
	 * button, weekday boxes shown, no excluded days and no existing event. The showDelete and
	 * event arguments are not passed on.
	 */
	public ProgrammationHebdoDialog(MainTMS parent, boolean modal, Calendar anchor, Calendar start, boolean showDelete, ScheduleEntry2 event, Salle screen) {
		this(parent, true, anchor, start, null, false, true, null, null, screen);
	}

	/**
	 * Full constructor. Its body runs in a fixed order: list data first, because initComponents
	 * binds the combos to those vectors; then widget seeding and listeners; setVisible(true) comes
	 * last and blocks until the dialog is hidden.
	 */
	public ProgrammationHebdoDialog(MainTMS parent, boolean modal, Calendar anchor, Calendar start, Calendar end, boolean showDelete, boolean showDayChecks, ArrayList<Calendar> excluded, ScheduleEntry2 event, Salle screen)  {
		super(parent, modal);
		this.anchorDate = anchor;
		// peuplement de la liste des évènements
		eventChoices = parent.getModel().getMediasOfType(0);
		if (!eventChoices.isEmpty()) {
			MediaInfo titreFilm = new MediaInfo("-0", Messages.getMediathequeMessage("TITRE_FICHE_FILM"));
			titreFilm.setMediaType(-1);
			eventChoices.add(0, titreFilm);
		}
		// Cards are appended after the films behind their own type -1 header keyed "-1". Each
		// header is added only when its group is non-empty, and the entries are inserted directly
		// into the vectors the model returned.
		Vector cartonsVector = parent.getModel().getMediasOfType(1);
		if(!cartonsVector.isEmpty()) {
			MediaInfo carton = new MediaInfo("-1", Messages.getMediathequeMessage("TITRE_CARTON"));
			carton.setMediaType(-1);
			cartonsVector.add(0, carton);
			eventChoices.addAll(cartonsVector);
		}
		// The blank entry goes to index 0 last, ahead of both headers. Example with two films and
		// one card: blank, film header, film A, film B, card header, card X.
		MediaInfo vide = new MediaInfo(noEventId, " ");
		vide.setMediaType(0); // Pas de séparation Playlists Cartons
		eventChoices.add(0, vide);
		// The empty string prepended here becomes the first combo item. Below, a stored format or
		// audio value is selected only if it matches an item in the list.
		formats = parent.getModel().getFormatList();
		formats.add(0, "");
		audioTracks = parent.getModel().getLanguageList();
		audioTracks.add(0, "");
		// Must follow the list preparation above, since the combos are created over eventChoices,
		// formats and audioTracks.
		initComponents();

		String langue = null;
		// Récupération des infos de l'évènement existant
		if (event != null && event.getSession() != null) {
			// format
			if (event.getFormat() != null) {
				formatCombo.setSelectedItem(event.getFormat());
			}
			// audio
			if (event.getAudio() != null) {
				audioCombo.setSelectedItem(event.getAudio());
			}
			// handicape
			handicapCheck.setSelected(event.isLocked());
			// subtitled
			showPlaceCheck.setSelected(event.isSubtitled());
			// hd
			showProgressCheck.setSelected(event.isHd());
			// piloting
			pilotingCheck.setSelected(event.isExpired());
			// langue
			langue = event.getLanguage();
		} else if (screen != null) {
			// For a new entry the handicap box defaults from the first display property flagged
			// handicapped. It is checked when that property's options contain this screen's
			// getName2 value; later handicapped properties are not looked at.
			Vector<DisplayProperty> dps = parent.getModel().getDisplayProperties();
			for (DisplayProperty dp : dps) {
				if (dp.isHandicapped()) {
					handicapCheck.setSelected(dp.getOptions() != null && dp.getOptions().contains(screen.getName2()));
					break;
				}
			}
		}

		deleteButton.setVisible(showDelete);
		// Replaces the plain models set in initComponents with cyclic ones starting at the start's
		// 24-hour hour and minute.
		startHourSpinner.setModel(new CyclicSpinnerNumberModel(start.get(Calendar.HOUR_OF_DAY), 0, 23, 1));
		startMinuteSpinner.setModel(new CyclicSpinnerNumberModel(start.get(Calendar.MINUTE), 0, 59, 5));
		// The "00" pattern shows minutes with at least two digits, so 5 displays as 05.
		startMinuteSpinner.setEditor(new JSpinner.NumberEditor(startMinuteSpinner, "00"));
		startDatePicker.setFont(startDatePicker.getFont().deriveFont(16f));
		startDatePicker.getMonthView().setFont(startDatePicker.getFont().deriveFont(16f));
		startDatePicker.setDate(start.getTime());
		// Both month views begin the week on the configured start day.
		int firstDayOfWeek = ConfigSettings.getWeekStartDay();
		startDatePicker.getMonthView().setFirstDayOfWeek(firstDayOfWeek);
		startMinuteSpinner.setEditor(new JSpinner.NumberEditor(startMinuteSpinner, "00"));
		startDatePicker.setFont(startDatePicker.getFont().deriveFont(16f));

		// Without an end, the end defaults to three hours after the start: 20:00 gives 23:00 the
		// same day, and 22:30 gives 01:30 the next day.
		if (end == null) {
			end = (Calendar) start.clone();
			end.add(Calendar.HOUR, 3);
		}
		endHourSpinner.setModel(new CyclicSpinnerNumberModel(end.get(Calendar.HOUR_OF_DAY), 0, 23, 1));
		endMinuteSpinner.setModel(new CyclicSpinnerNumberModel(end.get(Calendar.MINUTE), 0, 59, 5));
		endMinuteSpinner.setEditor(new JSpinner.NumberEditor(startMinuteSpinner, "00"));
		endDatePicker.setFont(endDatePicker.getFont().deriveFont(16f));
		endDatePicker.getMonthView().setFont(endDatePicker.getFont().deriveFont(16f));
		endDatePicker.setDate(end.getTime());
		endDatePicker.getMonthView().setFirstDayOfWeek(firstDayOfWeek);
		endMinuteSpinner.setEditor(new JSpinner.NumberEditor(endMinuteSpinner, "00"));
		// All-day is preselected when the end is exactly one calendar day after the start and, if
		// an anchor exists, the 12-hour HOUR fields match. Example: start Monday 06:00 and end
		// Tuesday 06:00 pass with an anchor at 06:00 or at 18:00, since both have HOUR 6.
		Calendar endPr = (Calendar) start.clone();
		endPr.add(Calendar.DAY_OF_YEAR, 1);
		if (endPr.compareTo(end) == 0 && (anchor == null || endPr.get(Calendar.HOUR) == anchor.get(Calendar.HOUR))) {
			allDayCheck.setSelected(true);
		}
		// sélection de la playlist si déjà renseigné
		if (langue != null) {
			for (MediaInfo mi : eventChoices) {
				if (mi.getKey().equals(langue)) {
					eventCombo.setSelectedItem(mi);
					break;
				}
			}
		}

		// The title is restored for any event given, even one without a session.
		if (event != null) {
			nameField.setText(event.getTitle());
		}

		// Outside display mode the media choice is hidden, but the combo is still read by onToggle
		// and createEvent.
		if (!parent.isDisplay()) {
			mediaLabel.setVisible(false);
			eventCombo.setVisible(false);
		}
		// Visibility from showDayChecks is set before refreshDayChecks, which hides the same
		// controls again when there is no anchor.
		repetitionPanel.setVisible(showDayChecks);
		checkAllButton.setVisible(showDayChecks);
		uncheckAllButton.setVisible(showDayChecks);

		// Must be assigned before refreshDayChecks, which reads it to choose the preselected
		// boxes.
		excludedDays = excluded;
		eventCombo.setRenderer(renderer);
		refreshDayChecks();
		// Closing the window through the system counts as a cancel: onToggle(false) clears
		// validated and hides the dialog.
		this.addWindowListener(
				new java.awt.event.WindowAdapter() {
					@Override
					public void windowClosing(java.awt.event.WindowEvent e) {
						onToggle(false);
					}

					@Override
					public void windowOpened(java.awt.event.WindowEvent e) {
						nameField.requestFocusInWindow();
					}
				}
		);
		GuiUtils.setScrollBarSizes(this);
		setLocationRelativeTo(parent);
		// Passes the dialog itself as the ToggleCallback for the components under the content
		// panel.
		GuiUtils.addKeyListenerRecursively(contentPanel, this);
		// The dialog is modal, so this call blocks until onToggle or the delete handler hides it;
		// only then does the constructor return to the caller.
		setVisible(true);
	}

	/**
	 * Ends the dialog. With true it first checks that the name is non-empty and that the selected
	 * entry is not a type -1 header; if either check fails it returns without hiding, leaving the
	 * dialog open with no message. With false, or once the check passes, validated takes the value
	 * and the dialog is hidden, which releases the blocked constructor.
	 */
	@Override
	public final void onToggle(boolean newValue) {
		// interdiction de valider si le nom n'est pas renseigné
		if (newValue) {
			boolean ok = true;
			MediaInfo mi = (MediaInfo) eventCombo.getSelectedItem();
			// The name must be non-null and non-empty; whitespace alone passes. Picking a header
			// row blocks validation, while the blank entry is accepted.
			if (nameField.getText() == null || "".equals(nameField.getText()) || mi.getMediaType() == -1) {
				ok = false;
			}
			if (!ok) {
				return;
			}
		}

		validated = newValue;
		// The dialog is only hidden here; its widgets are still read afterwards by createEvent and
		// getRepetitionDates.
		this.setVisible(false);
	}

	/**
	 * Builds a new entry from the widgets, or returns null if the dialog was not validated. The
	 * entry and its session each get a fresh random UUID, so every call yields a distinct entry
	 * even for identical input. The duration in seconds comes from HypervisorDao.secondsBetween
	 * applied to the start and end date-times.
	 */
	public final ScheduleEntry2 createEvent() {
		ScheduleEntry2 event = null;
		if (validated) {
			BinaryValue ev = new BinaryValue(UUID.randomUUID().toString());
			Date start = getStartDateTime().getTime();
			String title = nameField.getText();
			// The end uses its own picker date rather than the start's. An end moved to the next
			// day by updateEndDate therefore spans midnight: 22:00 to 01:00 the next day is three
			// hours apart.
			Calendar end = Calendar.getInstance();
			end.setTime(endDatePicker.getDate());
			end.set(Calendar.HOUR_OF_DAY, (Integer) endHourSpinner.getModel().getValue());
			end.set(Calendar.MINUTE, (Integer) endMinuteSpinner.getModel().getValue());
			end.set(Calendar.SECOND, 0);
			end.set(Calendar.MILLISECOND, 0);
			long duration = HypervisorDao.secondsBetween(getStartDateTime().getTime(), end.getTime());
			event = new ScheduleEntry2(ev, start, title, Long.valueOf(duration), null);
			event.setSession(new TextHolder(UUID.randomUUID().toString()));
			// Every created entry is marked dubbed, whatever the widgets show.
			event.setDubbed(true);
			MediaInfo mi = (MediaInfo) eventCombo.getSelectedItem();
			// Flags are written through the mapping the constructor reads back: show-place to
			// subtitled, show-progress to hd, piloting to expired, handicap to locked.
			event.setSubtitled(showPlaceCheck.isSelected());
			event.setHd(showProgressCheck.isSelected());
			event.setFormat((String)formatCombo.getSelectedItem());
			event.setAudio((String)audioCombo.getSelectedItem());
			event.setExpired(pilotingCheck.isSelected());
			event.setLocked(handicapCheck.isSelected());
			// The language is left unset for header entries and for the blank entry, so an event
			// without media carries no media key.
			if (mi.getMediaType() != -1 && !mi.getKey().equals(noEventId))  {
				event.setLanguage(mi.getKey());
			}
		}
		return event;
	}

	/**
	 * Combines the start picker's day with the start spinners' hour and minute, with seconds and
	 * milliseconds zeroed. Used by createEvent, the repetition dates, refreshDayChecks and the
	 * anchor comparisons; unlike updateEndDate it does not check the picker date for null.
	 */
	final Calendar getStartDateTime() {
		Calendar start = Calendar.getInstance();
		start.setTime(startDatePicker.getDate());
		start.set(Calendar.HOUR_OF_DAY, (Integer) startHourSpinner.getModel().getValue());
		start.set(Calendar.MINUTE, (Integer) startMinuteSpinner.getModel().getValue());
		start.set(Calendar.SECOND, 0);
		start.set(Calendar.MILLISECOND, 0);
		return start;
	}

	public final boolean isCancelled() {
		return cancelled;
	}

	/**
	 * Returns null unless validated; otherwise one Calendar per occurrence, each at the start's
	 * time of day. The list can be empty when the panel is shown and no box is ticked.
	 */
	public final ArrayList<Calendar> getRepetitionDates() {
		if (validated) {
			ArrayList<Calendar> dates = new ArrayList<Calendar>();
			// With no anchor, or when the repetition panel is not visible, the single start
			// date-time is the only occurrence.
			if (anchorDate == null || !repetitionPanel.isVisible()) {
				dates.add(getStartDateTime());
			} else {
				// Despite its name this is the chosen start, not anchorDate; every repetition is
				// an offset from it.
				Calendar anchor = getStartDateTime();
				// Uses the same default-locale short weekday pattern as refreshDayChecks, so the
				// start's weekday text equals the label of the box for that weekday.
				SimpleDateFormat sdf = new SimpleDateFormat("E");
				String strdtA = sdf.format(anchor.getTime());
				// récupération du jour initialement sélectionné
				int n = 7;
				if (dayCheck1.getText().equals(strdtA)) {
					n = 1;
				} else if (dayCheck2.getText().equals(strdtA)) {
					n = 2;
				} else if (dayCheck3.getText().equals(strdtA)) {
					n = 3;
				} else if (dayCheck4.getText().equals(strdtA)) {
					n = 4;
				} else if (dayCheck5.getText().equals(strdtA)) {
					n = 5;
				} else if (dayCheck6.getText().equals(strdtA)) {
					n = 6;
				}
				// récupération des jours/heures des checkboxs
				if (dayCheck1.isSelected()) {
					Calendar dt = (Calendar) anchor.clone();
					dt.add(Calendar.DATE, 1 - n);
					dates.add(dt);
				}
				if (dayCheck2.isSelected()) {
					Calendar dt = (Calendar) anchor.clone();
					dt.add(Calendar.DATE, 2 - n);
					dates.add(dt);
				}
				if (dayCheck3.isSelected()) {
					Calendar dt = (Calendar) anchor.clone();
					dt.add(Calendar.DATE, 3 - n);
					dates.add(dt);
				}
				if (dayCheck4.isSelected()) {
					Calendar dt = (Calendar) anchor.clone();
					dt.add(Calendar.DATE, 4 - n);
					dates.add(dt);
				}
				if (dayCheck5.isSelected()) {
					Calendar dt = (Calendar) anchor.clone();
					dt.add(Calendar.DATE, 5 - n);
					dates.add(dt);
				}
				if (dayCheck6.isSelected()) {
					Calendar dt = (Calendar) anchor.clone();
					dt.add(Calendar.DATE, 6 - n);
					dates.add(dt);
				}
				if (dayCheck7.isSelected()) {
					Calendar dt = (Calendar) anchor.clone();
					dt.add(Calendar.DATE, 7 - n);
					dates.add(dt);
				}
			}
			return dates;
		}
		return null;
	}

	/**
	 * Sets only the end date; the end time stays in its spinners. The end date is the start date,
	 * moved one day on when the end time is not after the start time. Example: start 22:00 (1320
	 * minutes) and end 01:00 (60) give the next day; equal times also give the next day, a 24-hour
	 * span.
	 */
	final void updateEndDate() {
		// Does nothing while the start picker has no date.
		if (startDatePicker.getDate() != null) {
			Calendar end = Calendar.getInstance();
			end.setTime(startDatePicker.getDate());
			int startMinutes = ((Integer) startHourSpinner.getValue() * 60) + (Integer) startMinuteSpinner.getValue();
			int endMinutes = ((Integer) endHourSpinner.getValue() * 60) + (Integer) endMinuteSpinner.getValue();
			if (endMinutes <= startMinutes) {
				end.add(Calendar.DAY_OF_YEAR, 1);
			}

			endDatePicker.setDate(end.getTime());
		}
	}

	/**
	 * Returns true when any excluded date falls on the same day of the week, whatever its week.
	 * Requires excludedDays to be non-null; refreshDayChecks calls it only in that case.
	 */
	private boolean matchesExcludedDay(Calendar dateToCheck) {
		// vérification une date est une date exclue (même jour de la semaine)
		for (Calendar excludedDay : excludedDays) {
			if (excludedDay.get(Calendar.DAY_OF_WEEK) == dateToCheck.get(Calendar.DAY_OF_WEEK)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Met à jour les checkboxs des jours.
	 */
	final void refreshDayChecks() {
		// Labels box i with the weekday of anchorDate plus i - 1 days, in the default locale's
		// short form. A box is ticked when its weekday is among the excluded dates' weekdays or,
		// with no exclusion list, when it is the start's weekday; a disabled box is then cleared,
		// so nothing stays ticked while the days are locked. Example: anchor Monday, start
		// Thursday, no exclusions: the boxes read Monday to Sunday and only the fourth is ticked.
		if (anchorDate != null) {
			Calendar currentDate = Calendar.getInstance();
			SimpleDateFormat sdf = new SimpleDateFormat("E");
			// A clone, so stepping through the week leaves anchorDate unchanged.
			Calendar dt = (Calendar) anchorDate.clone();
			// premier jour
			dayCheck1.setText(sdf.format(dt.getTime()));
			dayCheck1.setSelected(excludedDays != null ?
					matchesExcludedDay(dt) :
					dt.get(Calendar.DAY_OF_WEEK) == getStartDateTime().get(Calendar.DAY_OF_WEEK));
			dt.add(Calendar.DATE, 1);
			if (!dayCheck1.isEnabled()) {
				dayCheck1.setSelected(false);
			}
			// jour suivant
			dayCheck2.setText(sdf.format(dt.getTime()));
			dayCheck2.setSelected(excludedDays != null ?
					matchesExcludedDay(dt) :
					dt.get(Calendar.DAY_OF_WEEK) == getStartDateTime().get(Calendar.DAY_OF_WEEK));
			dt.add(Calendar.DATE, 1);
			if (!dayCheck2.isEnabled()) {
				dayCheck2.setSelected(false);
			}
			// jour suivant
			dayCheck3.setText(sdf.format(dt.getTime()));
			dayCheck3.setSelected(excludedDays != null ?
					matchesExcludedDay(dt) :
					dt.get(Calendar.DAY_OF_WEEK) == getStartDateTime().get(Calendar.DAY_OF_WEEK));
			dt.add(Calendar.DATE, 1);
			if (!dayCheck3.isEnabled()) {
				dayCheck3.setSelected(false);
			}
			// jour suivant
			dayCheck4.setText(sdf.format(dt.getTime()));
			dayCheck4.setSelected(excludedDays != null ?
					matchesExcludedDay(dt) :
					dt.get(Calendar.DAY_OF_WEEK) == getStartDateTime().get(Calendar.DAY_OF_WEEK));
			dt.add(Calendar.DATE, 1);
			if (!dayCheck4.isEnabled()) {
				dayCheck4.setSelected(false);
			}
			// jour suivant
			dayCheck5.setText(sdf.format(dt.getTime()));
			dayCheck5.setSelected(excludedDays != null ?
					matchesExcludedDay(dt) :
					dt.get(Calendar.DAY_OF_WEEK) == getStartDateTime().get(Calendar.DAY_OF_WEEK));
			dt.add(Calendar.DATE, 1);
			if (!dayCheck5.isEnabled()) {
				dayCheck5.setSelected(false);
			}
			// jour suivant
			dayCheck6.setText(sdf.format(dt.getTime()));
			dayCheck6.setSelected(excludedDays != null ?
					matchesExcludedDay(dt) :
					dt.get(Calendar.DAY_OF_WEEK) == getStartDateTime().get(Calendar.DAY_OF_WEEK));
			dt.add(Calendar.DATE, 1);
			if (!dayCheck6.isEnabled()) {
				dayCheck6.setSelected(false);
			}
			// jour suivant
			dayCheck7.setText(sdf.format(dt.getTime()));
			dayCheck7.setSelected(excludedDays != null ?
					matchesExcludedDay(dt) :
					dt.get(Calendar.DAY_OF_WEEK) == getStartDateTime().get(Calendar.DAY_OF_WEEK));
			dt.add(Calendar.DATE, 1);
			if (!dayCheck7.isEnabled()) {
				dayCheck7.setSelected(false);
			}
		} else {
			// Without an anchor the repetition controls are hidden, overriding the showDayChecks
			// choice made in the constructor.
			repetitionPanel.setVisible(false);
			checkAllButton.setVisible(false);
			uncheckAllButton.setVisible(false);
		}
	}

	/**
	 * Creates and lays out every widget. Called once from the constructor, after the list data is
	 * ready and before any widget is seeded.
	 */
	private void initComponents() {
		contentPanel = new JPanel();
		eventPanel = new JPanel();
		topSeparator = new JSeparator();
		bottomSeparator = new JSeparator();
		eventDetailsPanel = new JPanel();
		nameLabel = new JLabel();
		nameField = new JTextField();
		mediaLabel = new JLabel();
		// Built over eventChoices, so the combo lists the entries assembled in the constructor.
		eventCombo = new AutoWidthComboBox(eventChoices);
		mediaPanel = new JPanel();
		showPlaceCheck = new JCheckBox();
		showProgressCheck = new JCheckBox();
		audioLabel = new JLabel();
		audioCombo = new JComboBox(audioTracks);
		formatLabel = new JLabel();
		formatCombo = new JComboBox(formats);
		handicapCheck = new JCheckBox();
		pilotingCheck = new JCheckBox();
		repetitionPanel = new JPanel();
		daysPanel = new JPanel();
		dayCheck1 = new JCheckBox();
		dayCheck2 = new JCheckBox();
		dayCheck3 = new JCheckBox();
		dayCheck4 = new JCheckBox();
		dayCheck5 = new JCheckBox();
		dayCheck6 = new JCheckBox();
		dayCheck7 = new JCheckBox();
		spacerPanel = new JPanel();
		timePanel = new JPanel();
		startLabel = new JLabel();
		startHourSpinner = new JSpinner();
		startMinuteSpinner = new JSpinner();
		startColonLabel = new JLabel();
		startDatePicker = new JXDatePicker();
		endLabel = new JLabel();
		endHourSpinner = new JSpinner();
		endMinuteSpinner = new JSpinner();
		endColonLabel = new JLabel();
		endDatePicker = new JXDatePicker();
		allDayPanel = new JPanel();
		allDayCheck = new JCheckBox();
		bottomFillerPanel = new JPanel();
		actionsPanel = new JPanel();
		validateButton = new JButton();
		cancelButton = new JButton();
		checkAllButton = new JButton();
		uncheckAllButton = new JButton();
		deleteButton = new JButton();

		// Closing through the window system disposes the dialog, in addition to the
		// onToggle(false) run by the listener added in the constructor.
		setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
		setMinimumSize(new java.awt.Dimension(750, 500));
		// Modal as well as undecorated, so setVisible(true) in the constructor blocks whatever
		// modal flag the caller passed.
		setModal(true);
		setUndecorated(true);
		setResizable(false);
		getContentPane().setLayout(new GridBagLayout());

		// The 5-pixel black line border gives the frameless dialog a visible edge.
		contentPanel.setBorder(BorderFactory.createLineBorder(new Color(0,0,0), 5));
		contentPanel.setLayout(new GridBagLayout());

		// Labels come from several resource bundles; getString throws MissingResourceException if
		// a key is absent.
		ResourceBundle bundle = ResourceBundle.getBundle("fr/ralvedor/tms/ressources/langues/MessagesTmsProgrammationHebdo"); // IN18N
		eventPanel.setBorder(javax.swing.BorderFactory.createTitledBorder(null, bundle.getString("LBL_PARAMETRE_EVENEMENT"), javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Dialog", java.awt.Font.PLAIN, 11))); // NOI18N
		eventPanel.setLayout(new GridBagLayout());

		// eventPanel rows: 0 time panel, 1 top separator, 2 details, 3 bottom separator, 4
		// repetition panel.
		GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridx = 0;
		gridBagConstraints1.gridy = 1;
		gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints1.insets = new Insets(5, 0, 0, 0);
		eventPanel.add(topSeparator, gridBagConstraints1);

		GridBagConstraints gridBagConstraints71 = new GridBagConstraints();
		gridBagConstraints71.gridx = 0;
		gridBagConstraints71.gridy = 3;
		gridBagConstraints71.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints71.insets = new Insets(5, 0, 0, 0);
		eventPanel.add(bottomSeparator, gridBagConstraints71);

		// Detail rows: 0 media, 1 name, 2 audio, 3 format, then the check boxes in rows 4 to 7;
		// labels sit in column 0 and inputs in column 1.
		eventDetailsPanel.setLayout(new GridBagLayout());

		nameLabel.setText(bundle.getString("LBL_NOM_EVENEMENT"));
		GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
		gridBagConstraints6.gridx = 0;
		gridBagConstraints6.gridy = 1;
		gridBagConstraints6.anchor = GridBagConstraints.WEST;
		gridBagConstraints6.weightx = 1.0;
		gridBagConstraints6.insets = new Insets(0, 5, 0, 0);
		eventDetailsPanel.add(nameLabel, gridBagConstraints6);

		GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
		gridBagConstraints5.gridx = 1;
		gridBagConstraints5.gridy = 1;
		gridBagConstraints5.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints5.anchor = GridBagConstraints.WEST;
		// A weight of 99 against the label's 1 gives almost all extra width to the name field.
		gridBagConstraints5.weightx = 99.0;
		gridBagConstraints5.insets = new Insets(5, 0, 5, 5);
		eventDetailsPanel.add(nameField, gridBagConstraints5);

		mediaLabel.setText(bundle.getString("LBL_MEDIA_EVENEMENT"));
		GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
		gridBagConstraints2.gridx = 0;
		gridBagConstraints2.gridy = 0;
		gridBagConstraints2.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints2.insets = new Insets(10, 5, 0, 0);
		eventDetailsPanel.add(mediaLabel, gridBagConstraints2);

		eventCombo.setMinimumSize(new java.awt.Dimension(36, 26));
		eventCombo.setPreferredSize(new java.awt.Dimension(36, 26));
		eventCombo.addActionListener(new TabActionListener(this));
		GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
		gridBagConstraints13.gridx = 1;
		gridBagConstraints13.gridy = 0;
		gridBagConstraints13.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints13.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints13.weightx = 1.0;
		gridBagConstraints13.insets = new Insets(5, 0, 5, 5);
		eventDetailsPanel.add(eventCombo, gridBagConstraints13);

		// Empty panel with a zero-size, freely stretching layout, placed in the details grid with
		// a vertical weight.
		GroupLayout mediaPanelLayout = new GroupLayout(mediaPanel);
		mediaPanel.setLayout(mediaPanelLayout);
		mediaPanelLayout.setHorizontalGroup(
				mediaPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGap(0, 0, Short.MAX_VALUE)
				);
		mediaPanelLayout.setVerticalGroup(
				mediaPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGap(0, 0, Short.MAX_VALUE)
				);

		GridBagConstraints gridBagConstraints18 = new GridBagConstraints();
		gridBagConstraints18.gridx = 0;
		gridBagConstraints18.gridy = 4;
		gridBagConstraints18.weighty = 100.0D;
		eventDetailsPanel.add(mediaPanel, gridBagConstraints18);

		showPlaceCheck.setText(bundle.getString("LBL_AFFICHER_PLACE"));
		GridBagConstraints gridBagConstraintsV = new GridBagConstraints();
		gridBagConstraintsV.gridx = 0;
		gridBagConstraintsV.gridy = 4;
		gridBagConstraintsV.gridwidth = 2;
		gridBagConstraintsV.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraintsV.insets = new Insets(5, 0, 5, 5);
		eventDetailsPanel.add(showPlaceCheck, gridBagConstraintsV);

		showProgressCheck.setText(bundle.getString("LBL_AFFICHER_AVANCEE"));
		GridBagConstraints gridBagConstraintsW = new GridBagConstraints();
		gridBagConstraintsW.gridx = 0;
		gridBagConstraintsW.gridy = 5;
		gridBagConstraintsW.gridwidth = 2;
		gridBagConstraintsW.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraintsW.insets = new Insets(5, 0, 5, 5);
		eventDetailsPanel.add(showProgressCheck, gridBagConstraintsW);

		ResourceBundle mediaBundle = ResourceBundle.getBundle("fr/ralvedor/tms/ressources/langues/MessagesTmsMediatheque");
		audioLabel.setText(mediaBundle.getString("LBL_AUDIO"));
		GridBagConstraints gridBagConstraintsY = new GridBagConstraints();
		gridBagConstraintsY.gridx = 0;
		gridBagConstraintsY.gridy = 2;
		gridBagConstraintsY.anchor = GridBagConstraints.WEST;
		gridBagConstraintsY.insets = new Insets(0, 5, 0, 0);
		eventDetailsPanel.add(audioLabel, gridBagConstraintsY);

		audioCombo.setMinimumSize(new java.awt.Dimension(36, 26));
		audioCombo.setPreferredSize(new java.awt.Dimension(36, 26));
		GridBagConstraints gridBagConstraintsZ = new GridBagConstraints();
		gridBagConstraintsZ.gridx = 1;
		gridBagConstraintsZ.gridy = 2;
		gridBagConstraintsZ.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraintsZ.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraintsZ.weightx = 1.0;
		gridBagConstraintsZ.insets = new Insets(5, 0, 5, 5);
		eventDetailsPanel.add(audioCombo, gridBagConstraintsZ);

		ResourceBundle cplBundle = ResourceBundle.getBundle("fr/ralvedor/tms/ressources/langues/MessagesAffichageInfosCPL");
		formatLabel.setText(cplBundle.getString("LBL_FORMAT"));
		GridBagConstraints gridBagConstraintsX = new GridBagConstraints();
		gridBagConstraintsX.gridx = 0;
		gridBagConstraintsX.gridy = 3;
		gridBagConstraintsX.anchor = GridBagConstraints.WEST;
		gridBagConstraintsX.insets = new Insets(0, 5, 0, 0);
		eventDetailsPanel.add(formatLabel, gridBagConstraintsX);

		formatCombo.setMinimumSize(new java.awt.Dimension(36, 26));
		formatCombo.setPreferredSize(new java.awt.Dimension(36, 26));
		GridBagConstraints gridBagConstraints7A = new GridBagConstraints();
		gridBagConstraints7A.gridx = 1;
		gridBagConstraints7A.gridy = 3;
		gridBagConstraints7A.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints7A.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints7A.weightx = 1.0;
		gridBagConstraints7A.insets = new Insets(5, 0, 5, 5);
		eventDetailsPanel.add(formatCombo, gridBagConstraints7A);

		ResourceBundle bundle2 = ResourceBundle.getBundle("fr/ralvedor/tms/ressources/MessagesBundle"); // IN18N
		handicapCheck.setText(bundle2.getString("LBL_HANDICAPE"));
		GridBagConstraints gridBagConstraintsAL = new GridBagConstraints();
		gridBagConstraintsAL.gridx = 0;
		gridBagConstraintsAL.gridy = 6;
		gridBagConstraintsAL.gridwidth = 2;
		gridBagConstraintsAL.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraintsAL.insets = new Insets(5, 0, 5, 5);
		eventDetailsPanel.add(handicapCheck, gridBagConstraintsAL);

		pilotingCheck.setText(bundle2.getString("LBL_PILOTAGE_EVENEMENT"));
		GridBagConstraints gridBagConstraintsVF = new GridBagConstraints();
		gridBagConstraintsVF.gridx = 0;
		gridBagConstraintsVF.gridy = 7;
		gridBagConstraintsVF.gridwidth = 2;
		gridBagConstraintsVF.anchor = GridBagConstraints.NORTHWEST;
		// This large vertical weight makes the last row absorb spare height, keeping the rows
		// above packed toward the top.
		gridBagConstraintsVF.weighty = 1000;
		gridBagConstraintsVF.insets = new Insets(5, 0, 5, 5);
		eventDetailsPanel.add(pilotingCheck, gridBagConstraintsVF);

		GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
		gridBagConstraints3.gridx = 0;
		gridBagConstraints3.gridy = 2;
		gridBagConstraints3.fill = GridBagConstraints.BOTH;
		gridBagConstraints3.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints3.weightx = 999.0;
		gridBagConstraints3.weighty = 999.0;
		gridBagConstraints3.insets = new Insets(5, 5, 5, 5);
		eventPanel.add(eventDetailsPanel, gridBagConstraints3);

		ResourceBundle afficheursBundle = ResourceBundle.getBundle("fr/ralvedor/tms/ressources/langues/MessagesTmsAfficheurs");
		repetitionPanel.setBorder(javax.swing.BorderFactory.createTitledBorder(null, afficheursBundle.getString("LBL_REPETITION"), javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Dialog", java.awt.Font.PLAIN, 11))); // NOI18N
		repetitionPanel.setMinimumSize(new java.awt.Dimension(369, 80));
		repetitionPanel.setPreferredSize(new java.awt.Dimension(369, 80));
		repetitionPanel.setLayout(new GridBagLayout());

		// Each weekday box starts with the text "jour"; refreshDayChecks replaces it with a
		// weekday name when an anchor exists.
		dayCheck1.setFont(dayCheck1.getFont().deriveFont(dayCheck1.getFont().getSize() + 4f));
		dayCheck1.setText("jour");
		daysPanel.add(dayCheck1);

		dayCheck2.setFont(dayCheck2.getFont().deriveFont(dayCheck2.getFont().getSize() + 4f));
		dayCheck2.setText("jour");
		daysPanel.add(dayCheck2);

		dayCheck3.setFont(dayCheck3.getFont().deriveFont(dayCheck3.getFont().getSize() + 4f));
		dayCheck3.setText("jour");
		daysPanel.add(dayCheck3);

		dayCheck4.setFont(dayCheck4.getFont().deriveFont(dayCheck4.getFont().getSize() + 4f));
		dayCheck4.setText("jour");
		daysPanel.add(dayCheck4);

		dayCheck5.setFont(dayCheck5.getFont().deriveFont(dayCheck5.getFont().getSize() + 4f));
		dayCheck5.setText("jour");
		daysPanel.add(dayCheck5);

		dayCheck6.setFont(dayCheck6.getFont().deriveFont(dayCheck6.getFont().getSize() + 4f));
		dayCheck6.setText("jour");
		daysPanel.add(dayCheck6);

		dayCheck7.setFont(dayCheck7.getFont().deriveFont(dayCheck7.getFont().getSize() + 4f));
		dayCheck7.setText("jour");
		daysPanel.add(dayCheck7);

		GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
		gridBagConstraints10.gridx = 0;
		gridBagConstraints10.gridy = 0;
		gridBagConstraints10.fill = GridBagConstraints.BOTH;
		gridBagConstraints10.anchor = GridBagConstraints.WEST;
		gridBagConstraints10.weightx = 1.0D;
		gridBagConstraints10.weighty = 100.0D;
		repetitionPanel.add(daysPanel, gridBagConstraints10);

		GroupLayout spacerPanelLayout = new GroupLayout(spacerPanel);
		spacerPanel.setLayout(spacerPanelLayout);
		spacerPanelLayout.setHorizontalGroup(
				spacerPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGap(0, 0, Short.MAX_VALUE)
				);
		spacerPanelLayout.setVerticalGroup(
				spacerPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGap(0, 0, Short.MAX_VALUE)
				);

		GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
		gridBagConstraints11.gridx = 2;
		gridBagConstraints11.gridy = 0;
		gridBagConstraints11.weightx = 100.0D;
		repetitionPanel.add(spacerPanel, gridBagConstraints11);

		GridBagConstraints gridBagConstraintsAZ = new GridBagConstraints();
		gridBagConstraintsAZ.gridx = 0;
		gridBagConstraintsAZ.gridy = 4;
		gridBagConstraintsAZ.fill = GridBagConstraints.HORIZONTAL;
		eventPanel.add(repetitionPanel, gridBagConstraintsAZ);

		// Time grid: row 0 holds the all-day box; rows 1 and 2 hold start and end, with label,
		// date, hour, colon and minute in columns 0 to 4.
		timePanel.setLayout(new GridBagLayout());

		startLabel.setText(afficheursBundle.getString("LBL_DATE_HEURE_DEBUT"));
		GridBagConstraints gridBagConstraints2A = new GridBagConstraints();
		gridBagConstraints2A.gridx = 0;
		gridBagConstraints2A.gridy = 1;
		gridBagConstraints2A.fill = GridBagConstraints.BOTH;
		gridBagConstraints2A.anchor = GridBagConstraints.WEST;
		gridBagConstraints2A.weightx = 1.0D;
		gridBagConstraints2A.weighty = 100.0D;
		gridBagConstraints2A.insets = new Insets(0, 10, 0, 0);
		timePanel.add(startLabel, gridBagConstraints2A);

		startHourSpinner.setFont(startHourSpinner.getFont().deriveFont(startHourSpinner.getFont().getSize() + 5f));
		// The constructor later sets cyclic models from the start and end times, replacing these
		// plain models.
		startHourSpinner.setModel(new javax.swing.SpinnerNumberModel(0, 0, 23, 1));
		startHourSpinner.addChangeListener(new DialogChangeListener(this));
		GridBagConstraints gridBagConstraintsAB = new GridBagConstraints();
		gridBagConstraintsAB.gridx = 2;
		gridBagConstraintsAB.gridy = 1;
		gridBagConstraintsAB.anchor = GridBagConstraints.WEST;
		gridBagConstraintsAB.weightx = 1.0;
		gridBagConstraintsAB.insets = new Insets(0, 10, 0, 0);
		timePanel.add(startHourSpinner, gridBagConstraintsAB);

		startMinuteSpinner.setFont(startMinuteSpinner.getFont().deriveFont(startMinuteSpinner.getFont().getSize() + 5f));
		startMinuteSpinner.setModel(new javax.swing.SpinnerNumberModel(0, 0, 59, 5));
		startMinuteSpinner.addChangeListener(new SecondDialogChangeListener(this));
		GridBagConstraints gridBagConstraintsAC = new GridBagConstraints();
		gridBagConstraintsAC.gridx = 4;
		gridBagConstraintsAC.gridy = 1;
		gridBagConstraintsAC.anchor = GridBagConstraints.WEST;
		gridBagConstraintsAC.weightx = 99.0;
		gridBagConstraintsAC.insets = new Insets(0, 5, 0, 0);
		timePanel.add(startMinuteSpinner, gridBagConstraintsAC);

		startColonLabel.setText(":");
		GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
		gridBagConstraints14.gridx = 3;
		gridBagConstraints14.gridy = 1;
		gridBagConstraints14.fill = GridBagConstraints.BOTH;
		gridBagConstraints14.anchor = GridBagConstraints.WEST;
		gridBagConstraints14.weightx = 1.0;
		gridBagConstraints14.insets = new Insets(0, 5, 0, 0);
		timePanel.add(startColonLabel, gridBagConstraints14);

		startDatePicker.setFont(startDatePicker.getFont().deriveFont(startDatePicker.getFont().getSize() + 5f));
		startDatePicker.addActionListener(new ThirdActionListener(this));
		GridBagConstraints gridBagConstraints2B = new GridBagConstraints();
		gridBagConstraints2B.gridx = 1;
		gridBagConstraints2B.gridy = 1;
		gridBagConstraints2B.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints2B.anchor = GridBagConstraints.WEST;
		gridBagConstraints2B.weightx = 1.0D;
		gridBagConstraints2B.insets = new Insets(0, 5, 0, 0);
		timePanel.add(startDatePicker, gridBagConstraints2B);

		endLabel.setText(afficheursBundle.getString("LBL_DATE_HEURE_FIN"));
		GridBagConstraints gridBagConstraintsAD = new GridBagConstraints();
		gridBagConstraintsAD.gridx = 0;
		gridBagConstraintsAD.gridy = 2;
		gridBagConstraintsAD.fill = GridBagConstraints.BOTH;
		gridBagConstraintsAD.anchor = GridBagConstraints.WEST;
		gridBagConstraintsAD.weightx = 1.0D;
		gridBagConstraintsAD.weighty = 100.0D;
		gridBagConstraintsAD.insets = new Insets(5, 10, 0, 0);
		timePanel.add(endLabel, gridBagConstraintsAD);

		endHourSpinner.setFont(endHourSpinner.getFont().deriveFont(endHourSpinner.getFont().getSize() + 5f));
		endHourSpinner.setModel(new javax.swing.SpinnerNumberModel(0, 0, 23, 1));
		endHourSpinner.addChangeListener(new TabChangeListenerA(this));
		GridBagConstraints gridBagConstraintsAA = new GridBagConstraints();
		gridBagConstraintsAA.gridx = 2;
		gridBagConstraintsAA.gridy = 2;
		gridBagConstraintsAA.anchor = GridBagConstraints.WEST;
		gridBagConstraintsAA.weightx = 1.0;
		gridBagConstraintsAA.insets = new Insets(5, 10, 0, 0);
		timePanel.add(endHourSpinner, gridBagConstraintsAA);

		endMinuteSpinner.setFont(endMinuteSpinner.getFont().deriveFont(endMinuteSpinner.getFont().getSize() + 5f));
		endMinuteSpinner.setModel(new javax.swing.SpinnerNumberModel(0, 0, 59, 5));
		endMinuteSpinner.addChangeListener(new TabChangeListenerB(this));
		GridBagConstraints gridBagConstraintsAP = new GridBagConstraints();
		gridBagConstraintsAP.gridx = 4;
		gridBagConstraintsAP.gridy = 2;
		gridBagConstraintsAP.anchor = GridBagConstraints.WEST;
		gridBagConstraintsAP.weightx = 99.0;
		gridBagConstraintsAP.insets = new Insets(5, 5, 0, 0);
		timePanel.add(endMinuteSpinner, gridBagConstraintsAP);

		endColonLabel.setText(":");
		GridBagConstraints gridBagConstraintsAQ = new GridBagConstraints();
		gridBagConstraintsAQ.gridx = 3;
		gridBagConstraintsAQ.gridy = 2;
		gridBagConstraintsAQ.fill = GridBagConstraints.BOTH;
		gridBagConstraintsAQ.anchor = GridBagConstraints.WEST;
		gridBagConstraintsAQ.weightx = 1.0;
		gridBagConstraintsAQ.insets = new Insets(5, 5, 0, 0);
		timePanel.add(endColonLabel, gridBagConstraintsAQ);

		// The end date field is not editable; the code sets it through updateEndDate and the
		// all-day logic.
		endDatePicker.setEditable(false);
		endDatePicker.setFont(endDatePicker.getFont().deriveFont(endDatePicker.getFont().getSize() + 5f));
		GridBagConstraints gridBagConstraintsAR = new GridBagConstraints();
		gridBagConstraintsAR.gridx = 1;
		gridBagConstraintsAR.gridy = 2;
		gridBagConstraintsAR.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraintsAR.anchor = GridBagConstraints.WEST;
		gridBagConstraintsAR.weightx = 1.0;
		gridBagConstraintsAR.insets = new Insets(5, 5, 0, 0);
		timePanel.add(endDatePicker, gridBagConstraintsAR);

		allDayPanel.setLayout(new GridBagLayout());

		allDayCheck.setFont(allDayCheck.getFont().deriveFont(allDayCheck.getFont().getSize() + 4f));
		allDayCheck.setText(afficheursBundle.getString("OPT_TOUTE_LA_JOURNEE"));
		allDayCheck.addItemListener(new TabItemListener(this));
		GridBagConstraints gridBagConstraintsAU = new GridBagConstraints();
		gridBagConstraintsAU.gridx = 0;
		gridBagConstraintsAU.gridy = 0;
		gridBagConstraintsAU.anchor = GridBagConstraints.WEST;
		gridBagConstraintsAU.weightx = 100.0D;
		gridBagConstraintsAU.insets = new Insets(0, 3, 0, 0);
		allDayPanel.add(allDayCheck, gridBagConstraintsAU);

		GridBagConstraints gridBagConstraintsAV = new GridBagConstraints();
		gridBagConstraintsAV.gridx = 0;
		gridBagConstraintsAV.gridy = 0;
		gridBagConstraintsAV.gridwidth = 2;
		gridBagConstraintsAV.anchor = GridBagConstraints.WEST;
		timePanel.add(allDayPanel, gridBagConstraintsAV);

		GroupLayout bottomFillerPanelLayout = new GroupLayout(bottomFillerPanel);
		bottomFillerPanel.setLayout(bottomFillerPanelLayout);
		bottomFillerPanelLayout.setHorizontalGroup(
				bottomFillerPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGap(0, 0, Short.MAX_VALUE)
				);
		bottomFillerPanelLayout.setVerticalGroup(
				bottomFillerPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGap(0, 0, Short.MAX_VALUE)
				);

		// A filler at grid position 10,10 with heavy weights pushes the time rows toward the
		// top-left.
		GridBagConstraints gridBagConstraintsAX = new GridBagConstraints();
		gridBagConstraintsAX.gridx = 10;
		gridBagConstraintsAX.gridy = 10;
		gridBagConstraintsAX.weightx = 100.0;
		gridBagConstraintsAX.weighty = 100.0;
		timePanel.add(bottomFillerPanel, gridBagConstraintsAX);

		GridBagConstraints gridBagConstraints2E = new GridBagConstraints();
		gridBagConstraints2E.gridx = 0;
		gridBagConstraints2E.gridy = 0;
		gridBagConstraints2E.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints2E.anchor = GridBagConstraints.NORTH;
		gridBagConstraints2E.weightx = 100.0;
		eventPanel.add(timePanel, gridBagConstraints2E);

		GridBagConstraints gridBagConstraints1C = new GridBagConstraints();
		gridBagConstraints1C.gridx = 0;
		gridBagConstraints1C.gridy = 0;
		gridBagConstraints1C.fill = GridBagConstraints.BOTH;
		gridBagConstraints1C.weightx = 100.0D;
		gridBagConstraints1C.weighty = 100.0D;
		contentPanel.add(eventPanel, gridBagConstraints1C);

		// Action bar columns: 0 delete, 1 check all, 2 uncheck all, 5 validate, 6 cancel.
		// Validate's weight of 100 pushes validate and cancel to the right edge.
		actionsPanel.setLayout(new GridBagLayout());

		validateButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/valider-vert.png"))); // NOI18N
		validateButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
		validateButton.setBorderPainted(false);
		validateButton.setContentAreaFilled(false);
		validateButton.setIconTextGap(0);
		validateButton.setPressedIcon(new javax.swing.ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/valider-vert-lo.png"))); // NOI18N
		validateButton.setRolloverIcon(new javax.swing.ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/valider-vert-hi.png"))); // NOI18N
		validateButton.addActionListener(new SixthActionListener(this));
		GridBagConstraints gridBagConstraints15 = new GridBagConstraints();
		gridBagConstraints15.gridx = 5;
		gridBagConstraints15.gridy = 0;
		gridBagConstraints15.anchor = GridBagConstraints.EAST;
		gridBagConstraints15.weightx = 100.0D;
		actionsPanel.add(validateButton, gridBagConstraints15);

		cancelButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/annuler-rouge.png"))); // NOI18N
		cancelButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
		cancelButton.setBorderPainted(false);
		cancelButton.setContentAreaFilled(false);
		cancelButton.setIconTextGap(0);
		cancelButton.setPressedIcon(new javax.swing.ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/annuler-rouge-lo.png"))); // NOI18N
		cancelButton.setRequestFocusEnabled(false);
		cancelButton.setRolloverIcon(new javax.swing.ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/annuler-rouge-hi.png"))); // NOI18N
		cancelButton.addActionListener(new SecondActionListener(this));
		GridBagConstraints gridBagConstraints16 = new GridBagConstraints();
		gridBagConstraints16.gridx = 6;
		gridBagConstraints16.gridy = 0;
		gridBagConstraints16.anchor = GridBagConstraints.EAST;
		gridBagConstraints16.weightx = 1.0D;
		actionsPanel.add(cancelButton, gridBagConstraints16);

		checkAllButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/cochertout.png"))); // NOI18N
		ResourceBundle bundle3 = ResourceBundle.getBundle("fr/ralvedor/tms/ressources/langues/MessagesTmsPlaylistsManager"); // IN18N
		checkAllButton.setToolTipText(bundle3.getString("BTN_TOUT_COCHER"));
		checkAllButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
		checkAllButton.setBorderPainted(false);
		checkAllButton.setContentAreaFilled(false);
		checkAllButton.setIconTextGap(0);
		checkAllButton.setPressedIcon(new javax.swing.ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/cochertout-lo.png"))); // NOI18N
		checkAllButton.setRolloverIcon(new javax.swing.ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/cochertout-hi.png"))); // NOI18N
		checkAllButton.addActionListener(new FourthActionListener(this));
		GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
		gridBagConstraints9.gridx = 1;
		gridBagConstraints9.gridy = 0;
		gridBagConstraints9.anchor = GridBagConstraints.WEST;
		gridBagConstraints9.weightx = 1.0D;
		actionsPanel.add(checkAllButton, gridBagConstraints9);

		uncheckAllButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/decochertout.png"))); // NOI18N
		uncheckAllButton.setToolTipText(bundle3.getString("BTN_TOUT_DECOCHER"));
		uncheckAllButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
		uncheckAllButton.setBorderPainted(false);
		uncheckAllButton.setContentAreaFilled(false);
		uncheckAllButton.setIconTextGap(0);
		uncheckAllButton.setPressedIcon(new javax.swing.ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/decochertout-lo.png"))); // NOI18N
		uncheckAllButton.setRolloverIcon(new javax.swing.ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/decochertout-hi.png"))); // NOI18N
		uncheckAllButton.addActionListener(new FifthActionListener(this));
		GridBagConstraints gridBagConstraints25 = new GridBagConstraints();
		gridBagConstraints25.gridx = 2;
		gridBagConstraints25.gridy = 0;
		gridBagConstraints25.anchor = GridBagConstraints.WEST;
		gridBagConstraints25.weightx = 1.0;
		actionsPanel.add(uncheckAllButton, gridBagConstraints25);

		deleteButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/supprimer72.png"))); // NOI18N
		deleteButton.setToolTipText(bundle.getString("BTN_CHOIXSPL_SUPPRIMER"));
		deleteButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
		deleteButton.setBorderPainted(false);
		deleteButton.setContentAreaFilled(false);
		deleteButton.setIconTextGap(0);
		deleteButton.setPressedIcon(new javax.swing.ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/supprimer-lo72.png"))); // NOI18N
		deleteButton.setRolloverIcon(new javax.swing.ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/supprimer-hi72.png"))); // NOI18N
		deleteButton.addActionListener(new SeventhActionListener(this));
		GridBagConstraints gridBagConstraints17 = new GridBagConstraints();
		gridBagConstraints17.gridx = 0;
		gridBagConstraints17.gridy = 0;
		gridBagConstraints17.anchor = GridBagConstraints.WEST;
		gridBagConstraints17.weightx = 1.0;
		gridBagConstraints17.weighty = 100.0;
		actionsPanel.add(deleteButton, gridBagConstraints17);

		GridBagConstraints gridBagConstraints1E = new GridBagConstraints();
		gridBagConstraints1E.gridx = 0;
		gridBagConstraints1E.gridy = 2;
		gridBagConstraints1E.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints1E.anchor = GridBagConstraints.EAST;
		gridBagConstraints1E.weighty = 1.0;
		gridBagConstraints1E.insets = new Insets(5, 0, 5, 0);
		contentPanel.add(actionsPanel, gridBagConstraints1E);

		GridBagConstraints gridBagConstraints38 = new GridBagConstraints();
		gridBagConstraints38.gridx = 0;
		gridBagConstraints38.gridy = 0;
		gridBagConstraints38.fill = GridBagConstraints.BOTH;
		gridBagConstraints38.weightx = 100.0D;
		gridBagConstraints38.weighty = 100.0D;
		getContentPane().add(contentPanel, gridBagConstraints38);

		// Sizes the dialog to its contents, bounded below by the 750 by 500 minimum set above.
		pack();
	}

	/**
	 * Shows each media entry as an HTML paragraph, and greys out and disables header entries of
	 * media type -1 so they appear non-choosable. The HTML string, built from the entry's
	 * toString, replaces the entry as the value handed to the default renderer.
	 */
	class ItemListCellRenderer extends DefaultListCellRenderer {

		@Override
		public Component getListCellRendererComponent(
				JList list,
				Object value,
				int index,
				boolean isSelected,
				boolean hasFocus) {
			String style = "";
			MediaInfo mi = (MediaInfo) value;
			if (mi.getMediaType() == -1) {
				style = "color: gray";
			}
			String text = "<html><p style=\"" + style + "\">" + mi + "</p></html>";
			JLabel item = (JLabel) super.getListCellRendererComponent(list, text, index, isSelected, hasFocus);
			item.setEnabled(mi.getMediaType() != -1);
			return item;
		}
	}


	/**
	 * For a real media, replaces whatever the user typed in the name field with that media's
	 * getVisa value; headers and the blank entry leave the name as it is.
	 */
	final void eventComboActionPerformed(java.awt.event.ActionEvent evt) {
		// reprise du nom du média choisi comme nom de l'évènement
		MediaInfo mi = (MediaInfo) eventCombo.getSelectedItem();
		if (mi.getMediaType() != -1 && !mi.getKey().equals(noEventId)) {
			nameField.setText(mi.getVisa());
		}
	}

	/**
	 * Keeps the end date consistent with the times after a spinner change.
	 */
	final void timeSpinnerStateChanged(javax.swing.event.ChangeEvent evt) {
		updateEndDate();
	}

	/**
	 * Re-evaluates the weekday boxes against the new start, then recomputes the end date.
	 */
	final void startDatePickerActionPerformed(java.awt.event.ActionEvent evt) {
		// les jours ne sont cochables que si la date de début est postérieure à la date de référence
		if (anchorDate != null) {
			// One week after the anchor at the same time of day. The start date-time it is
			// compared with has its seconds zeroed.
			Calendar weekEnd = (Calendar) anchorDate.clone();
			weekEnd.add(Calendar.DATE, 7);
			// Days can only be ticked when the start lies strictly after the anchor.
			// Between the anchor and anchor + 7 days the boxes are re-enabled, then
			// refreshed. After the week they are refreshed and enabled. At or before the
			// anchor, or exactly at anchor + 7 days, they are disabled and cleared.
			if (getStartDateTime().after(anchorDate) && getStartDateTime().before(weekEnd)) {
				GuiUtils.setComponentsEnabled(daysPanel, true);
				checkAllButton.setEnabled(true);
				uncheckAllButton.setEnabled(true);
				refreshDayChecks();
			} else if (getStartDateTime().after(weekEnd)) {
				// Here refreshDayChecks runs before the boxes are enabled, so boxes still disabled
				// from an earlier start are cleared rather than preselected. In the branch above
				// they are enabled first and keep their preselection.
				refreshDayChecks();
				GuiUtils.setComponentsEnabled(daysPanel, true);
				checkAllButton.setEnabled(true);
				uncheckAllButton.setEnabled(true);
			} else {
				GuiUtils.setComponentsEnabled(daysPanel, false);
				GuiUtils.setAllCheckBoxesSelected(daysPanel, false);
				checkAllButton.setEnabled(false);
				uncheckAllButton.setEnabled(false);
			}
		}
		// With all-day set, the end date is then forced to start plus one day, whatever
		// updateEndDate computed.
		updateEndDate();
		if (allDayCheck.isSelected()) {
			Calendar end = getStartDateTime();
			end.add(Calendar.DAY_OF_YEAR, 1);
			endDatePicker.setDate(end.getTime());
		}
	}

	/**
	 * Hides the time spinners, colons, end label and end date while all-day is on. Turning it on
	 * sets start and end to the configured day-start hour at minute 0 and the end date to one day
	 * after the start, so a Monday start runs from Monday at that hour to Tuesday at that hour.
	 * Turning it off only shows the controls and restores the start label; the times stay as
	 * all-day left them.
	 */
	final void allDayCheckItemStateChanged(java.awt.event.ItemEvent evt) {
		// toute la journée : les heures et la date de fin sont masquées
		endDatePicker.setVisible(!allDayCheck.isSelected());
		startHourSpinner.setVisible(!allDayCheck.isSelected());
		endHourSpinner.setVisible(!allDayCheck.isSelected());
		startMinuteSpinner.setVisible(!allDayCheck.isSelected());
		endLabel.setVisible(!allDayCheck.isSelected());
		startColonLabel.setVisible(!allDayCheck.isSelected());
		endColonLabel.setVisible(!allDayCheck.isSelected());
		endMinuteSpinner.setVisible(!allDayCheck.isSelected());
		if (allDayCheck.isSelected()) {
			startHourSpinner.setValue(ConfigSettings.getDayStartHour());
			endHourSpinner.setValue(ConfigSettings.getDayStartHour());
			startMinuteSpinner.setValue(0);
			endMinuteSpinner.setValue(0);
			Calendar end = getStartDateTime();
			end.add(Calendar.DAY_OF_YEAR, 1);
			endDatePicker.setDate(end.getTime());
			startLabel.setText(Messages.getMessage("LBL_DATE_DEBUT"));
			return;
		}
		startLabel.setText(Messages.getAfficheursMessage("LBL_DATE_HEURE_DEBUT"));
	}

	/**
	 * Validation may be refused by onToggle, which then leaves the dialog open.
	 */
	final void validateButtonActionPerformed(java.awt.event.ActionEvent evt) {
		onToggle(true);
	}

	final void cancelButtonActionPerformed(java.awt.event.ActionEvent evt) {
		onToggle(false);
	}

	final void checkAllButtonActionPerformed(java.awt.event.ActionEvent evt) {
		GuiUtils.setCheckBoxesSelected(daysPanel, true, false);
	}

	final void uncheckAllButtonActionPerformed(java.awt.event.ActionEvent evt) {
		GuiUtils.setCheckBoxesSelected(daysPanel, false, false);
	}

	/**
	 * Hides the dialog with cancelled set and without touching validated; isCancelled then reports
	 * true.
	 */
	final void deleteButtonActionPerformed(java.awt.event.ActionEvent evt) {
		cancelled = true;
		setVisible(false);
	}
}
