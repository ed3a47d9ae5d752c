package fr.ralvedor.webservice.tablettes.Resources;

import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.webservice.tablettes.modele.MediaInfosSchedule;

import java.util.Vector;

/**
 * Classe qui définit un chenillard. L'exécution est asynchrone.
 */
public final class ScheduleRunner
{
	/**
	 * Nom de la salle sur laquelle le chenillard doit être exécuté.
	 */
	String name;
	
	/**
	 * Schedule qui sera exécuté.
	 */
	Vector<MediaInfosSchedule> schedules;
	
	/**
	 * Instance du TMS.
	 */
	MainTMS mainTMS;
	
	/**
	 * Indique si le chenillard est en cours.
	 */
	public final boolean isRunning(){
		// Running starts as true when the object is built, so this returns true even before
		// start() is called.
		return this.running;
	}
	
	/**
	 * Boolean indiquant si le chenillard est en cours.
	 */
	boolean running = true;
	
	/**
	 * Indique si le chenillard est un fond défilant.
	 */
	boolean repeating;
	
	/**
	 * Timeout de prévisualisation du schedule.
	 */
	long timeout;
	
	/**
	 * Constructeur.
	 *
	 * @param mainTMS_ Référence vers l'instance du TMS.
	 * @param name_ Nom de la salle.
	 * @param schedules_ Schedule à exécuter.
	 * @param repeating Indique si le chenillard est un fond défilant.
	 * @param timeout Timeout de prévisualisation du schedule.
	 */
	public ScheduleRunner(MainTMS mainTMS_, String name_, Vector<MediaInfosSchedule> schedules_, boolean repeating, long timeout){
		this.name = name_;
		// The vector is kept as given, not copied.
		this.schedules = schedules_;
		this.mainTMS = mainTMS_;
		this.repeating = repeating;
		this.timeout = timeout;
	}
	
	/**
	 * Thread dans lequel le chenillard est exécutée.
	 */
	private Thread thread;

	/**
	 * Cette fonction crée et démarre le thread du chenillard.
	 */
	public final void start(){
		// Each call builds a new loop on this runner and replaces the thread reference; an earlier
		// thread keeps running.
		MediaFetchLoop save = new MediaFetchLoop(this);
		this.thread = new Thread(save);
		// This returns at once and the schedule is run on the new thread.
		this.thread.start();
	}
}
