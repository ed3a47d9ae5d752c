package belvilor;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.JToggleButton;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import uk.co.caprica.vlcj.component.EmbeddedMediaPlayerComponent;
import uk.co.caprica.vlcj.player.MediaPlayer;

/**
 * Implementation du player de vlcj
 * 
 */
public class Vlcj2Player extends IVlcjPlayer {
	/**
	 * Player embarque de vlcj
	 */
	private EmbeddedMediaPlayerComponent playerVlcj = null;

	/**
	 * A single thread runs the once-a-second refresh of slider and labels; it is stopped in
	 * release().
	 */
	private final ScheduledExecutorService executorService = Executors.newSingleThreadScheduledExecutor();

	/**
	 * Barre de defilement
	 */
	private JSlider positionSlider;

	/**
	 * Records whether playback was running when the slider was grabbed, so the release can restore
	 * that state.
	 */
	private boolean mousePressedPlaying = false;
	/**
	 * Indication du temps deja passe
	 */
	private JLabel timeLabel;

	/**
	 * Indication du temps restant
	 */
	private JLabel remainingTimeLabel;

	/**
	 * Indique si c'est un lecteur de la page HP ou un player dans un champ
	 * d'affichage
	 */
	private final boolean isControle;

	/**
	 * Bouton de commande
	 */
	private final JButton play;

	/**
	 * Bouton de commande
	 */
	private final JButton pause;

	/**
	 * Bouton de commande
	 */
	private final JButton stop;

	/**
	 * Volume sonore
	 */
	private final JSlider volume;

	/**
	 * Bouton de silencieux
	 */
	private final JToggleButton tbtnMute;

	/**
	 * Etat du bouton de silencieux
	 */
	private boolean blnMuteActif;

	/**
	 * url du fichier joue
	 */
	private String strUrl;

	/**
	 * La dimension de la fenetre du player
	 */
	private final Dimension dimension;

	/**
	 * Panel de controle du player
	 */
	private JPanel panelControl;

	/**
	 * True si deja lance une premiere fois
	 */
	private boolean isInit;

	/**
	 * True once the slider listener and the refresh task have been set up by startPlay
	 */
	private boolean isPlayStarted;

	/**
	 * Constructeur du player
	 * 
	 * @param dimension
	 * @param isProgressBar
	 * @param play
	 * @param pause
	 * @param stop
	 * @param volume
	 * @param tbtnMute
	 */
	public Vlcj2Player(Dimension dimension, boolean isProgressBar, final JButton play, final JButton pause,
			final JButton stop, final JSlider volume, final JToggleButton tbtnMute) {
		// Delegates with the overlay left enabled.
		this(dimension, isProgressBar, play, pause, stop, volume, tbtnMute, false);
	}

	/**
	 * Constructeur du player
	 * 
	 * @param dimension
	 * @param isProgressBar
	 * @param play
	 * @param pause
	 * @param stop
	 * @param volume
	 * @param tbtnMute
	 * @param blnNoOverlay
	 */
	public Vlcj2Player(Dimension dimension, boolean isProgressBar, final JButton play, final JButton pause,
			final JButton stop, final JSlider volume, final JToggleButton tbtnMute, boolean blnNoOverlay) {
		super();
		this.dimension = dimension;
		this.isControle = isProgressBar;
		this.stop = stop;
		this.volume = volume;
		this.tbtnMute = tbtnMute;
		this.pause = pause;
		this.play = play;
		// The components must exist before validate and setVisible; listeners are attached last.
		this.initPlayer(blnNoOverlay);
		this.validate();
		this.setVisible(true);
		addEventListeners();
	}

	/**
	 * Initialisation du player
	 */
	private void initPlayer(boolean blnNoOverlay) {
		int verticalPos = 0;
		setLayout(new GridBagLayout());
		if (blnNoOverlay) {
			playerVlcj = new EmbeddedMediaPlayerComponent() {
				@Override
				protected String[] onGetMediaPlayerFactoryArgs() {
					return new String[] { "--nooverlay" };
				}
			};
		} else {
			playerVlcj = new EmbeddedMediaPlayerComponent();
		}

		playerVlcj.getMediaPlayer().setRepeat(isControle);
		playerVlcj.getMediaPlayer().setPlaySubItems(true);
		// Leaves 50 px of width and 200 px of height for the surrounding controls, e.g. 800x600
		// gives 750x400.
		Dimension newDimension = new Dimension((int) dimension.getWidth() - 50, (int) dimension.getHeight() - 200);
		playerVlcj.setPreferredSize(newDimension);

		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = verticalPos++;
		gridBagConstraints.weightx = 1.0;
		// Weight 100 against 5 for the control row gives nearly all extra height to the video.
		gridBagConstraints.weighty = 100.0;
		gridBagConstraints.fill = GridBagConstraints.BOTH;

		this.add(playerVlcj, gridBagConstraints);
		// On ajoute le controleur, uniquement si ce n'est pas un player de la
		// HP
		if (isControle && !isInit) {

			// positionSlider, timeLabel and remainingTimeLabel exist only when isControle, which
			// is why other methods check it before using them; isInit keeps the panel from being
			// added twice.
			gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = verticalPos++;
			gridBagConstraints.weightx = 1.0;
			gridBagConstraints.weighty = 5.0;
			gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
			createControlPanel();

			this.add(panelControl, gridBagConstraints);
			isInit = true;

		}
	}

