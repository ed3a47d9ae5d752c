package fr.ralvedor.tms.gui.programmationhebdo;

/**
 * Classe de re-positionnement de l'ascenseur.
 */
final class ScrollPositionTask implements Runnable {
  /**
   * The scroll value is fixed at construction, so a later run restores that position whatever
   * happened in between.
   */
  private WeeklyScheduleView owner;
  private int scrollValue;

  /**
   * @param table
   *          la classe principale de gestion du tableau de programmation hebdo.
   * @param scrollVal
   *          la nouvelle valeur du "scroll".
   */
  ScrollPositionTask(WeeklyScheduleView table, int scrollVal) {
    owner = table;
    scrollValue = scrollVal;
  }

  /* (non-Javadoc)
   * @see java.lang.Runnable#run()
   */
  @Override
  public final void run() {
    // Only the vertical bar is set; the horizontal position is left as it is.
    owner.getScrollPane().getVerticalScrollBar().setValue(scrollValue);
  }
}
