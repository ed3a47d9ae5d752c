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
    // The display is rebuilt only when checkChanged reports a change, so an idle tick costs one
    // check.
    boolean changed = WeeklyScheduleView.checkChanged(owner, false);
    if (changed) {
      WeeklyScheduleView.refreshDisplay(owner);
    }
  }
}
