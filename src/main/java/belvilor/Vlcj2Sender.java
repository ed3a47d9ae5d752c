package belvilor;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import uk.co.caprica.vlcj.binding.internal.libvlc_media_stats_t;
import uk.co.caprica.vlcj.player.MediaPlayer;
import uk.co.caprica.vlcj.player.MediaPlayerEventAdapter;
import uk.co.caprica.vlcj.player.MediaPlayerFactory;
import uk.co.caprica.vlcj.player.headless.HeadlessMediaPlayer;

public class Vlcj2Sender extends IVlcjSender {

	/**
	 * Le player
	 */
	private HeadlessMediaPlayer playerVlcj = null;

	/**
	 * Les options d'emission
	 */
	private final String optionsMP3;

	/**
	 * La playlist de morceaux
	 */
	private Map<String, Long> playlist = new LinkedHashMap<>();

	/**
	 * Le media en cours
	 */
	private String currentMedia;

	/**
	 * La duree du morceau en cours
	 */
	private Long currentDuree = null;

	/**
	 * La position du morceau en cours
	 */
	private int positionMedia;
	private long streamingtimeInSeconde;

	private boolean plFinie;

	private MediaPlayerFactory factory;

	/** Nombre d'octets lus lors du dernier controle */
	int readBytes = 0;

	/**
	 * Le temps de changement de streaming, en minutes
	 */
	private final int tempsChangementStreaming;

	/**
	 * Constructeur
	 * 
	 * @param tempsChangementStreaming
	 * @param adresse
	 * @param port
	 */
	public Vlcj2Sender(final int tempsChangementStreaming, String adresse, int port) {
		super();
		// Every playMedia call streams over RTP to adresse:port as MPEG-TS with a SAP
		// announcement.
		this.optionsMP3 = ":sout=#rtp{dst=" + adresse + ",port=" + port + ",mux=ts,sap}";

		this.tempsChangementStreaming = tempsChangementStreaming;
		factory = new MediaPlayerFactory();
		this.initPlayer();
	}

	/**
	 * Initialisation du player
	 */
	private void initPlayer() {

		playerVlcj = factory.newHeadlessMediaPlayer();

		playerVlcj.addMediaPlayerEventListener(new MediaPlayerEventAdapter() {

			/**
			 * Quand le morceau en cours se termine, on passe au suivant
			 */
			@Override
			public void finished(MediaPlayer mediaPlayer) {

				// positionMedia indexes the next track and wraps to the first after the last; an
				// empty playlist throws ArrayIndexOutOfBoundsException.
				synchronized (Vlcj2Sender.this) {
					if (positionMedia >= playlist.size()) {
						positionMedia = 0;
					}

					Object[] listeMusique = playlist.keySet().toArray();
					currentMedia = (String) (listeMusique[positionMedia++]);
					currentDuree = playlist.get(currentMedia);
				}

				stop();
				play();

			}
		});
		// Every 30 s, if the read byte count has not changed since the previous check, the stream
		// is restarted; the loop ends only once playerVlcj is null.
		Runnable r = new Runnable() {
			@Override
			public void run() {

				// Relance la diffusion si plus aucun octet n'est lu
				while (playerVlcj != null) {
					try {
						Thread.sleep(30 * 1000L);
					} catch (InterruptedException ex) {
						Logger.getLogger(Vlcj2Sender.class.getName()).log(Level.SEVERE, null, ex);
					}
					libvlc_media_stats_t mediaStatistics = playerVlcj.getMediaStatistics();
					if (mediaStatistics != null) {
						if (mediaStatistics.i_read_bytes != readBytes) {
							readBytes = mediaStatistics.i_read_bytes;
						} else {
							stop();
							play();
						}
					}
				}

			}
		};

		Thread t = new Thread(r);
		t.setDaemon(true);
		t.start();
	}

	/**
	 * Demarre l'execution de la musique
	 */
	@Override
	public void play() {
		playerVlcj.playMedia(currentMedia, this.optionsMP3);
	}

	/**
	 * Creer la playlist
	 * 
	 * @param playlist
	 * @param playlistFinie
	 * 
	 */
	@Override
	public void createPlayList(final Map<String, Long> playlist, boolean playlistFinie) {

		synchronized (this) {
			this.playlist = playlist;
			this.positionMedia = 0;
		}

		boolean oldPlaylistFinie = plFinie;
		Long oldCurrentDuree = currentDuree;
		plFinie = playlistFinie;
		// For the first playlist the first entry is selected but not started; play() must be
		// called.
		boolean newPL = currentMedia == null;
		if (newPL) {
			synchronized (this) {
				Object[] listeMusique = playlist.keySet().toArray();
				currentMedia = (String) (listeMusique[positionMedia++]);
				currentDuree = playlist.get(currentMedia);
			}

		} else if (!oldPlaylistFinie) {
			try {
				Thread.sleep(tempsChangementStreaming * 60000);
				synchronized (this) {
					// finished() may have moved on during the wait; the new list starts at its first
					// track.
					this.positionMedia = 0;
					Object[] listeMusique = playlist.keySet().toArray();
					currentMedia = (String) (listeMusique[positionMedia++]);
					currentDuree = playlist.get(currentMedia);
				}
			} catch (InterruptedException ex) {
				Logger.getLogger(Vlcj2Sender.class.getName()).log(Level.SEVERE, null, ex);
			}
			stop();
			play();
		} else if (oldCurrentDuree != null && streamingtimeInSeconde > tempsChangementStreaming * 60) {
			streamingtimeInSeconde = tempsChangementStreaming * 60;
		}
	}

	/**
	 * Arret de la diffusion
	 */
	@Override
	public void stop() {
		playerVlcj.stop();

	}
}
