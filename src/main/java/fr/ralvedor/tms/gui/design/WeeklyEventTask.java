/*
 * Runs on each tick of DailyScheduler's timer. It removes past sessions, then for each display
 * saves the planning of the current configured week and extends weekly repeating schedules to
 * about a year ahead. Each schedule version is handled once per scheduler: its version goes into
 * processedIds even when extending fails, so later ticks skip it.
 */
package fr.ralvedor.tms.gui.design;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.modele.ConfigSettings;
import fr.ralvedor.tms.modele.DisplayEntry;
import fr.ralvedor.tms.modele.TimedEntry;

import java.util.Calendar;
import java.util.TimerTask;
import java.util.Vector;

final class WeeklyEventTask extends TimerTask 
{
    private DailyScheduler scheduler;

    WeeklyEventTask(DailyScheduler scheduler) {
        this.scheduler = scheduler;
    }

    @Override
    public final void run() 
    {       
        Calendar end;
        int startHour = ConfigSettings.getStartHour();
        int weekStartDay = ConfigSettings.getWeekStartDay();
        Calendar start = Calendar.getInstance();
        start.set(Calendar.HOUR_OF_DAY, startHour);
        start.set(Calendar.MINUTE, 0);
        start.set(Calendar.SECOND, 0);
        start.set(Calendar.MILLISECOND, 0);
        start.setFirstDayOfWeek(weekStartDay);
        start.set(Calendar.DAY_OF_WEEK, weekStartDay);
        end = Calendar.getInstance();
        // end falls one millisecond before start a week later. For startHour 8, end is
        // 07:59:59.999 seven days on; for startHour 0, hour 23 belongs to the day before, so only
        // six days are added.
        end.set(Calendar.HOUR_OF_DAY, startHour==0?23:startHour-1);
        end.set(Calendar.MINUTE, 59);
        end.set(Calendar.SECOND, 59);
        end.set(Calendar.MILLISECOND, 999);
        end.setFirstDayOfWeek(weekStartDay);
        end.set(Calendar.DAY_OF_WEEK, weekStartDay);
        end.add(Calendar.DAY_OF_YEAR, startHour==0?6:7);

        //Copying planning by display
        Vector<DisplayEntry> displays=scheduler.mainWindow.getModel().getDisplays();
        Vector planning;
        Vector<TimedEntry> schedules;
        TimedEntry newSchedule;
        TimedEntry entry;
        long id;
        // Called once, before any display's planning is read or saved: the sessions that are over
        // are removed first.
        scheduler.mainWindow.getModel().deletePastSchedules();
        for(DisplayEntry display: displays)
        {
            planning=scheduler.mainWindow.getModel().getPlanning(start, end, display);
            scheduler.mainWindow.getModel().saveSchedules(planning);

            //Extending recurrent plannings
            schedules=scheduler.mainWindow.getModel().getWeeklySchedules(display);
            for(TimedEntry schedule: schedules)
            {
                // processedIds lives on the scheduler, so a version handled for one display is
                // skipped for every later display and tick.
                if(!scheduler.processedIds.contains(schedule.getVersion()))
                {
                    try
                    {
                        Calendar date;
                        Calendar today;
                        Calendar scheduleEnd;
                        long diffDays;

                        // Extension resumes from the last planned date of this version; when there
                        // is none, it starts from the schedule's own start date.
                        date=scheduler.mainWindow.getModel().getLastPlanningDate(schedule.getVersion(),display);
                        if(date==null)
                        {
                            date= Calendar.getInstance();
                            date.setTime(schedule.getStartDate());
                        }

                        //Computing difference in day between current date and planning date
                        today=Calendar.getInstance();
                        today.setFirstDayOfWeek(date.getFirstDayOfWeek());
                        // Whole days from now to that date, truncated toward zero; a past date
                        // gives a negative count and so more weeks to add.
                        diffDays=(date.getTimeInMillis()-today.getTimeInMillis())/86400000L;
                        if(diffDays<365)
                        {
                            //The repetition pattern should be extended
                            //We will extend it week by week up to one year ahead
                            int duration=(int)(schedule.getEndDate().getTime()-schedule.getStartDate().getTime());
                            // Example: a date 30 days ahead gives floor(335/7) = 47 weeks, ending
                            // about 359 days out; a date 10 days past gives floor(375/7) = 53
                            // weeks.
                            double weeksCount=Math.floor((365-diffDays)/7.);
                            for (int inc=0;inc<weeksCount;inc++)
                            {
                                // The date moves forward before each creation, so the first new
                                // occurrence is one week after the last planned one.
                                date.add(Calendar.DAY_OF_YEAR, 7);
                                scheduleEnd=(Calendar) date.clone();
                                scheduleEnd.add(Calendar.MILLISECOND, duration);
                                id=Long.parseLong(scheduler.mainWindow.getModel().createSchedule(schedule.getCode(), display,date, scheduleEnd, schedule.getDuration()));

                                //Checking whether the schedule already has information
                                newSchedule=scheduler.mainWindow.getModel().getScheduleInfo(id);
                                // If the new id already has schedule info, its design and session
                                // are removed and a fresh schedule is created, whose id replaces
                                // the first one.
                                if(newSchedule!=null)
                                {
                                    //Deleting all information associated to the schedule
                                    scheduler.mainWindow.getModel().deleteScheduleDesign(newSchedule);
                                    scheduler.mainWindow.getModel().removeSession(newSchedule);

                                    //Creating a new schedule
                                    id=Long.parseLong(scheduler.mainWindow.getModel().createSchedule(schedule.getCode(), display,date, scheduleEnd, schedule.getDuration()));
                                }

                                //Saving the schedule
                                entry=new TimedEntry(id,schedule.getVersion(), schedule.getCode(), date.getTime(), scheduleEnd.getTime(), schedule.getDuration(), "Week", 1L, null,display.getName());
                                // Each occurrence is saved with the parent's version and code, a
                                // "Week" tag and the display's name.
                                scheduler.mainWindow.getModel().saveSchedule(entry);
                            }
                        }
                    }
                    catch(Exception e)
                    {
                        // Errors are shown with no parent window and do not stop the other
                        // schedules; the finally block still marks the version as handled.
                        HypervisorDao.showError(e,null);
                    }
                    finally
                    {
                        scheduler.processedIds.add(schedule.getVersion());
                    }
                }
            }
        }
    }
}
