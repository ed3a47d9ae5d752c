package fr.ralvedor.tms.gui.programmationhebdo;

import java.util.TimerTask;

/**
 * Rafra\u00eechissement diff\u00e9r\u00e9 de l'affichage, seulement en cas de changement.
 */
final class DelayedRefreshTask extends TimerTask {
  /**
   * Runs on the java.util.Timer thread, which is not necessarily the Swing event thread.
   */
  private WeeklyScheduleView owner;

  /**
   * @param table
   *          la classe principale de gestion du tableau de programmation hebdo.
   */
  DelayedRefreshTask(WeeklyScheduleView table) {
    owner = table;
  }

  /* (non-Javadoc)
   * @see java.lang.Runnable#run()
   */
  @Override
  public final void run() {
    // The time marker is redrawn only when the current time lies in the shown day.
    boolean changed = owner.buildTimeSlots(false);
    if (changed) {
      owner.addTimeMarker();
    }
  }
}
