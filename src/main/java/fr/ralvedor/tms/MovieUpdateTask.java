/*
 * Runnable that sends one room's screen status through MainTMS's hypervisorClient; any exception
 * is logged as a hypervisor data error rather than propagated.
 */
package fr.ralvedor.tms;

import fr.ralvedor.tms.modele.Salle;
import fr.ralvedor.tms.util.LogManager;

final class MovieUpdateTask implements Runnable {

    private Salle movie;
    private MainTMS mainTms;

    MovieUpdateTask(MainTMS tms, Salle room) {
        mainTms = tms;
        movie = room;
    }

    @Override
    public final void run() {
        try {
            mainTms.hypervisorClient.sendScreenStatus(movie);
        } catch (Exception ex) {
        	LogManager.logHypervisorDataError(ex);
        }
    }
}
