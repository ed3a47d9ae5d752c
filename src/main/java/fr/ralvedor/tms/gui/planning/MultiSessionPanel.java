/*
 * Draws one rounded tile standing for several sessions of one screening on the weekly planner,
 * with a fixed localized title and an HTML tooltip listing each session's code and times. The
 * constructor wires a popup with a single modify item and a click listener, and both end in
 * editSessions. editSessions opens ScheduleDialog2 over the whole session vector and then pushes
 * its results back to the planner: each entry that is verified but not yet uploaded gets a
 * PlanningLauncher started, and each uploaded or verified entry is re-added through addSchedules.
 * A tile whose first session has already started ignores clicks.
 */
package fr.ralvedor.tms.gui.planning;

import fr.ralvedor.tms.modele.DisplayEntry;
import fr.ralvedor.tms.modele.TimedEntry;
import fr.ralvedor.tms.modele.persistence.ScheduleDao;
import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.util.Messages;
import fr.ralvedor.tms.util.RoundedPanel;
import fr.ralvedor.tms.util.TextUtils;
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

import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.SwingConstants;

import org.jdesktop.swingx.JXLabel;

public final class MultiSessionPanel extends JPanel {
	private SchedulePanel2 planner;
	private DisplayEntry screening;
	private Vector<TimedEntry> sessions = new Vector<>();
	JPopupMenu popupMenu;
	private JXLabel titleLabel;
	private RoundedPanel contentPanel;
	private JMenuItem modifyItem;
	/**
	 * Set once in the constructor; when true the click listener ignores every click, so a past
	 * tile can't be edited.
	 */
	boolean isPast = false;

	public MultiSessionPanel(SchedulePanel2 planner, Vector<TimedEntry> sessions, DisplayEntry screening) {
		this.planner = planner;
		this.popupMenu = new JPopupMenu();
		this.modifyItem = new JMenuItem();
		this.contentPanel = new RoundedPanel(3, 20, new Color(0,0,0,0), ThemeColors.BLUE_MID, ThemeColors.BLUE_MID, Color.DARK_GRAY, 0, true);
		this.titleLabel = new JXLabel();
		this.popupMenu.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		ResourceBundle bundle = ResourceBundle.getBundle("fr/ralvedor/tms/ressources/langues/MessagesTmsProgrammationHebdo");
		this.modifyItem.setText(bundle.getString("POPUP_MENU_MODIFIER"));
		this.modifyItem.addActionListener(new MultiModifyListener(this));
		this.popupMenu.add(this.modifyItem);
		this.addMouseListener(new MultiSessionClickListener(this));

		this.setLayout(new GridBagLayout());

		this.contentPanel.setLayout(new GridBagLayout());

		this.titleLabel.setForeground(new Color(255,255,255));
		this.titleLabel.setHorizontalAlignment(SwingConstants.CENTER);
		this.titleLabel.setLineWrap(true);
		ResourceBundle bundleAffi = ResourceBundle.getBundle("fr/ralvedor/tms/ressources/langues/MessagesTmsAfficheurs");
		titleLabel.setText(bundleAffi.getString("LBL_SEANCE_MULTIPLE"));
		this.titleLabel.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 15));
		this.titleLabel.setTextAlignment(JXLabel.TextAlignment.CENTER);

		GridBagConstraints gbc = new GridBagConstraints();
		gbc.gridx = 0;
		gbc.gridy = 1;
		gbc.fill = GridBagConstraints.BOTH;
		gbc.anchor = GridBagConstraints.NORTH;
		gbc.weightx = 100.0;
		gbc.weighty = 99.0;
		gbc.insets = new java.awt.Insets(5, 10, 5, 10);
		this.contentPanel.add(this.titleLabel, gbc);


		gbc = new GridBagConstraints();
		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.fill = GridBagConstraints.BOTH;
		gbc.weightx = 100.0;
		gbc.weighty = 100.0;
		this.add(this.contentPanel, gbc);

		this.screening = screening;

		this.setOpaque(true);
		this.setBackground(new Color(0, 0, 0, 0));

		this.sessions  = sessions;
		Calendar now = Calendar.getInstance();

		// Only the first session's start is tested, so the vector must hold at least one entry;
		// e.g. a first start one hour ago marks the tile past and leaves the default cursor.
		if (sessions.get(0).getStartDate().before(now.getTime())) {
			this.isPast = true;
		} else {
			this.setCursor(new Cursor(Cursor.HAND_CURSOR));
		}
		String tip = "";
		SimpleDateFormat sdf = new SimpleDateFormat(Messages.getMessage("FORMAT_JOUR_HEURE_ANNEE_SIMPLE"));
		// Each session adds a line "code : start - end" in the format read from Messages, joined
		// with <br>; the html wrapper is added around the result after the loop so the tooltip
		// renders as HTML.
		for (TimedEntry t: sessions) {
			tip = TextUtils.join("<br>", tip, t.getCode() + " : " + sdf.format(t.getStartDate()) + " - " + sdf.format(t.getEndDate()));
		}
		tip += "</html>";
		this.setToolTipText("<html>" + tip);
	}

	final void editSessions() {
		try {
			ScheduleDialog2 dialog = new ScheduleDialog2(this.planner.getMainWindow(), true, planner, sessions);
			// Results are read only when isDismissed returns true; on the normal path the dialog
			// is disposed either way.
			if (dialog.isDismissed()) {
				Vector<ScheduleDao> models = dialog.getEntries();
				Vector<TimedEntry> recreate = new Vector<>();
				// First pass gathers every entry that is uploaded or verified; these are re-added
				// to the planner after the launchers start.
				for (ScheduleDao s: models) {
					if (s.isUploaded() || s.isVerified()) {
						recreate.add(s.getKdm());
					}
				}
				for (ScheduleDao s: models) {
					// Second pass starts a launcher for each verified entry not yet uploaded, with
					// one-element start and end lists, weekly repetition when the entry's title is
					// "Week", its modified date if set, and its duration.
					if (s.isVerified() && !s.isUploaded()) {
						TimedEntry stemp = s.getKdm();
						Calendar start = Calendar.getInstance();
						start.setTime(stemp.getStartDate());
						Calendar end = Calendar.getInstance();
						end.setTime(stemp.getEndDate());
						ArrayList<Calendar> startSchedule = new ArrayList<>();
						startSchedule.add(start);
						ArrayList<Calendar> endSchedule = new ArrayList<>();
						endSchedule.add(end);
						boolean repeatWeekly = false;
						if ("Week".equals(stemp.getTitle())) {
							repeatWeekly = true;
						}	
						Calendar mod = null;
						if (stemp.getModifiedDate() != null) {
							mod = Calendar.getInstance();
							mod.setTime(stemp.getModifiedDate());
						}	
						PlanningLauncher launcher = new PlanningLauncher(this.planner.getMainWindow(), this.screening, this.planner.getTimeline(), this.planner, stemp.getCode(), startSchedule, endSchedule, mod, repeatWeekly, stemp.getDuration());
						launcher.start();
					}
				}
				// Skipped when no entry qualified, so addSchedules never receives an empty vector.
				if (!recreate.isEmpty()) this.planner.addSchedules(recreate, this.screening, true);
			}
			dialog.dispose();
		} 	catch (Exception ec) {
			HypervisorDao.showError(ec, this);
		}
	}
}
