package fr.ralvedor.tms;

import fr.ralvedor.tms.modele.TmsModelFacade;

import java.util.Timer;

/**
 * Planifie chaque minute la mise à jour des séances des salles.
 */
public final class MinuteScheduler {

    MainTMS mainTms;
    /** Délai en millisecondes entre deux mises à jour des séances. */
    private long period = 60_000;
    TmsModelFacade settings;

    /**
     * Constructeur.
     * 
     * @param a la fenêtre principale du TMS
     * @param c les préférences
     */
    public MinuteScheduler(MainTMS a, TmsModelFacade c) {
        super();
        this.mainTms = a;
        this.settings = c;
    }

    /**
     * Démarre la mise à jour périodique.
     */
    public final void start() {
        // Non-daemon timer. At fixed rate, runs delayed by a slow update are executed back to back
        // to catch up.
        Timer t = new Timer();
// On lance immédiatement la première mise à jour puis en fonction du délai
        t.scheduleAtFixedRate(new PerformanceListUpdateTask(this), 0, period);
    }
}
