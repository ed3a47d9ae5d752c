package fr.ralvedor.tms.gui.mediatheque;

import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.modele.Salle;
import fr.ralvedor.webservice.MediaInfosSchedule;
import fr.ralvedor.webservice.ScheduleRefresher;

import java.util.HashMap;
import java.util.Timer;
import java.util.Vector;

/**
 * Planifie la génération des images des écrans e-paper : au démarrage puis toutes les heures,
 * EpaperGenerator met en page les séances de la semaine (rassemblées par un ScheduleRefresher)
 * et les convertit en images.
 */
public final class EPaperScheduler {

    /** Période de génération des images et de rafraîchissement des séances, en ms. */
    static final long REFRESH_PERIOD = 60L * 60L * 1000L;

    /** Rafraîchissement des séances, créé par la première génération. */
    static ScheduleRefresher infosService;

    final MainTMS app;

    /** Séances de la semaine par salle, tenues à jour par infosService. */
    final HashMap<Salle, Vector<MediaInfosSchedule>> schedulesByKey = new HashMap<Salle, Vector<MediaInfosSchedule>>();

    private Timer timer;

    public EPaperScheduler(MainTMS app) {
        this.app = app;
    }

    public final void start() {
        timer = new Timer("epaper-images", true);
        timer.scheduleAtFixedRate(new EpaperGenerator(this), 0L, REFRESH_PERIOD);
    }

    /**
     * Le même film dans une autre version (langue) déjà retenu dans la liste, ou null : les
     * séances d'un même média sont regroupées sur une seule fiche.
     */
    final MediaInfosSchedule findSimilarForeignLanguage(Vector allSchedules, MediaInfosSchedule infos) {
        if (infos.getMediaId() == null) {
            return null;
        }
        for (Object o : allSchedules) {
            MediaInfosSchedule other = (MediaInfosSchedule) o;
            if (infos.getMediaId().equals(other.getMediaId())) {
                return other;
            }
        }
        return null;
    }
}
