package fr.ralvedor.tms;

import fr.ralvedor.tms.clientHypervisor.HypervisorClient;

import java.util.Timer;

/**
 * Sends pending KDMs to the screens through FileUploadTask.
 */
public final class ClientHypervisorScheduler {

    MainTMS mainTms;
    /** Délai en millisecondes entre deux envois des KDMs. */
    private long period = 3_600_000;
    HypervisorClient hypervisor;

    /**
     * Constructeur.
     * 
     * @param tms référence sur la classe principale
     */
    public ClientHypervisorScheduler(MainTMS tms) {
        super();
        this.mainTms = tms;
        this.hypervisor = tms.getHypervisorClient();
    }

    /**
     * Démarre l'envoi périodique des KDMs.
     */
    public final void start() {
        // Fixed-delay schedule: runs at once, then 3_600_000 ms (one hour) after each run, so a
        // late run shifts all later ones.
        Timer t = new Timer();
        t.schedule(new FileUploadTask(this), 0, period);
    }
}
