package fr.ralvedor.tms.gui.dialogs2;

import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.util.progress.ProgressPanel;

/**
 * Context a appliquer aux taches de mise a jour
 */
public final class TaskContext {
	/** fenetre courante */
	MainTMS tms;
	/** Panneau de progression */
	ProgressPanel progress;

	/**
	 * Constructeur
	 * @param application proprietaire
	 * @param context threads de progression
	 */	
	public TaskContext(MainTMS application, ProgressPanel context) {
		super();
		// Holds the main window and progress panel. The fields are package-visible so update tasks
		// can read them.
		this.tms=application;
		this.progress=context;
	}
}
