package fr.ralvedor.tms.gui.mediatheque;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.modele.MediaInfo;

import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

/**
 * Suit la diffusion programmée des médias (affichage) : au démarrage puis toutes les heures,
 * chaque média dont la période de diffusion a commencé ou s'est terminée depuis le passage
 * précédent est traité par le modèle (MediaTaskStarter), pour que les afficheurs le prennent ou
 * le retirent.
 */
public final class MediaScheduler {

    /** Période de la vérification, en ms. */
    private static final long PERIOD = 60L * 60L * 1000L;

    final MainTMS mainTms;
    private Timer timer;
    /** Instant du passage précédent ; null avant le premier. */
    private Date lastRun;

    public MediaScheduler(MainTMS mainTms) {
        this.mainTms = mainTms;
    }

    public final void start() {
        timer = new Timer("media-scheduler", true);
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                checkSchedules(new Date());
            }
        }, 0L, PERIOD);
    }

    /** Traite les médias dont la diffusion a changé d'état entre le passage précédent et now. */
    final void checkSchedules(Date now) {
        try {
            Date since = lastRun;
            lastRun = now;
            for (int type = 0; type <= 4; type++) {
                Vector<MediaInfo> medias = mainTms.getModel().getFilteredMedias(type, false);
                if (medias == null) {
                    continue;
                }
                for (MediaInfo media : medias) {
                    if (media.getEnabled() && (changed(media.getStartDate(), since, now) || changed(media.getEndDate(), since, now))) {
                        new MediaTaskStarter(mainTms, media).start();
                    }
                }
            }
        } catch (Exception e) {
            HypervisorDao.showError(e, mainTms);
        }
    }

    /** The date is passed and falls after the previous run (any past date on the first run). */
    private static boolean changed(Date date, Date since, Date now) {
        return date != null && !date.after(now) && (since == null || date.after(since));
    }
}
