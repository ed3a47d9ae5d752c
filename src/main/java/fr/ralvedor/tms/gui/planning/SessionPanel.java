/*
 * Draws one planned session of a screening as a rounded tile on the weekly planner and lets the
 * user edit, copy or delete it. The constructor fills the title, time and duration labels from the
 * TimedEntry, then registers two ItemDragHandlers that report to the planner's start and end slot
 * models, an auto-scroll listener, a resize listener that hides labels on small tiles, and click
 * and press listeners. The press listener sets copyMode, which editTimes reads to decide whether
 * the original session is removed before the edited one is relaunched. updateTimes reshapes the
 * session into a three-hour slot from a given time, clamped to the grid.
 */
package fr.ralvedor.tms.gui.planning;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.modele.DisplayEntry;
import fr.ralvedor.tms.modele.LayoutItem;
import fr.ralvedor.tms.modele.TimedEntry;
import fr.ralvedor.tms.modele.persistence.ScheduleDao;
import fr.ralvedor.tms.util.Messages;
import fr.ralvedor.tms.util.RoundedPanel;
import fr.ralvedor.tms.util.progress.ThemeColors;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.SwingConstants;

import org.jdesktop.swingx.JXLabel;

public final class SessionPanel extends JPanel {
	/**
	 * Both handles share the planner, its settings and the screening; the start one reports to
	 * getSlotModel and the end one to getEndSlotModel.
	 */
	private ItemDragHandler startHandle;
	private ItemDragHandler endHandle;
	JPopupMenu popupMenu;
	/**
	 * Start, end and duration labels begin hidden; SessionResizeListener shows or hides them
	 * according to the tile's size.
	 */
	JLabel durationLabel;
	JLabel startLabel;
	JLabel endLabel;
	JXLabel titleLabel;
	/**
	 * The session shown; updateTimes rewrites its dates in place.
	 */
	TimedEntry model;
	DisplayEntry screening;
	/**
	 * Set on every mouse press by SessionPressListener: true when Ctrl is held or the session has
	 * started, and then editTimes keeps the original instead of removing it.
	 */
	boolean copyMode;
	SchedulePanel2 planner;
	private RoundedPanel contentPanel;
	private JMenuItem modifyItem;
	private JMenuItem deleteItem;
	/**
	 * True when the session's end is before construction time; a past tile ignores clicks and
	 * keeps the default cursor.
	 */
	boolean isPast = false;
	/**
	 * The sessions passed in with this one; editTimes takes the multi-session dialog when this
	 * holds anything but exactly one entry, and the single-session dialog when it is null or holds
	 * one.
	 */
	private Vector<TimedEntry> sessions = new Vector<>();

	public DisplayEntry getScreening() {
		return screening;
	}

