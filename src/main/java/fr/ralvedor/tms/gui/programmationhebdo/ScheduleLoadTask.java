/*
 * Loads the sessions of two rooms, startDay and endDay, over a one-day window taken from the
 * current view. For each start-room session after that room's end date, and each end-room session
 * after the end room's end date, a copy of its display properties is collected into a map.
 * End-room sessions past the end date are passed to their server's sendTo. Start-room sessions
 * past the end date are passed too, but only when rowIndex is 2. Both lists and the map then go to
 * the panel's updateSchedules.
 */
package fr.ralvedor.tms.gui.programmationhebdo;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.serveurs.ScheduleEntry2;
import fr.ralvedor.tms.util.TaskExecutor;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

final class ScheduleLoadTask
  implements Runnable
{
  private ProgrammationJob context;
  
  ScheduleLoadTask(ProgrammationJob context2) {
    this.context = context2;
  }
  
  @Override
  public final void run() {
    try {
      // Maps each session to a copy of its display properties. Sessions whose properties are null
      // get no entry.
      HashMap times = new HashMap();
      this.context.progress.startTask(0L, true, 0, null);
      this.context.panel.setEditable(true);

      Calendar startLimit = this.context.panel.getCurrentView()
          .getFirstDay();
      Calendar endLimit = (Calendar) startLimit.clone();
      // The window ends one day later, one millisecond before the view's start hour. With start
      // hour 6 and a first day of Monday 06:00, startLimit becomes Monday 05:59:59 and endLimit
      // becomes Tuesday 05:59:59.999. With start hour 0, the end hour wraps to 23.
      endLimit.set(Calendar.HOUR_OF_DAY, 
          this.context.panel.getCurrentView().getStartHour() == 0 ? 23 : 
          this.context.panel.getCurrentView().getStartHour() - 1);
      endLimit.set(Calendar.MINUTE, 59);
      endLimit.set(Calendar.SECOND, 59);
      endLimit.set(Calendar.MILLISECOND, 999);
      endLimit.add(Calendar.DAY_OF_MONTH, 1);
      startLimit.add(Calendar.SECOND, -1);



      Vector<ScheduleEntry2> startSchedules = this.context.mainFrame.getModel().
            getSchedules(this.context.startDay, startLimit, endLimit, false, false);
      Vector<ScheduleEntry2> endSchedules =  this.context.mainFrame.getModel().
            getSchedules(this.context.endDay, startLimit, endLimit, false, false);
      
      
      // Only endDay entries after the room's server time (set at each poll) are deleted from its
      // server. A failure here shows an error but the start schedules still load.
      if (!endSchedules.isEmpty()) {
        // A failure here stops the remaining end-room sends. The loop continues with the
        // start-room sessions below.
        try {
          Iterator iterator = endSchedules
              .iterator();
          while (iterator.hasNext()) {
            ScheduleEntry2 schedEntry = (ScheduleEntry2) iterator.next();
            if (schedEntry.getDate().after(
                this.context.endDay.getEndDate())) {
               Vector tickets = this.context.mainFrame.getModel().
                    getScheduleDisplayProperties(schedEntry);
              if (tickets != null) {
                ArrayList list = new ArrayList();
                list.addAll(tickets);
                times.put(schedEntry, list);
              }
              this.context.endDay.getServer().sendTo(
                  schedEntry,
                  this.context.mainFrame);
              // Listeners are notified after each single send, not once per batch.
              TaskExecutor.notifyListener(this.context.mainFrame);

            }
          }
        } catch (Exception e) {
          HypervisorDao.showError(e, this.context.mainFrame);
        }
      }
      Vector tickets;
      // Only collects display properties. No start-room session is sent at this step.
      for (Iterator iterator = startSchedules.iterator(); iterator
          .hasNext();) {
        ScheduleEntry2 schedEntry = (ScheduleEntry2) iterator.next();
        if (schedEntry.getDate().after(this.context.startDay.getEndDate())) {
          tickets = this.context.mainFrame.getModel()
              .getScheduleDisplayProperties(
                  schedEntry);
          if (tickets != null) {
            ArrayList list = new ArrayList();
            list.addAll(tickets);
            times.put(schedEntry, list);
          }
        }
      }

      

      // Unless rowIndex is 2, updateSchedules receives an empty end-room list. The end-room sends
      // above have already happened at that point.
      if (this.context.rowIndex != 2) {
        endSchedules.clear();
      } else if (!startSchedules.isEmpty()) {
          try {
            Iterator iterator = startSchedules.iterator();
            while (iterator.hasNext()) {
              ScheduleEntry2 schedEntry = (ScheduleEntry2) iterator.next();
              if (schedEntry.getDate().after(this.context.startDay.getEndDate())) {
                this.context.startDay.getServer().sendTo(schedEntry,
                      this.context.mainFrame);
                TaskExecutor.notifyListener(this.context.mainFrame);
              }
            }
          } catch (Exception e) {
            HypervisorDao.showError(e, this.context.mainFrame);
          }
      }
      


      // The progress task is reset before updateSchedules. If any earlier step throws outside the
      // inner catches, updateSchedules is skipped and the catch below resets progress instead.
      this.context.progress.resetTask();
      this.context.panel.updateSchedules(
          this.context.startDay, this.context.endDay, startSchedules,
          endSchedules, times);
    } catch (Exception e) {
      HypervisorDao.showError(e, this.context.mainFrame);
      this.context.progress.resetTask();
    }
  }
}
