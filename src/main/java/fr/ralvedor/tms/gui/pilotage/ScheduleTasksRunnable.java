package fr.ralvedor.tms.gui.pilotage;

import fr.ralvedor.tms.modele.ConfigSettings;
import fr.ralvedor.tms.modele.TaskModel;
import fr.ralvedor.tms.util.LogManager;
import fr.ralvedor.tms.util.TaskExecutor;

import java.sql.Time;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;

/**
 * A scheduling runnable, used to actually schedule a set of provided tasks
 */
final class ScheduleTasksRunnable implements Runnable {

    final TaskScheduler scheduler;

    ScheduleTasksRunnable(TaskScheduler scheduler) {
        this.scheduler = scheduler;
    }

    @Override
    public final void run() {

        // Schedule
        Iterator tasksIterator;
        ArrayList tasks;                                
        // One "now" is used for every task, so all delays are measured from the same instant.
        Calendar currentCalendar = Calendar.getInstance();
        // Tasks come from the panel's selection at the time this thread runs.
        ScheduleTableModel parentSchedule = scheduler.taskProvider.getSelection();
        tasks = parentSchedule.getItems();
        
        for (tasksIterator = tasks.iterator(); tasksIterator.hasNext();) {
            TaskModel task = (TaskModel) tasksIterator.next();
            try {
                LogManager.logTaskAutomation("task processing : " + task);
                // Positions other than 1 and 2 are ignored. The task is passed as both task and
                // rootTask.
                // position 2 : fixed weekly days and time
                if(task.getPosition() == 2) {
                    LogManager.logTaskAutomation("task " + task + " : fixed " + task.getStartTime() + " " + task.getDescription());
                    Time startTime = task.getStartTime();
                    String description = task.getDescription();
                    // Each character is a day digit and gets its own weekly timer, so "135"
                    // creates three timers.
                    for (char c : description.toCharArray()) {
                        Calendar targetCalendar = Calendar.getInstance();
                        // The time of day comes from startTime. The date is then moved to today,
                        // keeping hours, minutes and seconds.
                        targetCalendar.setTime(startTime);
                        // Set the day
                        targetCalendar.set(currentCalendar.get(Calendar.YEAR), currentCalendar.get(Calendar.MONTH), currentCalendar.get(Calendar.DAY_OF_MONTH));
                        int currentDay = currentCalendar.get(Calendar.DAY_OF_WEEK);
                        // Day digits run from monday (1) to sunday (7), Calendar days from sunday (1) to saturday (7)
                        int previousDay = Integer.parseInt(String.valueOf(c));
                        // For example, digit 3 becomes 4, Calendar.WEDNESDAY. A non-digit throws
                        // at parseInt, ending this task's loop; timers already made for earlier
                        // characters stay.
                        if(previousDay == 7)
                            previousDay = Calendar.SUNDAY;
                        else
                            previousDay = previousDay + 1;
                        // Days ahead, wrapped into 0..6: Wednesday (4) seen on a Friday (6) gives
                        // -2, then 5.
                        int interval = previousDay - currentDay;
                        if(interval < 0)
                            interval = 7 + interval;
                        // get target day           
                        targetCalendar.add(Calendar.DAY_OF_MONTH, interval);
                        // move to next week : the day today but a week ahead if time has passed already
                        if(currentCalendar.after(targetCalendar))
                            targetCalendar.add(Calendar.DAY_OF_MONTH, 7);
                        NamedTimer timer = new NamedTimer(task.getName());
                        // Delay to the first run. The timer then repeats every 604,800,000 ms,
                        // i.e. 7 days.
                        long scheduledDelay = targetCalendar.getTimeInMillis() - currentCalendar.getTimeInMillis();
                        LogManager.logTaskAutomation("task " + task + " : delay : " + scheduledDelay);
                        timer.scheduleAtFixedRate(new WeeklyTask(this, task, parentSchedule, task), scheduledDelay, 60*60*24*7*1000);
                        scheduler.timers.add(timer);
                    }
                }
                // position 1 : relative to the channel's session begin / finish
                else if(task.getPosition() == 1) {
                    String channelName = task.getLabel();
                    NamedTimer timer = new NamedTimer(task.getName());
                    boolean scheduled = false;
                    Date scheduledDate;
                    // running before current session ?
                    if(task.isEnabled()) {
                        LogManager.logTaskAutomation("task " + task + " : before session");
                        Date sessionBegin= TaskExecutor.findEarliestBegin(scheduler.app, channelName);
                        LogManager.logTaskAutomation("task " + task + " : before session - date : " + sessionBegin);
                        if(sessionBegin!= null) {
                            // Starts duration minutes before the earliest begin: a 20:00 begin
                            // with 15 minutes gives 19:45.
                            scheduledDate= new Date(sessionBegin.getTime() - task.getDuration() * 60000);
                            Calendar now = Calendar.getInstance();
                            Date sessionStart = TaskExecutor.findEarliestStart(scheduler.app, channelName);
                            // planned date already passed : use the earliest start date instead if any
                            if(scheduledDate.before(now.getTime()) && sessionStart != null)
                                scheduledDate = new Date(sessionStart.getTime() - task.getDuration() * 60000);
                            // planned date already passed and no start date : nothing to schedule
                            else if(scheduledDate.before(now.getTime()) && sessionStart == null)
                                scheduledDate = null;
                            // The date based on the earliest start may itself be past. The check
                            // below then skips the task.
                            LogManager.logTaskAutomation("task " + task + " : before session - date changed to : " + scheduledDate);
                            
                            // Schedule only if date is in the future				
                            if(scheduledDate != null && now.getTime().before(scheduledDate)) {
                                timer.schedule(new BeforeSessionTask(this, task, parentSchedule, task), scheduledDate);
                                scheduler.timers.add(timer);
                                scheduled = true;
                                LogManager.logTaskAutomation("task " + task + " : scheduled at date : " + scheduledDate);
                            }
                        }

                    } 
                    else {
                        // scheduling after the latest session finish
                        LogManager.logTaskAutomation("task " + task + " : after session");
                        Date sessionFinish= TaskExecutor.findLatestFinish(scheduler.app, channelName);
                        LogManager.logTaskAutomation("task " + task + " : after session - date : " + sessionFinish);				      
                        if(sessionFinish != null) {
                            // Runs duration minutes after the latest finish: a 23:00 finish with
                            // 30 minutes gives 23:30.
                            scheduledDate= new Date(sessionFinish.getTime() + task.getDuration() * 60000);
                            Calendar now = Calendar.getInstance();
                            // schedule only in the future and before the next start hour
                            Calendar startCalendar = Calendar.getInstance();
                            // The limit is the start hour exactly. With start hour 9 at 23:10,
                            // the limit is 09:00 tomorrow.
                            startCalendar.set(Calendar.HOUR_OF_DAY, ConfigSettings.getStartHour());
                            startCalendar.set(Calendar.MINUTE, 0);
                            startCalendar.set(Calendar.SECOND, 0);
                            startCalendar.set(Calendar.MILLISECOND, 0);
                            // When the start hour equals the current hour, the limit moves to
                            // tomorrow's start hour.
                            if(ConfigSettings.getStartHour() <= now.get(Calendar.HOUR_OF_DAY))
                                startCalendar.add(Calendar.DAY_OF_MONTH, 1); // start tomorrow
                            if(startCalendar.getTime().after(scheduledDate) && now.getTime().before(scheduledDate)) {
                                timer.schedule(new AfterSessionTask(this, task, parentSchedule, task), scheduledDate);
                                scheduler.timers.add(timer);
                                scheduled = true;
                                LogManager.logTaskAutomation("task " + task + " : scheduled at date : " + scheduledDate);
                            }
                        }
                    }
                    if(!scheduled)
                        timer.cancel();
                }
            }
            catch (Exception e) {
                // Errors are logged per task, so one failing task does not stop the rest of the
                // loop.
                LogManager.logTaskAutomation("task " + task + " error : " + e.getMessage());
                StackTraceElement[] stackEntries = e.getStackTrace();
                for (StackTraceElement stackTraceElement : stackEntries) 
                    LogManager.logTaskAutomation("\tat " + stackTraceElement.toString());
            }
        } 
    }
}
