package fr.ralvedor.tms.modele;

/**
 * Etat d'un service suivi en mode TMS centralise : un cinema distant (son nom) et s'il repond.
 */
public class ServiceStatus {

    private String name;
    private boolean reachable;

    public ServiceStatus(String name, boolean reachable) {
        this.name = name;
        this.reachable = reachable;
    }

    public final String getName() {
        return name;
    }

    public final boolean isReachable() {
        return reachable;
    }
}