	public SessionPanel(SchedulePanel2 planner, TimedEntry session, DisplayEntry screening, Vector<TimedEntry> sessions) {
		this.planner = planner;
		this.popupMenu = new JPopupMenu();
		this.deleteItem = new JMenuItem();
		this.modifyItem = new JMenuItem();
		this.contentPanel = new RoundedPanel(5, 0, new Color(0,0,0,0), ThemeColors.BLUE_STEEL, ThemeColors.BLUE_STEEL, Color.BLACK, 1, true);
		this.startLabel = new JLabel();
		this.endLabel = new JLabel();
		this.durationLabel = new JLabel();
		this.titleLabel = new JXLabel();

		// The popup does not inherit the hand cursor set below.
		this.popupMenu.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		ResourceBundle bundle = ResourceBundle.getBundle("fr/ralvedor/tms/ressources/langues/MessagesTmsProgrammationHebdo");
		this.deleteItem.setText(bundle.getString("POPUP_MENU_SUPPRIMER"));
		this.deleteItem.addActionListener(new DeleteItemListener(this));
		this.popupMenu.add(this.deleteItem);
		this.modifyItem.setText(bundle.getString("POPUP_MENU_MODIFIER"));
		this.modifyItem.addActionListener(new ModifyItemListener(this));
		this.popupMenu.add(this.modifyItem);
		this.addMouseListener(new SessionClickListener(this));

		this.setLayout(new GridBagLayout());

		this.contentPanel.setLayout(new GridBagLayout());

		this.startLabel.setHorizontalAlignment(SwingConstants.CENTER);
		// Placeholder texts; the constructor replaces all four once the session is known.
		this.startLabel.setText("heure début");
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints.weighty = 1.0;
		gridBagConstraints.insets = new java.awt.Insets(5, 10, 0, 10);
		this.contentPanel.add(this.startLabel, gridBagConstraints);

		this.endLabel.setHorizontalAlignment(SwingConstants.CENTER);
		this.endLabel.setText("heure fin");
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 3;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.anchor = GridBagConstraints.SOUTHWEST;
		gridBagConstraints.weighty = 1.0;
		gridBagConstraints.insets = new java.awt.Insets(0, 10, 5, 10);
		this.contentPanel.add(this.endLabel, gridBagConstraints);

		this.durationLabel.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 11));
		this.durationLabel.setHorizontalAlignment(SwingConstants.LEFT);
		this.durationLabel.setText("durée");
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 2;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.anchor = GridBagConstraints.NORTH;
		// Weight 99 against 1 for the time rows lets the duration row, like the title row, take
		// almost all the spare height.
		gridBagConstraints.weighty = 99.0;
		gridBagConstraints.insets = new java.awt.Insets(5, 10, 0, 10);
		this.contentPanel.add(this.durationLabel, gridBagConstraints);
		this.titleLabel.setHorizontalAlignment(SwingConstants.CENTER);
		this.titleLabel.setText("titre design");
		this.titleLabel.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 15));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.anchor = GridBagConstraints.NORTH;
		gridBagConstraints.weightx = 100.0;
		gridBagConstraints.weighty = 99.0;
		gridBagConstraints.insets = new java.awt.Insets(5, 10, 5, 10);
		this.contentPanel.add(this.titleLabel, gridBagConstraints);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.weightx = 100.0;
		gridBagConstraints.weighty = 100.0;
		this.add(this.contentPanel, gridBagConstraints);

		this.screening = screening;
		this.sessions = sessions;

		this.startLabel.setVisible(false);
		this.endLabel.setVisible(false);
		this.durationLabel.setVisible(false);
		this.setOpaque(true);
		this.setBackground(new Color(0, 0, 0, 0));

		this.model = session;
		Calendar c1 = Calendar.getInstance();
		Calendar c2 = Calendar.getInstance();
		c1.setTime(session.getStartDate());
		c2.setTime(session.getEndDate());
		SimpleDateFormat sdf = new SimpleDateFormat(Messages.getMessage("FORMAT_JOUR_HEURE_ANNEE_SIMPLE"));
		this.startLabel.setText("<html><body><font color=black>" + sdf.format(c1.getTime()) + "</font></body></html>");
		this.endLabel.setText("<html><body><font color=black>" + sdf.format(c2.getTime()) + "</font></body></html>");
		this.setToolTipText(model.getCode() + " : " + sdf.format(c1.getTime()) + " - " + sdf.format(c2.getTime()));

		// Duration in milliseconds, divided by 1000 for formatDuration; e.g. 14:00 to 16:30 gives
		// 9,000,000 ms, so 9,000 is passed.
		long diff = c2.getTimeInMillis() - c1.getTimeInMillis();
		this.durationLabel.setText("<html><body><font color=black>" + Messages.getCplInfosMessage("LBL_DUREE") + " " + HypervisorDao.formatDuration(diff / 1000L, false) + "</font></body></html>");
		this.titleLabel.setText(session.getCode());


		// The start and end handles are separate mouse listeners on this panel, each reporting to
		// its own slot model of the planner.
		this.startHandle = new ItemDragHandler(planner.getSettings(), "jxcalendrier", planner, this.screening);
		this.startHandle.addListener(planner.getSlotModel());
		this.addMouseListener(this.startHandle);

		this.endHandle = new ItemDragHandler(planner.getSettings(), "jxcalendrier", planner, this.screening);
		this.endHandle.addListener(planner.getEndSlotModel());
		this.addMouseListener(this.endHandle);

		this.addMouseMotionListener(new DragAutoScrollListener(planner.getSettings(), planner.getGridScroll(), planner));
		this.addComponentListener(new SessionResizeListener(this));

		// Past here means the session has ended, unlike the multi-session tile, which tests the
		// first start.
		if (c2.before(Calendar.getInstance())) {
			this.isPast = true;
		} else {
			this.setCursor(new Cursor(Cursor.HAND_CURSOR));
		}
		// A press arrives before the click that follows it, so copyMode is already up to date when
		// a click or menu action reaches editTimes.
		this.addMouseListener(new SessionPressListener(this));
	}

	public TimedEntry getSession() {
		return this.model;
	}

	/**
	 * Zeroes seconds and milliseconds on the caller's own Calendar, makes the end a clone three
	 * hours later, clamps the displayed start to one second after the grid's first day start and
	 * the end to the grid's last day end, then updates the labels and gives the model cal as start
	 * and the clamped end; e.g. 14:27:45 becomes 14:27:00 to 17:27:00, and if the last day ends at
	 * 16:00 the end becomes 16:00 and the shown duration covers 2h33.
	 */
	public void updateTimes(Calendar cal) {
		cal.set(Calendar.SECOND, 0);
		cal.set(Calendar.MILLISECOND, 0);
		Calendar start = cal;
		Calendar end = (Calendar) cal.clone();
		end.add(Calendar.HOUR_OF_DAY, 3);
		// keep the displayed slot inside the grid's time range
		if (start.compareTo(this.planner.getGrid().getDayStarts().get(0)) <= 0) {
			start = (Calendar) this.planner.getGrid().getDayStarts().get(0).clone();
			start.add(Calendar.SECOND, 1);
		}
		if (end.compareTo(this.planner.getGrid().getDayEnds().get(this.planner.getGrid().getDayEnds().size() - 1)) >= 0) {
			end = this.planner.getGrid().getDayEnds().get(this.planner.getGrid().getDayEnds().size() - 1);
		}
		long diff = end.getTimeInMillis() - start.getTimeInMillis();
		this.durationLabel.setText("<html><body><font color=white>" + Messages.getCplInfosMessage("LBL_DUREE") + " " + HypervisorDao.formatDuration(diff / 1000L, false) + "</font></body></html>");

		this.model.setStartDate(cal.getTime());
		this.model.setEndDate(end.getTime());
		SimpleDateFormat sdf = new SimpleDateFormat(Messages.getMessage("FORMAT_JOUR_HEURE_ANNEE_SIMPLE"));
		this.startLabel.setText("<html><body><font color=white>" + sdf.format(start.getTime()) + "</font></body></html>");
		this.endLabel.setText("<html><body><font color=white>" + sdf.format(end.getTime()) + "</font></body></html>");
		this.setOpaque(false);
	}

	/** The entries this panel stands for: its own session. */
	public Vector<TimedEntry> getSchedules() {
		// A new one-element vector is built on each call, so adding to or removing from it leaves
		// the panel unchanged.
		Vector<TimedEntry> schedules = new Vector<TimedEntry>();
		schedules.add(this.model);
		return schedules;
	}

	public boolean isCopyMode() {
		return this.copyMode;
	}

	final void editTimes(Calendar start, Calendar end) {
		try {
			// currentSchedule is the first planner schedule whose title equals the session code,
			// or null when none matches; it is passed to ScheduleDialog as the current item.
			Vector<LayoutItem> schedules = this.planner.getSchedules();
			LayoutItem currentSchedule = null;
			for (LayoutItem sched : schedules) {
				if (sched.getTitle().equals(this.model.getCode())) {
					currentSchedule = sched;
					break;
				}
			}
			Calendar mod = null;
			// Anything other than null or exactly one entry, an empty vector included, takes the
			// multi-session path, which mirrors MultiSessionPanel.editSessions and returns without
			// using start and end.
			if (!(sessions == null || sessions.size() == 1)) {

				ScheduleDialog2 dialog = new ScheduleDialog2(this.planner.getMainWindow(), true, planner, sessions);
				if (dialog.isDismissed()) {
					Vector<ScheduleDao> models = dialog.getEntries();
					Vector<TimedEntry> recreate = new Vector<>();
					for (ScheduleDao s: models) {
						if (s.isUploaded() || s.isVerified()) {
							recreate.add(s.getKdm());
						}
					}
					for (ScheduleDao s: models) {
						if (s.isVerified() && !s.isUploaded()) {
							TimedEntry stemp = s.getKdm();
							Calendar startTime = Calendar.getInstance();
							startTime.setTime(stemp.getStartDate());
							Calendar endTime = Calendar.getInstance();
							endTime.setTime(stemp.getEndDate());
							ArrayList<Calendar> startSchedule = new ArrayList<>();
							startSchedule.add(startTime);
							ArrayList<Calendar> endSchedule = new ArrayList<>();
							endSchedule.add(endTime);					
							boolean repeatWeekly = false;
							if ("Week".equals(stemp.getTitle())) {
								repeatWeekly = true;
							}								
							mod = null;
							if (stemp.getModifiedDate() != null) {
								mod = Calendar.getInstance();
								mod.setTime(stemp.getModifiedDate());
							}
							PlanningLauncher launcher = new PlanningLauncher(this.planner.getMainWindow(), this.screening, this.planner.getTimeline(), this.planner, stemp.getCode(), startSchedule, endSchedule, mod, repeatWeekly, stemp.getDuration());
							launcher.start();
						}
					}
					if (!recreate.isEmpty()) this.planner.addSchedules(recreate, this.screening, true);
				}
				dialog.dispose();
				return;
			}
			mod = null;
			if (this.model.getModifiedDate() != null) {
				mod = Calendar.getInstance();
				mod.setTime(model.getModifiedDate());
			}
			// The weekly flag is true when the session title is "Week", and mod carries the
			// session's modified date or null.
			ScheduleDialog dialog = new ScheduleDialog(this.planner.getMainWindow(), true, schedules, currentSchedule, start, end, ("Week".equals(model.getTitle())), model.getDuration(), mod);
			if (dialog.isCancelled()) {
				// A cancelled dialog deletes the session, passing true to removeSchedule as the
				// delete menu item does.
				this.planner.removeSchedule(this.model, this.screening, true);
			} else if (dialog.isConfirmed() && dialog.getSelectedItem() != null) {
				start = dialog.getStartDateTime();
				end = dialog.getEndDateTime();
				// Missing times or an end not after the start close the dialog with no change;
				// e.g. a start and end both at 10:00 are rejected.
				if (start == null || end == null) {
					dialog.dispose();
					return;
				}
				if (end.compareTo(start) <= 0) {
					dialog.dispose();
					return;
				}					
				// In copy mode the original stays in place while the launcher below runs.
				if (!this.copyMode) {
					this.planner.removeSchedule(this.model, this.screening, false);
				}
				ArrayList<Calendar> occurrenceStarts = dialog.getOccurrenceDates();
				ArrayList<Calendar> occurrenceEnds = dialog.getOccurrenceEndDates();
				int c = 0;
				long maxdiff = 0;
				// c pairs each start with the end at the same index, so the end list must be at
				// least as long; a shorter one throws and is reported by showError. maxdiff keeps
				// the largest findNextSlot result, e.g. 0, 1800 and 600 give 1800, which is passed
				// to the launcher.
				for (Calendar occurrenceStart : occurrenceStarts) {
					c++;
					Calendar occurrenceEnd = occurrenceEnds.get(c -1);
					long diff = this.planner.getGrid().findNextSlot(occurrenceStart, this.model.getId());
					if (maxdiff < diff) {
						maxdiff = diff;
					}
				}

				PlanningLauncher launcher = new PlanningLauncher(this.planner.getMainWindow(), this.screening, this.planner.getTimeline(), this.planner, dialog.getSelectedItem().getTitle(), occurrenceStarts, occurrenceEnds, dialog.getRepeatEndDate(), dialog.isRepeatWeekly(), maxdiff);
				launcher.start();
			}
			dialog.dispose();
		}
		catch (Exception ec) {
			// Any exception from the dialogs, the planner or the launcher setup is passed to
			// HypervisorDao.showError with this panel.
			HypervisorDao.showError(ec, this);
		}
		return;
	}
}