	/**
	 * Ajout des listeners
	 */
	private void addEventListeners() {
		// Each control is optional; a null one gets no listener.
		if (play != null) {
			play.addActionListener(new java.awt.event.ActionListener() {
				@Override
				public void actionPerformed(java.awt.event.ActionEvent evt) {
					playActionPerformed(evt);
				}
			});
		}

		if (null != stop) {
			stop.addActionListener(new java.awt.event.ActionListener() {
				@Override
				public void actionPerformed(java.awt.event.ActionEvent evt) {
					stopActionPerformed(evt);
				}
			});
		}

		if (null != volume) {
			volume.addChangeListener(new ChangeListener() {
				@Override
				public void stateChanged(ChangeEvent evt) {
					volumeStateChanged(evt);
				}
			});
		}

		if (tbtnMute != null) {
			tbtnMute.addActionListener(new java.awt.event.ActionListener() {
				@Override
				public void actionPerformed(java.awt.event.ActionEvent evt) {
					tbtnMuteActionPerformed(evt);
				}
			});
		}

		if (pause != null) {
			pause.addActionListener(new java.awt.event.ActionListener() {
				@Override
				public void actionPerformed(java.awt.event.ActionEvent evt) {
					pauseActionPerformed(evt);
				}
			});
		}
	}

	/**
	 * Demarre l'execution d'un fichier
	 * 
	 * @param url
	 */
	public void startPlay(String url) {
		strUrl = url;
		this.playerVlcj.getMediaPlayer().playMedia(url);
		if (isControle && !isPlayStarted) {
			// Runs on the first call only, so the mouse listener and the refresh task are added
			// once.
			isPlayStarted = true;
			positionSlider.addMouseListener(new MouseAdapter() {

				@Override
				public void mousePressed(MouseEvent e) {
					// Pauses during the drag and remembers whether playback was running before.
					if (Vlcj2Player.this.playerVlcj.getMediaPlayer().isPlaying()) {
						mousePressedPlaying = true;
						Vlcj2Player.this.playerVlcj.getMediaPlayer().pause();
					} else {
						mousePressedPlaying = false;
					}
					setSliderBasedPosition();
				}

				@Override
				public void mouseReleased(MouseEvent e) {
					setSliderBasedPosition();
					updateUIState();
				}

			});
			// First refresh after 1 s, then every second.
			executorService.scheduleAtFixedRate(new UpdateRunnableVLCJ2(playerVlcj.getMediaPlayer()), 1L, 1L,
					TimeUnit.SECONDS);

		}
	}

	/**
	 * liberation du player
	 */
	public void release() {
		// Stops further refresh runs before the native player is freed; after this playerVlcj is
		// null, so no other method may be called.
		this.executorService.shutdown();
		this.playerVlcj.release();
		this.playerVlcj = null;

		if (stop != null) {
			// Removes every action listener on the button, including ones added by other code.
			for (java.awt.event.ActionListener al : stop.getActionListeners()) {
				stop.removeActionListener(al);
			}

		}

		if (pause != null) {
			for (java.awt.event.ActionListener al : pause.getActionListeners()) {
				pause.removeActionListener(al);
			}

		}
		if (play != null) {
			for (java.awt.event.ActionListener al : play.getActionListeners()) {
				play.removeActionListener(al);
			}

		}
		if (volume != null) {
			for (ChangeListener al : volume.getChangeListeners()) {
				volume.removeChangeListener(al);
			}
		}
		if (tbtnMute != null) {
			for (java.awt.event.ActionListener al : tbtnMute.getActionListeners()) {
				tbtnMute.removeActionListener(al);
			}

		}
		this.setVisible(false);
	}

	/**
	 * Modifie le recadrage du player
	 * 
	 * @param strCrop
	 */
	@Override
	public void setCropGeometry(String strCrop) {
		String newCrop = modifyCrop(strCrop);
		this.playerVlcj.getMediaPlayer().setCropGeometry(newCrop);
	}

