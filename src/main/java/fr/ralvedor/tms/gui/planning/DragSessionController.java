package fr.ralvedor.tms.gui.planning;

import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.util.progress.ProgressPanel;

/**
 * le travail est fait dans un thread
 */
public final class DragSessionController {
    /**
    * la fenêtre principale
    */
	MainTMS mainFrame;
    /**
    * la fenêtre d'attente
    */
	ProgressPanel fileCache;
    /**
    * la grille de saisie du planning
    */
	SchedulePanel2 panel;
    /**
    * le thread de travail
    */
	Thread thread;

    /**
    * Constructeur
    * @param mf la fenêtre principale
    * @param view la grille de saisie du planning
    * @param cacheMaker la fenêtre d'attente
    */
	public DragSessionController(MainTMS mf, SchedulePanel2 view, ProgressPanel cacheMaker)
	{
		// Fields are package-private so code in this package can reach them.
		mainFrame = mf;
		panel = view;
		fileCache = cacheMaker;
	}

    /**
    * déclenche le processus
    */
	public final void startWorker()
	{
		// Create a new listener
		ReloadTask listener = new ReloadTask(this);

		// Every call starts a new thread and overwrites the stored one; an earlier thread keeps
		// running.
		thread = new Thread(listener);

		// Start the Worker thread.
		thread.start();
	}
	
}
