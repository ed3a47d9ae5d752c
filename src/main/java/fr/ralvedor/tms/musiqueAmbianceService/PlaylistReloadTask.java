/*
 * Periodic job on the owner's playlistScheduler that refreshes the streamed playlist. It reloads
 * the current choice and skips it when it is null or has no entries. Otherwise it passes the
 * choice to owner.buildPlayList and hands any non-null result to playerSender. A timestamp of -1
 * turns repeat off.
 */
package fr.ralvedor.tms.musiqueAmbianceService;

import fr.ralvedor.tms.modele.Choice;

import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

final class PlaylistReloadTask implements Runnable{

    private MusiqueAmbianceParDefaut owner;
    PlaylistReloadTask(MusiqueAmbianceParDefaut owner){
        this.owner = owner;
    }
    @Override
    public final void run() {

        Choice choice;
        if ((choice = owner.dataAccess.loadCplInfo(null)) != null && !choice.getEntries().isEmpty()) {

            Map<String, Long> playlist = owner.buildPlayList(choice);
            boolean isRepeat = true;
            if(choice.getTimestamp() == -1){
                isRepeat = false;
            }
            // Null means the choice has the same index as the last one built, so the stream is
            // left alone.
            if (playlist != null) {
                String trace = "nouvelle playlist : "+ choice.getLabel();
                Logger.getLogger(MusiqueAmbianceParDefaut.class.getName()).log(Level.WARNING, trace);
                owner.playerSender.createPlayList(playlist, isRepeat);
            }
        }
    }
    
}