	/**
	 * Turns a "WxH+X+Y" crop into right and bottom edges: "640x480+10+20" becomes "650x500+10+20".
	 * Text without exactly one "x" and three "+" parts is returned unchanged; non-numeric parts
	 * throw NumberFormatException.
	 */
	public String modifyCrop(String strCrop) {
		String newCrop = strCrop;
		String[] crop = strCrop.split("x");
		if (crop.length == 2) {
			int width = new Integer(crop[0]);
			String[] crop2 = crop[1].split("\\+");
			if (crop2.length == 3) {

				int height = new Integer(crop2[0]);
				int h = new Integer(crop2[1]);
				int v = new Integer(crop2[2]);
				width += h;
				height += v;
				newCrop = width + "x" + height + "+" + h + "+" + v;
			}
		}
		return newCrop;
	}

	/**
	 * Retourne la hauteur du player
	 * 
	 * @return
	 */
	@Override
	public double getPlayerHeight() {

		return this.playerVlcj.getMediaPlayer().getVideoDimension().getHeight();
	}

	/**
	 * Retourne la largeur du player
	 * 
	 * @return
	 */
	@Override
	public double getPlayerWidth() {
		return this.playerVlcj.getMediaPlayer().getVideoDimension().getWidth();
	}

	/**
	 * Active ou non la saisie du curseur sur le player. Le player a le focus
	 */
	public void setCursorEnabled(boolean booleen) {
		playerVlcj.setCursorEnabled(booleen);
	}

	/**
	 * permet de faire partir ou de continuer la video
	 */
	@Override
	public void play() {
		this.playerVlcj.getMediaPlayer().play();
	}

	/**
	 * permet d'arreter la lecture
	 */
	@Override
	public void stop() {
		this.playerVlcj.getMediaPlayer().stop();
		if (isControle) {
			this.positionSlider.setValue(0);
			// Elapsed time 0 makes the remaining label show the full length.
			this.updateTimeVLCJ2(0, this.playerVlcj.getMediaPlayer().getMediaMeta().getLength());
		}
	}

	/**
	 * permet de mettre en pause la lecture
	 */
	@Override
	public void pause() {
		// Only pauses while playing, so a press when paused or stopped does nothing here.
		if (this.playerVlcj.getMediaPlayer().isPlaying()) {
			this.playerVlcj.getMediaPlayer().pause();
		}
	}

	/**
	 * Modifie le volume sonore
	 * 
	 * @param volume
	 */
	@Override
	public void volume(int volume) {
		// The slider value is doubled, e.g. 50 gives 100.
		this.playerVlcj.getMediaPlayer().setVolume(volume * 2);
	}

	/**
	 * Active ou non le mute
	 * 
	 * @param muted
	 */
	@Override
	public void mute(boolean muted) {
		this.playerVlcj.getMediaPlayer().mute(muted);

	}

	/**
	 * Runnable de mise a jour du temps et de la position de la barre de
	 * defilement
	 */
	private final class UpdateRunnableVLCJ2 implements Runnable {

		/**
		 * Player de vlcj
		 */
		private final MediaPlayer mediaPlayer;

		/**
		 * Constructeur
		 * 
		 * @param mediaPlayer
		 */
		private UpdateRunnableVLCJ2(MediaPlayer mediaPlayer) {
			this.mediaPlayer = mediaPlayer;
		}

		/**
		 * Methode de mise a jour
		 */
		@Override
		public void run() {
			// Values are read on the executor thread; the labels are updated on the EDT because
			// Swing components are not thread-safe.
			final long time = mediaPlayer.getTime();
			// The 0..1 position is scaled to the 0..1000 slider range, e.g. 0.25 gives 250.
			final int position = (int) (mediaPlayer.getPosition() * 1000.0f);
			final long totalTime = mediaPlayer.getMediaMeta().getLength();

			SwingUtilities.invokeLater(new Runnable() {
				/**
				 * MAJ sur l'EDT
				 */
				@Override
				public void run() {
					System.out.println(mediaPlayer.getMediaPlayerState());
					if (mediaPlayer.isPlaying()) {
						updatePositionVLCJ2(position);
						updateTimeVLCJ2(time, totalTime);
					} else {
						// When playback has stopped within 1 s of the end, shows the full length
						// and the slider at its end: total 180000 ms and time 179400 ms differ by
						// 600, giving 00:03:00 elapsed.
						if (totalTime - time < 1000 && totalTime - time > -1000) {
							updateTimeVLCJ2(totalTime, totalTime);
							updatePositionVLCJ2(1000);
						}
					}

				}
			});
		}
	}

	/**
	 * Modifie la position de la barre de defilement
	 * 
	 * @param value
	 */
	private void updatePositionVLCJ2(int value) {
		positionSlider.setValue(value);

	}

