/*
 * Arms PlayoutTask on a named timer every refreshPeriod (600000 ms, ten minutes) and offers it two
 * helpers: refreshSchedules, which runs a PerformanceScheduler for every screen and waits up to
 * ten minutes for them, and updateSchedule, which swaps a server schedule entry for a new
 * playlist. The screens and database fields are read once in the constructor. fileLists and
 * refreshing are state shared with PlayoutTask across runs.
 */
package fr.ralvedor.tms;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.gui.PerformanceScheduler;
import fr.ralvedor.tms.modele.ItemDetails;
import fr.ralvedor.tms.modele.Salle;
import fr.ralvedor.tms.modele.TmsModelFacade;
import fr.ralvedor.tms.modele.persistence.PlaylistDao;
import fr.ralvedor.tms.modele.persistence.ScheduleDao;
import fr.ralvedor.tms.serveurs.BinaryValue;
import fr.ralvedor.tms.serveurs.ChannelItem;
import fr.ralvedor.tms.serveurs.ScheduleEntry2;
import fr.ralvedor.tms.serveurs.ShowInfo2;
import fr.ralvedor.tms.util.LogManager;
import fr.ralvedor.tms.webservice.weischer.modele.response.FileList;
import fr.ralvedor.tms.webservice.weischer.modele.response.FutureShowListResponse;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Timer;
import java.util.Vector;

public final class WeischerScheduler {

    /**
     * Public and mutable; PlayoutTask places it between the playlist name and the screen number in
     * a playlist note.
     */
    public static String contentLabel = " Weischer ";
    MainTMS mainTms;
    /** Délai en millisecondes entre deux synchronisations. */
    private long refreshPeriod = 600000;
    ItemDetails database;
    ArrayList<Salle> screens;
    TmsModelFacade settings;
    /**
     * Files already queued for download; PlayoutTask skips files found here, and removeFileList
     * takes entries out.
     */
    ArrayList<FileList> fileLists = new ArrayList<FileList>();
    /**
     * Set by updateSchedule and cleared at the start of each PlayoutTask run; while true, that run
     * does not delete unscheduled playlists.
     */
    boolean refreshing;

    public WeischerScheduler(MainTMS a, TmsModelFacade c) {
        this.mainTms = a;
        this.settings = c;
        database = mainTms.getWeischerDetails();
        screens = mainTms.getRooms();
    }

    /**
     * Démarre le déclenchement périodique de la synchronisation.
     */
    public final void start() {
        if (database == null) {
            return;
        }
        Timer t = new Timer("Weischer-send-schedule");
        // The first run starts at once, and later runs keep a fixed rate of refreshPeriod.
        t.scheduleAtFixedRate(new PlayoutTask(this), 0, refreshPeriod);
    }

    /**
     * Send schedule to each screen
     */
    final boolean refreshSchedules() {
        // All schedulers are started before any is awaited, so the screens refresh in parallel.
        ArrayList<PerformanceScheduler> schedulers = new ArrayList<PerformanceScheduler>();
        for (Salle screen : screens) {
            PerformanceScheduler scheduler = new PerformanceScheduler(mainTms, screen, settings);
            scheduler.start();
            schedulers.add(scheduler);
        }
        boolean incomplete = false;
        long timeStart = System.currentTimeMillis();
        // Checks once a second whether any scheduler is still running, and stops as soon as none
        // is or when 600000 ms (ten minutes) have passed since the start.
        do {
            boolean anyRuning = false;
            try {
                Thread.sleep(1000);
            } catch (Exception ex) {
                HypervisorDao.handleException(ex, mainTms, false, null);
            }
            for (PerformanceScheduler scheduler : schedulers) {
                if (scheduler.isRunning()) {
                    anyRuning = true;
                    break;
                }
            }
            long now = System.currentTimeMillis();
            if (now - timeStart >= 600000L) {
                incomplete = true;
            }
            if (!anyRuning) {
                break;
            }
        } while (!incomplete);
        // supprimer les playlists orphelines
        ScheduleDao.deleteOrphanPlaylists(mainTms.getDatabase());
        ScheduleDao.deleteOrphanDisplayProperties(mainTms.getDatabase());
        if (incomplete) {
            LogManager.logWeischer("ERROR DURING REFRESH SCHEDULE");
        }
        // True means the wait ran out with a scheduler still running; PlayoutTask then ends its
        // run.
        return incomplete;
    }

    public final void removeFileList(FileList list) {
        try {
            this.fileLists.remove(list);
        } catch (Exception e) {
            HypervisorDao.handleException(e, mainTms);
        }

    }

    /**
     * Remplace dans la salle la séance correspondant à la réponse par une séance de la playlist donnée.
     */
    void updateSchedule(FutureShowListResponse response, SimpleDateFormat format, Vector<ScheduleEntry2> schedules,
            Salle screen, ChannelItem playlist, ShowInfo2 show) throws ParseException {
        Date date = format.parse(response.getStartTime());
        // Set before any match is tried, so it stays true even when no entry is replaced.
        refreshing = true;
        ScheduleEntry2 removed = null;
        for (ScheduleEntry2 entry : schedules) {
            BinaryValue alias = PlaylistDao.findGenericParentId(mainTms.getDatabase(), null, entry.getRoom());
            // An entry matches when its date equals the response's start and the response's TMS id
            // equals either its own id or its generic parent id; && binds before ||. Only the
            // first match is handled.
            if (entry.getDate().compareTo(date) != 0
                    || !response.getTmsShowInfo().equals(entry.getRoom().toString())
                            && !response.getTmsShowInfo().equals(alias.toString())) {
                continue;
            }
            try {
                LogManager.logWeischer("SCHEDULE REMOVE " + entry.getDate().toString() + " PLAYLIST " + entry.getTitle());
                // If sending the entry throws, removed stays null and no new show is added.
                screen.getServer().sendTo(entry, mainTms);
                removed = entry;
            } catch (Exception e) {
                HypervisorDao.handleException(e, mainTms);
            }
            break;
        }
        try {
            if (removed != null) {
                LogManager.logWeischer("SCHEDULE ADD " + date.toString() + " PLAYLIST " + playlist.getName());
                ShowInfo2 removedShow = mainTms.getDatabase().loadPlaylist(removed.getTitle());
                Date removedDate = HypervisorDao.adjustShowDate(mainTms, date, removedShow);
                // The gap between the start and its adjusted date is applied to the new show. For
                // example, if adjustShowDate returns a date 8 minutes after the start, the new
                // show is computed from the start minus 8 minutes and then adjusted for the new
                // playlist.
                long toMinutes = Duration.between(date.toInstant(), removedDate.toInstant()).toMinutes();
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                calendar.add(Calendar.MINUTE, -(int) toMinutes);
                Date startDate = HypervisorDao.adjustShowDate(mainTms, calendar.getTime(), show);
                screen.getServer().scheduleShow(mainTms, playlist.getOwner(), startDate, false, show.getNote(),
                        show.getDuration(), null, screen.getParentServer());
            }
        } catch (Exception e) {
            HypervisorDao.handleException(e, mainTms);
        }
    }
}
