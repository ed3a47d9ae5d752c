package fr.ralvedor.tms.gui.programmationhebdo;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.modele.Salle;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

/**
 * Computes the source and target periods and starts one ScreenDuplicator per selected screen.
 */
final class DuplicateScheduleDispatcher
  implements Runnable
{
  /**
   * The parent invoker.
   */
  private DuplicateScheduleManager manager;

  /**
   * Constructor.
   * 
   * @param context invoker.
   */
  DuplicateScheduleDispatcher(DuplicateScheduleManager context) {
    this.manager = context;
  }

  /*
   * (non-Javadoc)
   * 
   * @see java.lang.Runnable#run()
   */
  @Override
  public final void run() {
    try {
      manager.progress.startTask(500L, true, 0, null);

      // end of the target period
      Calendar lastDay = manager.panel.getCurrentView()
          .getFirstDay();
      // With days = 7, lastDay is one second before the same hour seven
      // days after the current day.
      lastDay.add(Calendar.DAY_OF_YEAR, manager.days);
      lastDay.add(Calendar.SECOND, -1);

      // check if limit is valid
      if (Calendar.getInstance().after(lastDay)) {
        manager.progress.resetTask();
        return;
      }
      Calendar firstAdjustable = manager.panel.getCurrentView()
          .getFirstDay();
      firstAdjustable.add(Calendar.SECOND, -1);

      // first day to adjust sessions from
      if (Calendar.getInstance().after(firstAdjustable)) {
        Iterator iterator = manager.panel.getCurrentView().getDays().iterator();
        while (iterator.hasNext()) {
          Calendar day = (Calendar) iterator.next();
          if (Calendar.getInstance().compareTo(day) <= 0) {
            firstAdjustable = day;
            break;
          }
        }
      }
      // start of the target period
      Calendar endDate = firstAdjustable;

      // end of the source period
      Calendar start = manager.panel.getCurrentView()
          .getFirstDay();
      start.add(Calendar.SECOND, -1);

      // start of the source period
      firstAdjustable = (Calendar) firstAdjustable.clone();
      firstAdjustable.add(Calendar.DAY_OF_YEAR, -manager.days);

      // create and run one duplicating thread per screen
      ScreenDuplicator adjust;
      List<ScreenDuplicator> workers = new ArrayList<ScreenDuplicator>();
      for (Salle screen : manager.screens) {
        // The argument order is source start, source end, target start, target end.
        adjust =
                new ScreenDuplicator(manager.tms, manager.panel, screen,
                        manager, firstAdjustable, start, endDate, lastDay);

        workers.add(adjust);
        manager.finished.put(adjust, false);
      }
      // register every worker before any of them can report completion
      for (ScreenDuplicator worker : workers) {
        worker.start();
      }
    } catch (Exception e) {
      HypervisorDao.showError(e, manager.tms);
    }
  }
}
