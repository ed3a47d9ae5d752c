package fr.ralvedor.tms;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.modele.ProgressState;

import java.util.Date;

/**
 * Met en pause la lecture sur le serveur de la salle pendant la duree 
 * demandee, puis la reprend.
 * 
 */
final class PauseTask implements Runnable {
    /**
     * Objet proprietaire de la tache.
     */
    private PlaybackMonitor owner;

    /** 
     * Cree une nouvelle tache de pause.
     * 
     */  
    PauseTask(PlaybackMonitor owner) {
        this.owner = owner;
    }

    /** 
     * Lance la pause puis reprend la lecture sur le serveur de la salle.
     * 
     */
    public final void run() {
        ProgressState state = owner.session.getCounter();
        try {
            // To pause, stop the stream
            owner.session.getServer().reconnect();
            // State 2 marks the pause and 0 marks playback resumed.
            state.setState((byte) 2);
            // record the pause start time
            state.setCount(new Date().getTime());
            // A duration of -1 means pause until interrupted. Sleeping Long.MAX_VALUE ms never
            // ends in practice.
            if (state.getStart() == -1) {
                // pause totale
                Thread.sleep(Long.MAX_VALUE);
                return;
            }
            // Duration is in seconds, e.g. 90 gives 90000 ms.
            Thread.sleep(state.getStart() * 1000);
            // To resume
            owner.session.getServer().refresh();
            state.setState((byte) 0);
            return;
        } catch (InterruptedException ex) {
            // To resume
            try {
                // An interruption ends the pause early. The state is reset to 0 in finally even if
                // resume fails.
                owner.session.getServer().refresh();
                owner.session.setState((byte) 2);
                owner.session.notifyChange((byte) 1);
            } catch (Exception e) {
                HypervisorDao.handleException(e, null, false, null);
                return;
            } finally {
                state.setState((byte) 0);
            }
            return;
        } catch (Exception e) {
            // ne rethrow pas
        	HypervisorDao.handleException(e, null, false, null);
        }
    }
}