	/**
	 * Modifie la position de lecture en fonction du slider
	 */
	private void setSliderBasedPosition() {
		// Slider moves are ignored for media that cannot seek.
		if (!playerVlcj.getMediaPlayer().isSeekable()) {
			return;
		}

		float positionValue = positionSlider.getValue() / 1000.0f;
		// A drag to the far right seeks to 0.99 rather than the very end, e.g. slider 1000 gives
		// 0.99.
		if (positionValue > 0.99f) {
			positionValue = 0.99f;
		}
		playerVlcj.getMediaPlayer().setPosition(positionValue);
	}

	/**
	 * Modifi la position temporelle
	 */
	private void updateUIState() {
		// Playback is started so the new position takes effect; if it was not running before the
		// press, it is paused again after 500 ms. The sleep runs on the EDT from mouseReleased,
		// blocking the UI for that time; an interruption only shortens it.
		if (!playerVlcj.getMediaPlayer().isPlaying()) {
			playerVlcj.getMediaPlayer().play();
			if (!mousePressedPlaying) {
				// Remet en pause si la lecture n'etait pas en cours avant
				try {
					Thread.sleep(500);
				} catch (InterruptedException e) {
				}
				playerVlcj.getMediaPlayer().pause();
			}
		}
		// Realigns the slider with the position the player actually reached.
		int position = (int) (playerVlcj.getMediaPlayer().getPosition() * 1000.0f);
		updatePositionVLCJ2(position);

	}

	/**
	 * MAJ du temps
	 * 
	 * @param millis
	 * @param totalTime
	 */
	private void updateTimeVLCJ2(long millis, long totalTime) {
		long timeInSec = arrondirTemps(millis);
		String time = formatDate(timeInSec);
		timeLabel.setText(time);
		long totalTimeSec = arrondirTemps(totalTime);
		// When the total is below the elapsed time, e.g. an unknown length, the remaining label
		// keeps its previous text.
		if (totalTimeSec >= timeInSec) {
			String remainingTime = formatDate(totalTimeSec - timeInSec);
			remainingTimeLabel.setText(remainingTime);
		}
	}

	/**
	 * Création du panneau de contrôle.
	 */
	private void createControlPanel() {
		timeLabel = new JLabel("00:00:00");
		remainingTimeLabel = new JLabel("00:00:00");
		positionSlider = new JSlider();
		positionSlider.setMinimum(0);
		positionSlider.setMaximum(1000);
		positionSlider.setValue(0);

		panelControl = new JPanel(new BorderLayout());
		panelControl.add(positionSlider, BorderLayout.CENTER);
		panelControl.add(timeLabel, BorderLayout.WEST);
		panelControl.add(remainingTimeLabel, BorderLayout.EAST);
	}

	/**
	 * Retourne le temps sous forme de String a partir d'un long
	 * 
	 * @param time
	 * @return
	 */
	private String formatDate(long time) {
		// convertir le temps en chaine HH:MM:SS
		long hours = time / (60 * 60);
		// Example: 3725 s gives 01:02:05; hours are not wrapped at 24.
		long reste = time % (60 * 60);
		long minutes = reste / 60;
		long secondes = reste % 60;
		String s = String.format("%02d:%02d:%02d", hours, minutes, secondes);
		return s;
	}

	/**
	 * Arrondi un temps en ms à la seconde
	 * 
	 * @param time
	 * @return
	 */
	private long arrondirTemps(long time) {
		long timeInseconde = time / 1000;
		// Only a remainder above 500 rounds up: 1500 ms gives 1 s, 1501 ms gives 2 s. A negative
		// remainder never rounds up.
		if (time % 1000 > 500) {
			timeInseconde++;
		}
		return timeInseconde;
	}

	/**
	 * Action associee au bouton
	 * 
	 * @param evt
	 */
	private void playActionPerformed(java.awt.event.ActionEvent evt) {
		this.play();
	}

	/**
	 * Action associee au bouton
	 * 
	 * @param evt
	 */
	private void pauseActionPerformed(java.awt.event.ActionEvent evt) {
		this.pause();
	}

	/**
	 * Action associee au bouton
	 * 
	 * @param evt
	 */
	private void stopActionPerformed(java.awt.event.ActionEvent evt) {
		this.stop();
	}

	/**
	 * Action associee au slider
	 * 
	 * @param evt
	 */
	private void volumeStateChanged(javax.swing.event.ChangeEvent evt) {
		this.volume(volume.getValue());
		// Moving the volume cancels mute and unchecks the button.
		if (blnMuteActif) {
			blnMuteActif = false;
			tbtnMute.setSelected(blnMuteActif);
			this.mute(blnMuteActif);
		}
	}

	/**
	 * Action associee au bouton
	 * 
	 * @param evt
	 */
	private void tbtnMuteActionPerformed(java.awt.event.ActionEvent evt) {
		// The flag is toggled rather than read from the button; volumeStateChanged is the other
		// place that keeps them in step.
		blnMuteActif = !blnMuteActif;
		this.mute(blnMuteActif);
	}
}
