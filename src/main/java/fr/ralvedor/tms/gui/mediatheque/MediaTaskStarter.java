/*
 * Runs processMedia for one media item on a new background thread each time start is called, so
 * the caller does not wait for it.
 */
package fr.ralvedor.tms.gui.mediatheque;

import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.modele.MediaInfo;

public final class MediaTaskStarter {
    private Thread thread;
    MainTMS mainFrame;
    MediaInfo media;
    public MediaTaskStarter(MainTMS mainFrame, MediaInfo media){
        this.mainFrame = mainFrame;
        this.media = media;
    }

    public final void start() {
        MediaTaskRunnable r = new MediaTaskRunnable(this);
        this.thread = new Thread(r);
        this.thread.start();
    }      
}
