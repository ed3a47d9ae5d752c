/*
 * Keeps one room's stored schedule in step with its server and, when ticketing import is on, with
 * ticketing performances. start launches a new thread running ScheduleRefreshTask, which sets the
 * volatile running flag while it works and uses room, tms and the two query methods here.
 * isRunning lets other threads poll that flag. getCapacity and getPerformances both fetch
 * performances for this room through MainTMS.getPerformances.
 */
package fr.ralvedor.tms.gui;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.gui.programmationhebdo.Performance;
import fr.ralvedor.tms.modele.Salle;
import fr.ralvedor.tms.modele.TmsModelFacade;
import fr.ralvedor.tms.serveurs.EncodedText;
import fr.ralvedor.tms.serveurs.ScheduleEntry2;
import fr.ralvedor.tms.serveurs.ValidationIssue;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Vector;

public final class PerformanceScheduler {
    /**
     * Written by ScheduleRefreshTask on its own thread; volatile so isRunning sees the change from
     * other threads.
     */
    volatile boolean running = false;
    MainTMS tms;
    Salle room;
    private TmsModelFacade model;
    private Thread thread;

    public PerformanceScheduler(MainTMS tms, Salle room, TmsModelFacade model) {
        this.tms = tms;
        this.room = room;
        this.model = model;
    }

    /**
     * Each call starts a new thread and overwrites the thread field; nothing here waits for or
     * stops an earlier run.
     */
    public final void start() {
        ScheduleRefreshTask refreshTask = new ScheduleRefreshTask(this);
        this.thread = new Thread(refreshTask);
        this.thread.start();
    }

    /**
     * Looks at performances from now to the same time tomorrow and returns the auditorium capacity
     * of the first one. It returns -1 when the ticketing type is null or empty, or when no
     * performance is found.
     */
    public final int getCapacity() {
        int result = -1;
        Calendar cal = Calendar.getInstance();
        Date dateFrom = cal.getTime();
        cal = Calendar.getInstance();
        cal.add(Calendar.DAY_OF_MONTH, 1);
        Date dateTo = cal.getTime();
        if (this.model.getTicketingType() != null && !"".equals(this.model.getTicketingType())) {
            ArrayList<Performance> performances = new ArrayList<Performance>();
            performances = MainTMS.getPerformances(this.model, dateFrom, dateTo, this.room);
            Performance perf = null;
            if (performances != null && !performances.isEmpty()) {
                perf = performances.get(0);
            }
            if (perf != null) {
                result = perf.getAuditoriumCapacity();
            }
        }
        return result;
    }

    public final boolean isRunning() {
        return this.running;
    }

    /**
     * Returns an empty vector when ticketing import is off; otherwise one entry per ticketing
     * performance in the range, each marked ready and carrying the room host as its code.
     */
    public final Vector<ScheduleEntry2> getPerformances(Calendar calFrom, Calendar calTo) {
        Date dateFrom = calFrom.getTime();
        Date dateTo = calTo.getTime();
        Vector entries = new Vector();
        Vector<ScheduleEntry2> planning = this.tms.getDatabase().loadPlanning(this.room, calFrom, calTo, true, false, false);
        if (this.model.isTicketingImport()) {
            HashMap<String, EncodedText> filesByname = this.tms.getModel().getCplTicketings();
            ArrayList<Performance> performances = new ArrayList<Performance>();
            performances = MainTMS.getPerformances(this.model, dateFrom, dateTo, this.room);
            boolean allStored = true;
            for (Performance perf : performances) {
                EncodedText encodedText = filesByname.get(perf.getFilmScheduleId());
                ValidationIssue nextShow = new ValidationIssue((short)0, null, "", "");
                // Duration is in seconds: a show from 20:00 to 22:15 gives 8,100,000 ms / 1000 =
                // 8100.
                ScheduleEntry2 entry = new ScheduleEntry2(null, perf.getShowStart(), perf.getTitreSchedule(), Long.valueOf((perf.getShowEnd().getTime()-perf.getShowStart().getTime())/1000L), nextShow);
                entry.setReady(true);
                entry.setExtra(encodedText);
                entry.setName(perf.getFilmScheduleId());
                entry.setType(perf.getFilmDepth());
                entry.setLabel(perf.getFilmVersion());
                entry.setVersion(perf.getFilmTitle());
                entry.setTags(perf.getFilmAudio());
                entry.setWarnings(perf.getFilmFormat());
                entry.setErrors(perf.getFilmPicture());
                entry.setNotes(perf.getFilmSubtitle());
                entry.setCode(this.room.getHost());
                boolean stored = false;
                // A stored entry matches on identical name and exactly equal date, and its booked
                // flag is copied; the loop does not stop at a match, so the last match decides.
                for (ScheduleEntry2 storedEntry : planning) {
                    if (!storedEntry.getName().equals(entry.getName()) || storedEntry.getDate().compareTo(entry.getDate()) != 0) continue;
                    stored = true;
                    entry.setBooked(storedEntry.isBooked());
                }
                if (!stored) {
                    allStored = false;
                }
                entries.add(entry);
            }
            // If any performance lacks a stored counterpart, setThreadScheduleDone is called with
            // false.
            if (!allStored) {
                HypervisorDao.setThreadScheduleDone(this.tms.getDatabase(), null, false);
            }
        }
        return entries;
    }
}
