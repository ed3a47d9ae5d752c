/*
 * Batch counterpart that opens the association dialog with the searched films and the media key.
 * Picking an existing cinema film sets item and saves the ticketing association at once; otherwise
 * cancelled and results are written for MediaSearchTask to branch on. Exceptions reach
 * invokeAndWait.
 */
package fr.ralvedor.tms.gui.mediatheque;

import java.util.Vector;

final class MediaSelectionTask implements Runnable {
    private Vector results;
    private MediaSearchTask owner;
    MediaSelectionTask(MediaSearchTask mediaSearchTask, Vector newList){
        this.owner = mediaSearchTask;
        this.results = newList;
    }
    public final void run() {
        CinemaAssociationDialog dlg = new CinemaAssociationDialog(owner.owner.tms, true, this.results, 
            owner.owner.items, owner.owner.mediaItem.getDisplayName(), owner.owner, owner.owner.config, owner.owner.mediaItem.getKey(), true);
        if (dlg.isExistingFilmChosen()) {
            owner.owner.item = dlg.getSelectedCinema();
            owner.owner.tms.getModel().saveAssociatedTicketingMovie(owner.owner.server, owner.owner.item, owner.owner.tms.isAdminUser() || owner.owner.tms.isAdminUser());
        } else {
            owner.owner.cancelled = dlg.isNewFilmChosen();
            owner.owner.results = dlg.getAssociatedFilms();
        }
        dlg.dispose();
    }
}
