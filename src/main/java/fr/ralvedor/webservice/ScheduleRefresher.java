/*
 * Holds the settings and shared state for one schedule refresh loop and starts that loop on a new
 * thread. The constructor keeps the caller's schedulesByDay map and rooms list by reference, so
 * the caller sees each room's list replaced as the task runs. serverCache and cacheTime are
 * package-visible and are read and written by the task. Each call to start launches another
 * thread.
 */
package fr.ralvedor.webservice;

import fr.ralvedor.tms.modele.Salle;
import fr.ralvedor.tms.modele.persistence.Database;
import fr.ralvedor.tms.serveurs.ShowInfo2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

//==================== Variables de la classe ======================================================================================================================================================================================
public   final class ScheduleRefresher{
	/**
	 * This initial map is replaced by the constructor argument; it is the caller's map that the
	 * task fills.
	 */
	HashMap<Salle, Vector<MediaInfosSchedule>> schedulesByDay = new HashMap<Salle, Vector<MediaInfosSchedule>>();
	HashMap<String, ShowInfo2> serverCache = new HashMap<String, ShowInfo2>();
	/**
	 * Starting at 0 makes the first check find more than 10 minutes elapsed, so the cache is
	 * cleared and the timer starts on the first show.
	 */
	long cacheTime = 0;
	Database context;
	/**
	 * In milliseconds, passed straight to Thread.sleep after each full pass over all rooms.
	 */
	long refreshDelay;
	/**
	 * Sets how many days the window spans. With a value of 1 shows are added as daily schedules,
	 * otherwise as weekly ones.
	 */
	int dayOffset;
	boolean splMode;
	boolean fetchV2Details;
	ArrayList<Salle> rooms = null;
	private Thread thread;
	WebServiceTMS webService;	
//==================== Constructeur  ===============================================================================================================================================================================================
	   public ScheduleRefresher(WebServiceTMS webService, Database context, long refreshDelay, HashMap<Salle, Vector<MediaInfosSchedule>> schedulesByDay, int dayOffset, boolean splMode, boolean fetchV2Details, ArrayList<Salle> rooms) {
	       this.context = context;
	       this.refreshDelay = refreshDelay;
	       this.schedulesByDay = schedulesByDay;
	       this.dayOffset = dayOffset;
	       this.splMode = splMode;
	       this.fetchV2Details = fetchV2Details;
	       this.rooms = rooms;
	       this.webService = webService;
	   }
	
//==================== Demarrage  ==================================================================================================================================================================================================
	
	   public final void start() {
		   // A second call creates another task and thread sharing these same fields, and thread
		   // then keeps only the latest one.
		   ScheduleRefreshTask scheduleRefreshTask = new ScheduleRefreshTask(this);
		   thread = new Thread(scheduleRefreshTask );
		   thread.start();
	   }
}
