/*
 * Opens the cinema association dialog in batch mode with no candidate films and writes the choice
 * back into the fetcher. A chosen existing cinema film is stored as item and saved at once as the
 * ticketing association; otherwise the new-film flag goes into cancelled and the associated films
 * into results. MediaSearchTask runs it through invokeAndWait.
 */
package fr.ralvedor.tms.gui.mediatheque;

final class MediaAutoSelectTask implements Runnable {
    private MediaSearchTask owner;
    
    MediaAutoSelectTask(MediaSearchTask mediaSearchTask){
        this.owner = mediaSearchTask;
    }
    public final void run() {
        CinemaAssociationDialog dlg = new CinemaAssociationDialog(this.owner.owner.tms, true, null, owner.owner.items, this.owner.owner.mediaItem.getDisplayName(), this.owner.owner, this.owner.owner.config, null, true);
        if (dlg.isExistingFilmChosen()) {
            this.owner.owner.item = dlg.getSelectedCinema();
            this.owner.owner.tms.getModel().saveAssociatedTicketingMovie(this.owner.owner.server, this.owner.owner.item, this.owner.owner.tms.isAdminUser() || this.owner.owner.tms.isAdminUser());
        } else {
            this.owner.owner.cancelled = dlg.isNewFilmChosen();
            this.owner.owner.results = dlg.getAssociatedFilms();
        }
        dlg.dispose();
    }
}
