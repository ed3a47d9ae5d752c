/*
 * Periodic job that keeps each zone's players in line with the zone's playlist. It reloads the
 * zones and the current choice and matches each zone against owner.previousPlaylists with
 * lastIndexOf, which uses AudioArea.equals. A matched zone whose index changed gets a new playlist
 * at once. A zone whose index is the same goes to updateList, where each player is asked what it
 * is playing and is sent a playlist only when needed. A zone with no match in previousPlaylists is
 * skipped. Each matched entry is replaced by the freshly loaded zone, so the next run compares
 * against this one.
 */
package fr.ralvedor.tms.musiqueAmbianceService;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.modele.AudioArea;
import fr.ralvedor.tms.modele.AudioPlayer;
import fr.ralvedor.tms.modele.Choice;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.logging.Level;
import java.util.logging.Logger;

final class PlaylistRefreshTask implements Runnable {

    private MusiqueAmbianceParDefaut owner;

    PlaylistRefreshTask(MusiqueAmbianceParDefaut owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        ArrayList<AudioArea> audioZones;
        audioZones = HypervisorDao.loadAudioZones(owner.dataAccess);
        Choice currentChoice = owner.dataAccess.loadCplInfo(null);
        
        ArrayList<AudioArea> updateList = new ArrayList<AudioArea>();
        
        for (AudioArea zone : audioZones) {
            int previousZoneIndex;
            if ((previousZoneIndex = owner.previousPlaylists.lastIndexOf(zone)) != -1) {
                AudioArea previousZone = owner.previousPlaylists.get(previousZoneIndex);
                // The zone's playlist id differs from the one seen last time, so its players get a
                // new playlist now.
                if (zone != null && previousZone.getIndex() != zone.getIndex()) {
                    ArrayList<AudioPlayer> players = zone.getPlayers();
                    int playlistId;
                    // A new id of -1, or one equal to the current choice, skips this branch.
                    if ((playlistId = zone.getIndex()) != -1 && (currentChoice == null || currentChoice.getIndex() != playlistId)) {
                        Choice choice;
                        // A missing choice, or one with no entries, sends nothing, but the
                        // snapshot below is still updated.
                        if ((choice = owner.dataAccess.loadCplById(playlistId)) != null && !choice.getEntries().isEmpty()) {
                            String trace = "nouvelle playlist : "+ choice.getLabel();
                            Logger.getLogger(MusiqueAmbianceParDefaut.class.getName()).log(Level.WARNING, trace);
                            for (AudioPlayer player : players) {
                                // When no music folder is found, buildFileList returns null, and
                                // that null is passed on to sendPlaylistFiles.
                                LinkedList<String> audioFiles = PlaylistFiles.buildFileList(choice, player.getAddress(), player.getUsername(), player.getPassword());
                                PlaylistFiles.sendPlaylistFiles(player.getAddress(),player.getXbmcLogin(), player.getXbmcPassword(), audioFiles);
                            }
                        }
                    } else if (currentChoice != null && currentChoice.getIndex() == playlistId) {
                        LinkedList<String> audioFiles = new LinkedList<String>();
                        audioFiles.add("/storage/music/224.1.2.3.strm");
                        for (AudioPlayer player : players) {
                            PlaylistFiles.sendPlaylistFiles(player.getAddress(),player.getXbmcLogin(), player.getXbmcPassword(), audioFiles);
                        }
                    }
                } else if(zone != null){
                    updateList.add(zone);
                }
                
                // The stored entry is replaced by the zone just loaded, both for changed and for
                // unchanged zones.
                owner.previousPlaylists.remove(previousZone);
                owner.previousPlaylists.add(zone);
            }
        }
        for(AudioArea zone : updateList){
            ArrayList<AudioPlayer> players = zone.getPlayers();
            int playlistId = zone.getIndex();
            Choice choice = owner.dataAccess.loadCplById(playlistId);
            
            for (AudioPlayer player : players) {
                try {
                    // A zone id of -1 means no query is sent to its players.
                    if (playlistId != -1) {
                        String mediaUrl = HypervisorDao.getCurrentItemLabel(player.getXbmcPassword(), player.getXbmcLogin(), player.getAddress());
                        
                        // The && binds tighter than the ||, so the test reads: choice exists AND
                        // (player reports nothing OR (player is on the stream URL AND the choice
                        // is not default)). A non-default choice whose player is on the stream
                        // gets its files, and a player reporting nothing gets a fresh send.
                        if(choice != null && (mediaUrl == null || "rtp://224.1.2.3:5004/".equals(mediaUrl) && !choice.isDefaultFlag())){
                            // The default branch is reached only when the player reported nothing;
                            // it re-sends the fixed stream file.
                            if(choice.isDefaultFlag()){
                                LinkedList<String> audioFiles = new LinkedList<String>();
                                audioFiles.add("/storage/music/224.1.2.3.strm");
                                PlaylistFiles.sendPlaylistFiles(player.getAddress(),player.getXbmcLogin(), player.getXbmcPassword(), audioFiles);
                            }else{
                                String trace = "nouvelle playlist : "+ choice.getLabel();
                                Logger.getLogger(MusiqueAmbianceParDefaut.class.getName()).log(Level.WARNING, trace);

                                
                                LinkedList<String> audioFiles = PlaylistFiles.buildFileList(choice, player.getAddress(), player.getUsername(), player.getPassword());
                                PlaylistFiles.sendPlaylistFiles(player.getAddress(),player.getXbmcLogin(), player.getXbmcPassword(), audioFiles);
                            }
                        }
                    }
                } catch (Exception ex) {
                    Logger.getLogger(MusiqueAmbianceParDefaut.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        }
    }
}
