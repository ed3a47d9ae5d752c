/*
 * Shows a loaded media item on the Swing thread. When the fetcher has a task handler, the handler
 * takes the media and refreshes; otherwise the preferences view shows it; with neither, nothing
 * happens.
 */
package fr.ralvedor.tms.gui.mediatheque;

import fr.ralvedor.tms.modele.MediaInfo;

final class ShowMediaRunnable implements Runnable {
    private MediaSearchTask owner;  
    private MediaInfo media;
    
    ShowMediaRunnable(MediaSearchTask mediaSearchTask, MediaInfo media){
        this.owner = mediaSearchTask;
        this.media = media;
    }
   @Override
    public final void run() {
    if (owner.owner.taskHandler != null) {
    owner.owner.taskHandler.setMedia(media);
    owner.owner.taskHandler.refresh();
    } else if (owner.owner.preferences != null) {
    owner.owner.preferences.showMedia(media, true, true);
    }

    }
}
