/*
 * Static helpers that push playlists to the audio players of rooms and zones through HypervisorDao
 * and SftpTransfer. Two playlist kinds exist: a fixed one-entry .strm path under /storage/music,
 * and the remote paths that buildFileList returns after uploading missing files. schedulePlaylist
 * either sends right away or arms a per-room Timer that fires DelayedPlaylistTask. It records the
 * room in the static startTimes and timers maps, which restartPlayback and cancelSchedule clear.
 * scheduleDailySync starts a DailyFileSyncTask for a player, and the startup path and
 * refreshPlaylists call it once per qualifying player.
 */
package fr.ralvedor.tms.musiqueAmbianceService;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.modele.AudioArea;
import fr.ralvedor.tms.modele.AudioPlayer;
import fr.ralvedor.tms.modele.Choice;
import fr.ralvedor.tms.modele.MediaInfo;
import fr.ralvedor.tms.modele.MediaSlot;
import fr.ralvedor.tms.modele.Salle;
import fr.ralvedor.tms.modele.persistence.Database;
import fr.ralvedor.tms.modele.persistence.RoomDao;
import fr.ralvedor.tms.serveurs.ShowInfo2;
import fr.ralvedor.tms.serveurs.cache.TabletWebServiceClient;
import fr.ralvedor.tms.util.SftpTransfer;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Timer;
import java.util.logging.Level;
import java.util.logging.Logger;

public class PlaylistFiles {

    /**
     * Room number to scheduled start time in milliseconds; created on the first delayed schedule
     * and null before that.
     */
    private static HashMap<Integer, Long> startTimes;
    /**
     * Room number to its pending Timer; schedulePlaylist keeps at most one per room by cancelling
     * the previous one.
     */
    private static HashMap<Integer, Timer> timers;

    public static void scheduleAllPlaylists(Database dataAccess) {
        Boolean showRooms = false;
        int num = 0;
        ArrayList<Salle> rooms;
        for (Salle salle : rooms = RoomDao.loadRooms(dataAccess, null, showRooms, false)) {
            AudioPlayer audioPlayer;
            // Only address, username and password are checked here; the XBMC login and password
            // used for sending are not.
            if ((audioPlayer = salle.getScreenModel()) != null && audioPlayer.getAddress() != null && audioPlayer.getUsername() != null && audioPlayer.getPassword() != null) {

                LinkedList<String> audioFiles = new LinkedList<String>();
                audioFiles.add("/storage/music/224.1.2.3.strm");
                sendPlaylistFiles(audioPlayer.getAddress(), audioPlayer.getXbmcLogin(), audioPlayer.getXbmcPassword(), audioFiles);
                // Each qualifying room gets its own daily sync timer, whose first run starts at
                // once.
                scheduleDailySync(dataAccess, audioPlayer.getAddress(), audioPlayer.getUsername(), audioPlayer.getPassword());
            } else {
                StringBuilder sb = new StringBuilder();
                sb.append("one or more following parameters are null : \n");
                sb.append("-AdresseIpPlayerAudio\n");
                sb.append("-LoginPlayerAudio\n");
                sb.append("-MdpPlayerAudio\n");
                Logger.getLogger(PlaylistFiles.class.getName()).log(Level.SEVERE, sb.toString());
            }
        }
    }

