/*
 * Timer task run at a fixed rate by ScheduleRefreshTimer, starting with no delay. For each of the
 * timer's screens, it loads ticketing sessions over a window from the previous day's start hour to
 * 21 days ahead. When a screen has any sessions, it saves its planning for the window, inserts
 * them, and deletes that screen's schedules older than one week before the window. After all
 * screens it notifies listeners and deletes orphan playlists.
 */
package fr.ralvedor.tms.gui.programmationhebdo;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.modele.ConfigSettings;
import fr.ralvedor.tms.modele.Salle;
import fr.ralvedor.tms.modele.persistence.ScheduleDao;
import fr.ralvedor.tms.serveurs.ScheduleEntry2;
import fr.ralvedor.tms.util.LogManager;
import fr.ralvedor.tms.util.TaskExecutor;

import java.util.Calendar;
import java.util.Iterator;
import java.util.TimerTask;
import java.util.Vector;

final class ScheduleRefreshTask
  extends TimerTask
{
  private ScheduleRefreshTimer owner;
  ScheduleRefreshTask(ScheduleRefreshTimer context) {
    this.owner = context;
  }
  
  /**
   * Runs the refresh task.
   */
  @Override
  @SuppressWarnings("unchecked")
  public final void run() {
    // Only the first run waits 10 seconds before refreshing. The flag is cleared inside the main
    // block, after the wait.
    if ( this.owner.firstRun) {
       try {
         Thread.sleep(10000);
       } catch (Exception e) {
         HypervisorDao.handleException(e, this.owner.tms, false, null);
     }
    }
    try {
      LogManager.printWithTimestamp(
          "------Ticketing Schedule Refresh------");
      this.owner.firstRun = false;

      // period from yesterday's start hour to 21 days ahead
      Calendar from = Calendar.getInstance();
      Calendar to = (Calendar) from.clone();

      int hour = ConfigSettings.getStartHour();

      from.set(Calendar.HOUR_OF_DAY, hour);
      from.set(Calendar.MINUTE, 0);
      from.set(Calendar.SECOND, 0);
      from.set(Calendar.MILLISECOND, 0);
      from.add(Calendar.DAY_OF_YEAR, -1);

      // With start hour 6 and the current time on a Wednesday afternoon, "from" is Tuesday
      // 06:00:00.000. "to" is Wednesday 05:59:59.999 plus 21 days. A start hour of 0 wraps the end
      // hour to 23.
      to.set(Calendar.HOUR_OF_DAY, hour == 0 ? 23 : hour - 1);
      to.set(Calendar.MINUTE, 59);
      to.set(Calendar.SECOND, 59);
      to.set(Calendar.MILLISECOND, 999);
      to.add(Calendar.DATE, 21);

      // for each screen
      Iterator<Salle> iterator = owner.screens.iterator();
      while (iterator.hasNext()) {
        Salle screen = iterator.next();
        try {
          // get ticketing schedules for one screen
          Vector<ScheduleEntry2> tiks = 
            this.owner.loadSeances(from, to, screen);

          // if there are schedules
          if (!tiks.isEmpty()) {

            // Runs with the same window and flag before the new sessions are inserted.
            this.owner.tms.getDatabase().savePlanning(screen,
                from, to, true);

            // import schedules
            ScheduleDao.insertSchedules(this.owner.tms.getDatabase(),
                tiks, screen, true);

            // a week before the start of the period
            Calendar oneWeekAgo = (Calendar) from.clone();
            // With "from" on Tuesday at 06:00, the cutoff is the previous Tuesday at 06:00.
            oneWeekAgo.add(Calendar.DAY_OF_YEAR, -7);

            // delete older schedules from database
            ScheduleDao.deleteSchedulesBefore(this.owner.tms
                .getDatabase(), screen, oneWeekAgo);
          } else {
            // An empty result leaves that screen's stored schedules untouched, and only a log line
            // is written.
            LogManager.printWithTimestamp(
                    "******Ticketing Schedule Empty screen "
                            + screen.getLabel2() + "******");

          }
        } catch (Exception e) {
          // A failure on one screen is handled without a dialog, and the loop moves on to the next
          // screen.
          HypervisorDao.handleException(e, this.owner.tms, false, null);
        }
      }
      // Runs once after the loop, even when some screens failed.
      TaskExecutor.notifyListener(this.owner.tms);

      ScheduleDao.deleteOrphanPlaylists(this.owner.tms.getDatabase());
    } catch (Exception e) {
      // Reached only when an error escapes the per-screen handling, such as in the listener
      // notification or the orphan deletion.
      LogManager.printWithTimestamp(
              "******Ticketing Schedule Error******");
      HypervisorDao.handleException(e, this.owner.tms, false, null);
    }
  }
}
