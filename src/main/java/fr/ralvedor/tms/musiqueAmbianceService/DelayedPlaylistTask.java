/*
 * One-shot timer task that sends a stored file list to a stored audio player, using that player's
 * XBMC login and password. PlaylistFiles.schedulePlaylist creates it and schedules it after a
 * delay.
 */
package fr.ralvedor.tms.musiqueAmbianceService;

import fr.ralvedor.tms.modele.AudioPlayer;

import java.util.LinkedList;
import java.util.TimerTask;

final class DelayedPlaylistTask extends TimerTask {

    private AudioPlayer item;
    private LinkedList files;

    DelayedPlaylistTask(AudioPlayer item, LinkedList files) {
        this.item = item;
        this.files = files;
    }

    @Override
    public final void run() {
        PlaylistFiles.sendPlaylistFiles(item.getAddress(), item.getXbmcLogin(), item.getXbmcPassword(), files);
    }
}
