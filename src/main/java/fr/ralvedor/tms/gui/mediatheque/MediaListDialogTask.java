/*
 * Opens the poster choice dialog with the given films and the fetcher's running flag, poster
 * source and config, then copies the chosen poster into the fetcher and disposes the dialog.
 */
package fr.ralvedor.tms.gui.mediatheque;

import java.util.ArrayList;

final class MediaListDialogTask implements Runnable {
    private MediaFetcher owner;
    /**
     * Held by reference as given to the constructor and passed to the dialog unchanged.
     */
    private ArrayList films;
    MediaListDialogTask(MediaFetcher mediaFetcher, ArrayList films){
        this.owner = mediaFetcher;
        this.films = films;        
    }
    /**
     * Runs on the Swing thread; selectedPoster holds the dialog's choice once run returns.
     */
    public final void run() {
        PosterChoiceDialog dlg = new PosterChoiceDialog(this.owner.tms, this.owner.running, this.films, this.owner.config.getPosterSource(), this.owner.config);
        this.owner.selectedPoster = dlg.getSelectedPoster();
        dlg.dispose();
    }
}
