package fr.ralvedor.tms.gui.programmationhebdo;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.modele.Salle;
import fr.ralvedor.tms.modele.TmsModelFacade;
import fr.ralvedor.tms.modele.persistence.Database;
import fr.ralvedor.tms.serveurs.EncodedText;
import fr.ralvedor.tms.serveurs.ScheduleEntry2;
import fr.ralvedor.tms.serveurs.ValidationIssue;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Timer;
import java.util.Vector;

/**
 * Imports ticketing performances into the local schedules, first at start and then every 10
 * minutes.
 */
public final class ScheduleRefreshTimer {

	/**
	 * The parent frame.
	 */
	MainTMS tms;

	/**
	 * Screens with TMS2 nodes.
	 */
	ArrayList<Salle> screens;

	/**
	 * Options.
	 */
	private TmsModelFacade options;

	/**
	 * Refresh interval.
	 * Time in milliseconds.
	 */
	private long refreshIntervalMs = 10l * 60l * 1000l;
	/**
	 * Constructor.
	 */
	public ScheduleRefreshTimer(MainTMS tms, ArrayList<Salle> screens,
			TmsModelFacade options) {
		super();
		this.tms = tms;
		this.screens = screens;
		this.options = options;
	}

	/**
	 * Refresh flag.
	 */
	boolean firstRun = true;
	
	/**
	 * Starts the refresh timer.
	 */
	public final void startTimer() {
		// Each call creates a new Timer with a non-daemon thread. The first run starts at once,
		// but the task itself waits 10 s on its first run.
		Timer timer = new Timer();
		timer.scheduleAtFixedRate(new ScheduleRefreshTask(this), 0,
				refreshIntervalMs);
	}

	/**
	 * Returns a vector of seances from ticketing database.
	 * 
	 * @param from starting date
	 * @param to   ending date
	 * @param screen screen
	 * @return a vector of seances from ticketing database
	 */
	@SuppressWarnings("unchecked")
	public final Vector<ScheduleEntry2> loadSeances(Calendar from, Calendar to, Salle screen) {

		// Returns an empty vector when ticketing import is off. Otherwise it returns one entry per
		// performance, whether matched locally or not.
		Date sessionFrom = from.getTime();
		Date sessionTo = to.getTime();
		// current schedules of the screen
		Vector<ScheduleEntry2> queue = tms.getDatabase().loadPlanning(screen, from,
				to, true, false, false);

		Vector<ScheduleEntry2> tiks = new Vector<ScheduleEntry2>();
		
		if (this.options.isTicketingImport()) {
			// extras keyed by film schedule id
			HashMap<String, EncodedText> link = 
				tms.getModel().
				getCplTicketings();

			// get the performances
			ArrayList<Performance> performances = 
				MainTMS.getPerformances(options, 
					sessionFrom, sessionTo, screen);

			// Becomes false if any performance has no local match; the done flag is then cleared.
			// With no performances it stays true.
			boolean found = true;

			// loop through performances		
			for (Performance performance : performances) {

				// Null when no link exists for this film schedule id.
				EncodedText xml = link.get(performance.getFilmScheduleId());

				// create a ScheduleEntry2 from the ticketing database performance
				ValidationIssue status = new ValidationIssue((short) 0, null, "", "");
					
				// Duration is in seconds: a 2 h performance gives 7200000 ms / 1000 = 7200.
				ScheduleEntry2 tiks_seance = 
					new ScheduleEntry2(null, 
					performance.getShowStart(), // Date date, 
					performance.getTitreSchedule(), // String title, 
					(performance.getShowEnd().getTime() - performance.getShowStart().getTime()) / 1000, // long duration
					status);

				tiks_seance.setReady(true);
				tiks_seance.setExtra(xml);

				// schedule entry id
				tiks_seance.setName(performance.getFilmScheduleId());
				tiks_seance.setType(performance.getFilmDepth());
				tiks_seance.setLabel(performance.getFilmVersion());
				tiks_seance.setVersion(performance.getFilmTitle());
				tiks_seance.setTags(performance.getFilmAudio());
				tiks_seance.setWarnings(performance.getFilmFormat());
				tiks_seance.setErrors(performance.getFilmPicture());
				tiks_seance.setNotes(performance.getFilmSubtitle());
				// screen name
				tiks_seance.setCode(screen.getHost());

				// loop through current schedules
				boolean exists = false;
				// A match needs the same name and the exact same date. The loop does not break, so
				// the last match sets booked.
				for (ScheduleEntry2 seance : queue) {
					if (seance.getName().equals(tiks_seance.getName())
							&& seance.getDate().compareTo(tiks_seance.getDate()) == 0) {
						exists = true;
						tiks_seance.setBooked(seance.isBooked());
					}
				}

				if (!exists) {
					found = false;
				}
				tiks.add(tiks_seance);
			}

			if (!found) {
				Database base = tms.getDatabase();
				HypervisorDao
						.setIsThreadScheduleDone(base, null, false);
			}
		}

		// return schedules
		return tiks;
	}
}
