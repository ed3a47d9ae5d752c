package fr.ralvedor.tms.gui.programmationhebdo;

import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.modele.Salle;
import fr.ralvedor.tms.serveurs.ScheduleEntry2;
import fr.ralvedor.tms.util.progress.ProgressPanel;

import java.util.HashMap;
import java.util.Vector;

 /**
  * Holds the state of one background load. schedules stays null until the task fills it; null
  * afterwards means a communication failure.
  */
 final class ScheduleListLoader {

  /**
   * The parent frame.
   */
  MainTMS tms;

  /**
   * The parent model.
   */
  ProgrammationHebdoPanel panel;

  /**
   * The progress bar panel.
   */
  ProgressPanel progress;

  /**
   * List of schedules.
   */
  HashMap<Salle, Vector<ScheduleEntry2>> schedules =
          null;

  /**
   * The thread running this job.
   */
  Thread thread;
  ScheduleListLoader( MainTMS tms,
          ProgrammationHebdoPanel panel,
          ProgressPanel progress) {
    this.tms = tms;
    this.progress = progress;
    this.panel = panel;
  }

  /**
   * Starts the worker.
   */
  public final void start() {
    ScheduleListLoadTask load =
            new ScheduleListLoadTask(this);
    // run the task in a background thread
    thread = new Thread(load);
    // thread is set before start, so the task sees it when registering as the progress worker.
    thread.start();
  }
}
