/*
 * Entry point of the ambient music service. It opens the database, builds a file-to-duration
 * playlist from the current choice and streams it with a VLCJ sender picked by configuration. It
 * then pushes the stream playlist and daily sync to each room player and zone playlists to the
 * zone players. Two single-thread schedulers then run PlaylistReloadTask and PlaylistRefreshTask
 * at the configured frequency. These tasks share this object's dataAccess, playerSender,
 * previousPlaylists and currentPlaylist. The main thread then blocks for good.
 */
package fr.ralvedor.tms.musiqueAmbianceService;

import belvilor.IVlcjSender;
import belvilor.Vlcj1Sender;
import belvilor.Vlcj2Sender;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.modele.AudioArea;
import fr.ralvedor.tms.modele.Choice;
import fr.ralvedor.tms.modele.ConfigSettings;
import fr.ralvedor.tms.modele.MediaInfo;
import fr.ralvedor.tms.modele.MediaSlot;
import fr.ralvedor.tms.modele.TmsException;
import fr.ralvedor.tms.modele.persistence.Database;
import fr.ralvedor.tms.util.LogManager;
import fr.ralvedor.tms.util.Messages;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Service de musique d'ambiance : diffuse la playlist par defaut et tient a jour
 * les playlists des players audio.
 */
public class MusiqueAmbianceParDefaut{

    /**
     * Stays empty unless a first command-line argument supplies the configuration path passed to
     * Database.initialize.
     */
    private static String configPath = "";
    /**
     * The last choice given to buildPlayList, kept so a later call can tell by index that nothing
     * changed.
     */
    private Choice currentPlaylist = null;
    /**
     * Runs PlaylistReloadTask; being single-threaded, one reload never overlaps the next.
     */
    private ScheduledExecutorService playlistScheduler = Executors.newSingleThreadScheduledExecutor();
    /**
     * Runs PlaylistRefreshTask on its own thread, so it can run at the same time as the reload
     * task.
     */
    private ScheduledExecutorService reloadScheduler = Executors.newSingleThreadScheduledExecutor();
    Database dataAccess;
    /**
     * Snapshot of the audio zones as last seen; filled at startup and rewritten entry by entry by
     * PlaylistRefreshTask to detect playlist changes.
     */
    ArrayList<AudioArea> previousPlaylists = new ArrayList<AudioArea>();
    IVlcjSender playerSender;
    

    /**
     * Fonction principale
     *
     * @param args the command line arguments
     */
    public final static void main(String[] args) {

        if (args.length > 0) {
            configPath = args[0];
        }

        //config les logeurs
        LogManager.setupLogging("Soundberry");
        try {
            //load internalisation
            Messages.loadBundles();
            
            MusiqueAmbianceParDefaut application = new MusiqueAmbianceParDefaut();
            application.dataAccess = new Database(null);

            // Nothing below can run without the database, so the error is reported and the process
            // exits with a non-zero status.
            if (!application.dataAccess.initialize(configPath)) {
                Exception e = new Exception(Messages.getMessage("MSG_BDD_INACCESSIBLE"));
                HypervisorDao.handleException(e, null, false, null);
                System.exit(1);
            }

            // On this first call currentPlaylist is still null, so buildPlayList always returns a
            // map here, never null, and isEmpty below is safe.
            Choice choice = application.dataAccess.loadCplInfo(null);
            Map<String, Long> playlist = application.buildPlayList(choice);

            HypervisorDao.initVlc();

            boolean isRepeat = true;
            // A timestamp of -1 turns off repeat for the streamed playlist; any other value keeps
            // it on.
            if(choice.getTimestamp() == -1){
                isRepeat = false;
            }
            
            int maxStreamTime = ConfigSettings.getStreamingMaxTime();
            String streamingAdress = ConfigSettings.getPreShowMusicAddress();
            int streamingPort = ConfigSettings.getPreShowMusicPort();
            
            IVlcjSender sender = null;
            // The configured VLCJ version chooses the sender class: 1 for Vlcj1Sender, 2 for
            // Vlcj2Sender.
            if(ConfigSettings.getVlcjVersion() == 1){
                sender = new Vlcj1Sender(maxStreamTime, streamingAdress, streamingPort);
            }else if(ConfigSettings.getVlcjVersion() == 2){
                sender = new Vlcj2Sender(maxStreamTime, streamingAdress, streamingPort);
            }
            application.playerSender = sender;
                    
            // An empty playlist is not handed to the sender; playback still starts below.
            if (!playlist.isEmpty()) {
                application.playerSender.createPlayList(playlist, isRepeat);
            }

            // The first delay and the period are both the read frequency in minutes; with 5, the
            // first reload runs 5 minutes after startup and then every 5 minutes.
            application.playlistScheduler.scheduleAtFixedRate(new PlaylistReloadTask(application), ConfigSettings.getMusicReadFrequency(), ConfigSettings.getMusicReadFrequency(), TimeUnit.MINUTES);
            application.playerSender.play();
            // Waits 2 seconds after playback starts before the room and zone players are
            // contacted.
            Thread.sleep(2000);

            PlaylistFiles.scheduleAllPlaylists(application.dataAccess);

            if (application.dataAccess != null) {
                // Baseline snapshot that PlaylistRefreshTask compares against on its first run.
                application.previousPlaylists = HypervisorDao.loadAudioZones(application.dataAccess);
            }
            PlaylistFiles.refreshPlaylists(application.dataAccess, application.previousPlaylists);
            application.reloadScheduler.scheduleAtFixedRate(new PlaylistRefreshTask(application), ConfigSettings.getMusicReadFrequency(), ConfigSettings.getMusicReadFrequency(), TimeUnit.MINUTES);
            
            // Joining its own thread never returns unless the thread is interrupted; the service
            // then runs on the scheduler threads.
            Thread.currentThread().join();

        } catch (InterruptedException ex) {
            Logger.getLogger(MusiqueAmbianceParDefaut.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Construit la playlist (fichier -> duree) du choix donne.
     *
     * @return null si ce choix est deja la playlist courante
     */
    final Map<String, Long> buildPlayList(Choice choice) {
        // Only the index is compared, so a choice whose entries changed but whose index is the
        // same still returns null.
        if (currentPlaylist != null && currentPlaylist.getIndex() == choice.getIndex()) {
            return null;
        } else {
            // The choice is recorded before the map is built, so a later call with the same index
            // returns null even when this call yields an empty map.
            currentPlaylist = choice;
        }
        // LinkedHashMap keeps the entry order; a file path that appears twice keeps its first
        // position and the duration of its last entry.
        Map<String, Long> playlist = new LinkedHashMap<String, Long>();
        if (choice.getEntries() != null) {
            for (MediaSlot slot : choice.getEntries()) {
                MediaInfo currentMedia;
                if ((currentMedia = slot.getMedia()) != null) {
                    // Media of type 3 are added only if their file exists on this machine; every
                    // other type is added without a check. For example, entries A (type 3, file
                    // absent) and B (type 1) give the map {B: duration of B}.
                    if (currentMedia.getMediaType() == 3) {
                        if (new File(currentMedia.getMediaFile()).exists()) {
                            playlist.put(currentMedia.getMediaFile(), currentMedia.getDuration());
                        }
                    } else {
                        playlist.put(currentMedia.getMediaFile(), currentMedia.getDuration());
                    }
                }
            }
        }
        return playlist;
    }
}
