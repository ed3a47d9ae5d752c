/*
 * Runs the cinema association dialog in interactive mode with the searched films and the media
 * key. It then copies the new-film flag into cancelled and the associated films into results on
 * the fetcher. Exceptions are reported to the user instead of reaching invokeAndWait.
 */
package fr.ralvedor.tms.gui.mediatheque;

import fr.ralvedor.database.HypervisorDao;

import java.util.Vector;

final class MediaSelectionBackgroundTask implements Runnable {
   private MediaSearchTask owner;
   private Vector results;

   MediaSelectionBackgroundTask(MediaSearchTask mediaSearchTask, Vector newList) {
      this.owner = mediaSearchTask;
      this.results = newList;
   }

   public final void run() {
      try {
         CinemaAssociationDialog dlg = new CinemaAssociationDialog(this.owner.owner.tms, true, this.results, this.owner.owner.items, this.owner.owner.mediaItem.getDisplayName(), this.owner.owner, this.owner.owner.config, this.owner.owner.mediaItem.getKey(), false);
         this.owner.owner.cancelled = dlg.isNewFilmChosen();
         this.owner.owner.results = dlg.getAssociatedFilms();
         dlg.dispose();

      } catch (Exception e) {
         HypervisorDao.showError(e, this.owner.owner.tms);
      }
   }
}
