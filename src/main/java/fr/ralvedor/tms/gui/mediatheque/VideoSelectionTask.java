package fr.ralvedor.tms.gui.mediatheque;

import fr.ralvedor.tms.gui.mediatheque.bddMedias.Video;

import java.util.ArrayList;

/**
 * Runs on the Swing thread; lets the user pick the trailer among the videos found and stores the
 * choice (null when cancelled) in the fetcher's video field. The videos of the media's own
 * provider come first in the dialog's selection.
 */
final class VideoSelectionTask implements Runnable {
    private MediaFetcher owner;
    private ArrayList<Video> videos;

    VideoSelectionTask(MediaFetcher mediaFetcher, ArrayList<Video> videos) {
        this.owner = mediaFetcher;
        this.videos = videos;
    }

    public final void run() {
        String provider = "";
        if (this.owner.mediaItem != null && this.owner.mediaItem.getContentProvider() != null) {
            provider = this.owner.mediaItem.getContentProvider();
        }
        MediaChoiceDialog dlg = new MediaChoiceDialog(this.owner.tms, true, this.videos, provider);
        this.owner.video = dlg.logAndGetSelectedVideo();
        dlg.dispose();
    }
}