    /**
     * Renvoie sur le player audio de la salle la playlist du flux par defaut.
     * @param salle salle dans laquelle l'on doit reprendre la lecture.
     * @param nextItem inutilise
     */
    public static void restartPlayback(Salle salle, boolean nextItem) {
        try {
            if (salle.getServer() instanceof TabletWebServiceClient) {
                return;
            }
            AudioPlayer audioPlayer;
            // The assignment in the first operand always runs, so audioPlayer is set for the send
            // below even when the start-time tests fail.
            if ((audioPlayer = salle.getScreenModel()) != null && startTimes != null && startTimes.containsKey(salle.getNumber())) {
                startTimes.get(salle.getNumber()).longValue();
                System.currentTimeMillis();
            }
            LinkedList<String> audioFiles = new LinkedList<String>();
            audioFiles.add("/storage/music/224.1.2.3.strm");
            // With no player model nothing is sent, but the room's start time is still removed
            // below.
            if (audioPlayer != null) {
                sendPlaylistFiles(audioPlayer.getAddress(), audioPlayer.getXbmcLogin(), audioPlayer.getXbmcPassword(), audioFiles);
            }
            // Clearing the start time is done on every path past the tablet check; the pending
            // Timer in timers is left as it is.
            if (startTimes != null && startTimes.containsKey(salle.getNumber())) {
                startTimes.remove(salle.getNumber());
            }
        } catch (Exception ex) {
            Logger.getLogger(PlaylistFiles.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Envoie la playlist d'audio sur l'équipement audio
     *
     * @param ipAddress adresse du player
     * @param login login XBMC du player
     * @param password mot de passe XBMC du player
     * @param filePaths fichiers de la playlist
     */
    public static void sendPlaylistFiles(String ipAddress, String login, String password, List<String> filePaths) {
        try {
            //envoie playlist sur player
            if (HypervisorDao.playPlaylist(ipAddress, filePaths, password, login)) {
                HypervisorDao.openPlaylist(password, login, ipAddress);
                HypervisorDao.setRepeatAll(password, login, ipAddress);
            }
        } catch (MalformedURLException ex) {
            Logger.getLogger(PlaylistFiles.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IOException ex) {
            Logger.getLogger(PlaylistFiles.class.getName()).log(Level.SEVERE, null, ex);
        } catch (Exception ex) {
            Logger.getLogger(PlaylistFiles.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Construit la liste des chemins audio sur le player, en y copiant les fichiers absents.
     *
     * @param choice playlist a diffuser
     * @param ipAddress adresse du player
     * @param username login du player
     * @param password mot de passe du player
     * @return les chemins sur le player, ou null si aucun dossier de musique n'y est trouve
     */
    public static LinkedList<String> buildFileList(Choice choice, String ipAddress, String username, String password) {
        LinkedList<String> audioFiles = new LinkedList<String>();
        // A choice with null entries gives an empty list without any SFTP call, unlike a missing
        // music folder, which gives null.
        if (choice.getEntries() == null) {
            return audioFiles;
        }
        String mediapath = "/media/";
        String musicpath = "/storage/music";
        String subfolder;
        // The music folder is the first subfolder under /media/, and the first one under
        // /storage/music if /media/ yields none.
        if ((subfolder = SftpTransfer.findFirstSubfolder(ipAddress, username, password, mediapath)) == null) {
            subfolder = SftpTransfer.findFirstSubfolder(ipAddress, username, password, musicpath);
        }
        if (subfolder == null) {
            return null;
        }

        for (MediaSlot slot : choice.getEntries()) {
            MediaInfo currentMedia;
            if ((currentMedia = slot.getMedia()) != null) {
                // Type 4 media are added by their stored path as they are, with no local check and
                // no upload.
                if (currentMedia.getMediaType() == 4) {
                    audioFiles.add(currentMedia.getMediaFile());
                } else {
                    File file;
                    // Types 0 and 2 read the local source from the key path; all other types use
                    // the media file.
                    if (currentMedia.getMediaType() != 2 && currentMedia.getMediaType() != 0) {
                        file = new File(currentMedia.getMediaFile());
                    } else {
                        file = new File(currentMedia.getKeyPath());
                    }
                    
                    if (!file.exists()) {
                        // The doubled apostrophe is MessageFormat escaping and prints as one
                        // quote; the logged path is the media file even when the key path was the
                        // one checked.
                        Logger.getLogger(PlaylistFiles.class.getName()).log(Level.SEVERE, "le fichier {0} n''existe pas sur le serveur", currentMedia.getMediaFile());
                        continue;
                    }
                    // Only the local file name is kept, so two sources with the same name map to
                    // one remote path. For example, /a/x.mp3 and /b/x.mp3 both become
                    // <folder>/x.mp3, and only the first is uploaded.
                    String storagePath = subfolder + "/" + file.getName();
                    audioFiles.add(storagePath);
                    // A remote file of that name is never replaced, even if its content differs
                    // from the local one.
                    if (!SftpTransfer.remoteFileExists(ipAddress, username, password, subfolder + "/" + file.getName())) {
                        SftpTransfer.upload(ipAddress, username, password, file.getAbsolutePath(), storagePath);
                    }
                }
            }
        }
        return audioFiles;
    }

    public static void schedulePlaylist( LinkedList<String> audioFiles, Salle salle, ShowInfo2 show) {
        // A null list from buildFileList, meaning no music folder was found, leaves nothing to
        // schedule.
        if (audioFiles == null) {
            return;
        }
        AudioPlayer audioPlayer;
        // A missing or empty address, login or password is logged and ends the call here.
        if ((audioPlayer = salle.getScreenModel()) == null || audioPlayer.getAddress() == null || audioPlayer.getUsername() == null || audioPlayer.getPassword() == null || audioPlayer.getAddress().isEmpty() || audioPlayer.getUsername().isEmpty() || audioPlayer.getPassword().isEmpty()) {
            StringBuilder sb = new StringBuilder();
            sb.append("one or more following parameters are null : \n");
            sb.append("-AdresseIpPlayerAudio\n");
            sb.append("-LoginPlayerAudio\n");
            sb.append("-MdpPlayerAudio\n");
            Logger.getLogger(PlaylistFiles.class.getName()).log(Level.SEVERE, sb.toString());
            return;
        }

        // A second check covers the XBMC credentials, which are the ones used to send; an empty
        // value lands in the else branch below.
        if (!audioPlayer.getAddress().isEmpty() && !audioPlayer.getXbmcLogin().isEmpty() && !audioPlayer.getXbmcPassword().isEmpty() ) {

            Logger.getLogger(PlaylistFiles.class.getName()).log(Level.SEVERE, "preparation des fichiers pour la playlist");
            // The target time is the room's start minus show.getIndex() minutes. For example, a
            // start at 20:00 and an index of 10 give 19:50; at 19:45 the delay is 300000 ms.
            long delay = salle.getStartDate().getTime() - (show.getIndex() * 60 * 1000) - System.currentTimeMillis();
            // If the target time has passed, the list is sent now; no Timer is armed and
            // startTimes is not touched.
            if (delay <= 0) {
                sendPlaylistFiles(audioPlayer.getAddress(), audioPlayer.getXbmcLogin(), audioPlayer.getXbmcPassword(), audioFiles);
                return;
            } else {
                if (startTimes == null) {
                    startTimes = new HashMap<Integer, Long>();
                }
                startTimes.put(salle.getNumber(), salle.getStartDate().getTime());
            }
            // Each delayed schedule gets its own Timer, and so its own thread, which
            // DelayedPlaylistTask fires once.
            Timer timer = new Timer();
            timer.schedule(new DelayedPlaylistTask(audioPlayer, audioFiles), delay);
            
            // When the map already holds a timer for this room, that timer is cancelled, so only
            // the latest schedule per room can fire.
            if(timers == null){
                timers = new HashMap<Integer, Timer>();
            }else if(timers.containsKey(salle.getNumber())){
                timers.get(salle.getNumber()).cancel();
                timers.remove(salle.getNumber());
            }
            
            timers.put(salle.getNumber(), timer);

        } else {
            StringBuilder sb = new StringBuilder();
            sb.append("one or more following parameters are null : \n");
            sb.append("-AdresseIpPlayerAudio\n");
            sb.append("-Login XBMC\n");
            sb.append("-Mdp XBMC\n");
            Logger.getLogger(PlaylistFiles.class.getName()).log(Level.SEVERE, sb.toString());
        }
    }
    
    public static void cancelSchedule(Salle salle){
        // Stops the room's pending send; its entry in startTimes is kept.
        if(timers != null && timers.containsKey(salle.getNumber())){
            timers.get(salle.getNumber()).cancel();
            timers.remove(salle.getNumber());
        }
    }

    /**
     * Launch, once a day, the comparison between the files in the player's music folder and the linked medias
     * @param dataAccess
     * @param address address of the audio player
     * @param remoteDir login of the audio player
     * @param secret password of the audio player
     */
    private static void scheduleDailySync(Database dataAccess, String address, String remoteDir, String secret) {
        Timer timer = new Timer();
        DailyFileSyncTask dailyFileSyncTask = new DailyFileSyncTask(address, remoteDir, secret, dataAccess);
        // The period is 1000 * 60 * 60 * 24 = 86400000 ms, one day, and the delay of 0 starts the
        // first sync at once. Each call adds a separate Timer, so calling twice for one player
        // gives two daily syncs.
        timer.scheduleAtFixedRate(dailyFileSyncTask, 0, (1000 * 60) * 60 * 24);
    }

    /**
     * Start the playlist in each audioPlayer.
     * 
     * @param dataAccess
     * @param audioAreas 
     */
    public static void refreshPlaylists(Database dataAccess, ArrayList<AudioArea> audioAreas) {
        for(AudioArea audioArea : audioAreas){
            ArrayList<AudioPlayer> audioPlayers = audioArea.getPlayers();
            // The zone's index is used as the playlist id to load the zone's own choice.
            Choice choice = dataAccess.loadCplById(audioArea.getIndex());
            if (audioPlayers != null) {
                for (AudioPlayer ap : audioPlayers) {
                    // A player that is null or lacks address, username or password is logged and
                    // skipped; the zone's other players still run.
                    if (ap == null || ap.getAddress() == null || ap.getUsername() == null || ap.getPassword() == null) {
                        StringBuilder sb = new StringBuilder();
                        sb.append("one or more following parameters are null : \n");
                        sb.append("-AdresseIpPlayerAudio\n");
                        sb.append("-LoginPlayerAudio\n");
                        sb.append("-MdpPlayerAudio\n");
                        Logger.getLogger(PlaylistFiles.class.getName()).log(Level.SEVERE, sb.toString());
                        continue;
                    }
                    // The current choice is loaded again for every player.
                    Choice salleChoice = dataAccess.loadCplInfo(null);
                    // A zone whose playlist is the current choice gets the fixed stream file and a
                    // daily sync; any other zone gets its own files, but only when its choice has
                    // entries.
                    if (salleChoice.getIndex() == audioArea.getIndex()) {
                        LinkedList<String> audioFiles = new LinkedList<String>();
                        audioFiles.add("/storage/music/224.1.2.3.strm");
                        sendPlaylistFiles(ap.getAddress(), ap.getXbmcLogin(), ap.getXbmcPassword(), audioFiles);
                        scheduleDailySync(dataAccess, ap.getAddress(), ap.getUsername(), ap.getPassword());
                    } else if(choice != null && choice.getEntries() != null && !choice.getEntries().isEmpty()){
                        LinkedList<String> audioFiles = buildFileList(choice, ap.getAddress(), ap.getUsername(), ap.getPassword());
                        // Null means no music folder was found on the player, so nothing is sent.
                        if(audioFiles != null){
                            sendPlaylistFiles(ap.getAddress(), ap.getXbmcLogin(), ap.getXbmcPassword(), audioFiles);
                        }
                    }
                }
            }
        }
    }
}
