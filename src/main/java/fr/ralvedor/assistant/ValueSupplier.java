package fr.ralvedor.assistant;

import fr.ralvedor.tms.modele.persistence.Database;
import fr.ralvedor.tms.util.taskdialog.BackgroundTask;

/**
 * Tache de fond construisant le PlaylistDao du dialog proprietaire.
 */
final class ValueSupplier extends BackgroundTask {

    private CalibrationDialog2 owner;
    private Database source;

    /**
     * Constructeur.
     * 
     * @param owner Le dialog proprietaire
     * @param source  La base de donnees
     */
    ValueSupplier(CalibrationDialog2 owner, Database source) {
        this.owner = owner;
        this.source = source;
    }
    
    @Override
    public final Object doInBackground() {
        // The owner's fields are read when the task runs, not when it is built. The new dao is the
        // task's result.
        return new PlaylistDao(owner.owner, owner.mode, owner, owner.room, owner.title, owner.server);
    }
}
