/*
 * Streams a playlist of media without a video window, sending each track over RTP to the given
 * address and port, and loops back to the start when the list ends. The player's finished event
 * moves on to the next track, while createPlayList swaps in a new list. Both lock on the instance,
 * so the list, index and current media change together.
 */
package belvilor;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import uk.co.caprica.vlcj.player.MediaPlayer;
import uk.co.caprica.vlcj.player.MediaPlayerEventAdapter;
import uk.co.caprica.vlcj.player.MediaPlayerFactory;
import uk.co.caprica.vlcj.player.headless.HeadlessMediaPlayer;

/**
 * Classe permettant d'émettre du média avec VLCJ. 
 * Le sender n'a pas d'interface il ne peut donc pas être contrôlé
 */
public class Vlcj1Sender extends IVlcjSender {
    private HeadlessMediaPlayer mediaPlayer;
    private MediaPlayerFactory mediaPlayerFactory = null;
    private Map<String ,Long > playlist = new LinkedHashMap<>();
    private String currentMedia;
    /**
     * Index of the next track to play; currentMedia holds the one before it.
     */
    private int positionMedia;
    private final String optionsMP3; 
    private boolean currentPlFinie;
    private final int tempsChangementStreaming;
    

    public Vlcj1Sender(int tempsChangementStreaming, String adresse, int port) {
        super();
        // Passed with every playMedia call, so every track goes to the same RTP destination as a
        // TS mux.
        optionsMP3 = ":sout=#rtp{dst=" + adresse + ",port=" + port + ",mux=ts}";
        mediaPlayerFactory = new MediaPlayerFactory();
        mediaPlayer = mediaPlayerFactory.newHeadlessMediaPlayer();
        this.tempsChangementStreaming = tempsChangementStreaming;
        mediaPlayer.addMediaPlayerEventListener(new MediaPlayerEventAdapter() {

            @Override
            public void finished(MediaPlayer mediaPlayer) {
                synchronized (Vlcj1Sender.this) {
                // Si la lecture de la player list est terminée on la recommence
                if (positionMedia >= playlist.size())
                    positionMedia = 0;
                Object[] listeMusique = playlist.keySet().toArray();
                currentMedia = (String) listeMusique[positionMedia++];
                stop();
                play();
                }
            }
        });
    }
    
    @Override
    public void stop() {
        mediaPlayer.stop();
    }

    @Override
    public void play() {
        mediaPlayer.playMedia(currentMedia, optionsMP3);
    }
    
    public void createPlayList(Map<String ,Long > playlist, boolean playlistFinie) {
        // Only true on the first call, which sets currentMedia but starts nothing, so play() must
        // be called afterwards.
        boolean newPL = (currentMedia == null);
        
        if(!newPL) {
            //permet d'attendre le délai avant de changer un contenu d'un même streaming
            if(!currentPlFinie) {
                try {
                    // Sleeps tempsChangementStreaming times 6000 ms outside the lock, so finished
                    // can keep moving through the old list during the wait.
                    Thread.sleep(this.tempsChangementStreaming * 6000);
                } catch (InterruptedException ex) {
                    Logger.getLogger(Vlcj1Sender.class.getName()).log(Level.SEVERE, null, ex);
                }
           }
        }
        synchronized (this) {
            this.playlist = playlist;
            positionMedia = 0;
            Object[] listeMusique = playlist.keySet().toArray();
            // The map must not be empty, or index 0 throws.
            currentMedia = (String) listeMusique[positionMedia++];
            if(!newPL) {
                stop();
                play();
            }
        }
        currentPlFinie = playlistFinie;
    }

}
