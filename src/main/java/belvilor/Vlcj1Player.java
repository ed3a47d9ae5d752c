package belvilor;

import java.awt.BorderLayout;
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.JToggleButton;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import uk.co.caprica.vlcj.player.MediaPlayer;
import uk.co.caprica.vlcj.player.MediaPlayerFactory;
import uk.co.caprica.vlcj.player.embedded.DefaultFullScreenStrategy;
import uk.co.caprica.vlcj.player.embedded.EmbeddedMediaPlayer;

/**
 * Classe permettant de lire un média avec la bibliothèque vlcj version 1
 *
 */
public class Vlcj1Player extends IVlcjPlayer  {

    private EmbeddedMediaPlayer mediaPlayer;
    private JSlider positionSlider; //barre permettant de gérer la progression du média
    private boolean mousePressedPlaying = false; //si l'usager déplace la barre et que le média est en lecture
    private JLabel timeLabel, remainingTimeLabel; //labels affichant le temps écoulé et le temps restant
    private boolean isControle;
    private final ScheduledExecutorService executorService = Executors.newSingleThreadScheduledExecutor();
    private JSlider volume;
    private JToggleButton tbtnMute;
    private boolean blnMuteActif;
    private MediaPlayerFactory mediaPlayerFactory;
    private boolean isPlayStarted; //vrai dès que la tâche de mise à jour est planifiée

    
    /* Constructeur
     *
     * parent : l'éditeur en cours
     * isControle : vrai si l'on souhaite avoir les contrôles, faux sinon
     * videoSize: taille du panneau contenant la vidéo
     * sldVolume: barre indiquant le niveau du volume
     * panneauVolume : Bouton ON/OFF activant ou non la coupure du son
     */
    public Vlcj1Player(Window parent, boolean isControle, Dimension videoSize, JSlider sldVolume, JToggleButton panneauVolume) {
        this.volume = sldVolume;
        if(null != sldVolume){
            sldVolume.addChangeListener(new javax.swing.event.ChangeListener() {
            @Override
            public void stateChanged(ChangeEvent evt) {
                volumeStateChanged(evt);
            }
        });
        }
        
        this.tbtnMute = panneauVolume;
        if (this.tbtnMute != null) {
            this.tbtnMute.addActionListener(new java.awt.event.ActionListener() {
                @Override
                public void actionPerformed(java.awt.event.ActionEvent evt) {
                        tbtnMuteActionPerformed(evt);
                }
            });
        }

        
        Canvas c = new Canvas();
        c.setBackground(Color.black);
        c.setPreferredSize(videoSize);
        this.isControle = isControle;
        setLayout(new BorderLayout());
        add(c, BorderLayout.CENTER); //on ajoute la vidéo au panneau
        
        // No title overlay is shown, and the media repeats Integer.MAX_VALUE times, so it
        // effectively loops forever.
        String[] options = {"--no-video-title-show", "--input-repeat=" + Integer.MAX_VALUE}; // options de configuration du media player 
        mediaPlayerFactory = new MediaPlayerFactory(options);
        mediaPlayer = mediaPlayerFactory.newEmbeddedMediaPlayer(new DefaultFullScreenStrategy(parent));
        // The canvas must already be in the panel, since it is the surface VLC draws the video
        // into.
        mediaPlayer.setVideoSurface(mediaPlayerFactory.newVideoSurface(c));
        
        //configuration des contrôles si nécessaires
        if(isControle) {
            JPanel panelControl = createControlPanel(); //création du panneau des contrôles
            add(panelControl, BorderLayout.SOUTH); //ajout du panneau de contrôle dans le panneau du media player
        }
    }
    
    /*
     * Lance la lecture d'une vidéo
     * url: l'url du média
     */
    @Override
    public void startPlay(String url) {
       mediaPlayer.playMedia(url);

       if(isControle) {
           // Remaining time starts as the full length, rounded to seconds.
           remainingTimeLabel.setText(formatDate(arrondirTemps(mediaPlayer.getLength())));
            //position du média mise à jour chaque seconde, une seule tâche par player
           if(!isPlayStarted)
               executorService.scheduleAtFixedRate(new UpdateRunnable(mediaPlayer), 1L, 1L, TimeUnit.SECONDS); 
           isPlayStarted = true;
       }
    }
    
    @Override
    public void release() {
        // The executor is only used when controls exist. Shutting it down cancels the periodic
        // update before the player it queries is released.
        if(isControle)
            executorService.shutdown();//arrêt du planification des tâches
        mediaPlayer.release();
        mediaPlayerFactory.release();
        
        // These components belong to the caller. Every listener on them is removed, not only the
        // one added in the constructor.
        if (volume != null) {
            ChangeListener[] listeners = volume.getChangeListeners();
            for (ChangeListener al : listeners) 
                volume.removeChangeListener(al);
        }
        
        if ( tbtnMute!= null) {
            ActionListener[] listeners = tbtnMute.getActionListeners();
            for (ActionListener al : listeners) 
                tbtnMute.removeActionListener(al);
        }
    }
    
    public void setCropGeometry(String srtCrop) {
        mediaPlayer.setCropGeometry(srtCrop);
    }
    
    public double getPlayerHeight() {
        return mediaPlayer.getVideoDimension().getHeight();
    }
    
    public double getPlayerWidth() {
        return mediaPlayer.getVideoDimension().getWidth();
    }
    
    
    @Override
    public void setCursorEnabled(boolean bln) {
        //Non utilisé
    }
    
    @Override
    public void play() {
        //Non utilisé
    }
    
    @Override
    public void stop() {
        mediaPlayer.stop();
    }
    
    @Override
    public void pause() {
        //Non utilisé
    }
    
    @Override
    public void volume(int volume) {
        mediaPlayer.setVolume(volume);
    }
    
    @Override
    public void mute(boolean muted) {
        mediaPlayer.mute(muted);
    }
    
    /**
     * Permet de mettre à jour à chaque seconde la barre suivant la position du média et les labels
     * indiquant le temps.
     */
    private final class UpdateRunnable implements Runnable {

        private final MediaPlayer mediaPlayer;

        private UpdateRunnable(MediaPlayer mediaPlayer) {
            this.mediaPlayer = mediaPlayer;
        }

        @Override
        public void run() {
            long time = mediaPlayer.getTime();
            // Scales the 0.0 to 1.0 position to the slider's 0 to 1000 range, e.g. 0.25 gives 250.
            int position = (int)(mediaPlayer.getPosition() * 1000.0f);
            long totalTime = mediaPlayer.getLength();
            
            // While playing, the slider and labels follow the player.
            if( mediaPlayer.isPlaying()) { //mise à jour des variables du media pendant qu'il est en lecture
                updatePosition(position);
                updateTime(time, totalTime);
            } else if ( (totalTime - time) < 1000  && (totalTime - time) > -1000) {//si la vidéo vient d'arriver à sa fin
                updateTime(totalTime, totalTime);
                updatePosition(1000);
            }
        }
    }
    
    /*
     * Ajout d'une tache qui mettra à jour la position de la barre de progression  
     * Ajout à la file des événements de la Swing Event Dispatch Thread EDT dès qu'elle serra disponible
     * value : valeur de la postion à mettre à jour
     */
    private void updatePosition(final int value) {
        // This runs on the executor thread, so Swing components are only touched through the Event
        // Dispatch Thread.
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                positionSlider.setValue(value);
            }
        });
    }
    
    /*
     * Ajout d'une tache qui mettra à jour le temps écoulé des deux labels
     * Ajout à la file des événements de la Swing Event Dispatch Thread EDT dès qu'elle serra disponible
     * time : temps courant dans le média
     * totalTime: temps est la durée totale du média
     */
    private void updateTime(long time, long totalTime) {
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
              try  {
                    long timeInSec =  arrondirTemps(time);
                    String time_ = formatDate(timeInSec);
                    timeLabel.setText(time_);
                    
                    long totalTimeSec =  arrondirTemps(totalTime); 
                    // Skips the remaining-time label rather than showing a negative value when
                    // rounded elapsed time exceeds the length.
                    if(totalTimeSec >= timeInSec) {
                        String remainingTime = formatDate(totalTimeSec - timeInSec);
                        remainingTimeLabel.setText(remainingTime);
                    }
                } catch (Exception e) {
                   e.printStackTrace();
               }
            }
        });
    }
    
    /*
     * Permet de créer les labels et la barre de progression du média  
     */
    private JPanel createControlPanel() {    
        timeLabel = new JLabel("00:00:00");
        remainingTimeLabel = new JLabel("00:00:00");
        positionSlider = new JSlider();
        positionSlider.setMinimum(0);
        // The range 0 to 1000 matches the scaling of getPosition in UpdateRunnable.
        positionSlider.setMaximum(1000);
        positionSlider.setValue(0);
        //Création d'un nouveau panneau contenant la position et le temps restant de la vidéo
        JPanel panelControl = new JPanel(new BorderLayout());
        panelControl.add(positionSlider, BorderLayout.CENTER);
        panelControl.add(timeLabel, BorderLayout.WEST);
        panelControl.add(remainingTimeLabel, BorderLayout.EAST);
        // The slider is display only, so the user cannot seek.
        positionSlider.setEnabled(false);
        return panelControl;
    }

    /*
     * formate les secondes en heure ; minute ; secondes
     * time: temps en seconde en format long
     */
    
    private String formatDate(long time) {
        // Input is in seconds, e.g. 3725 gives 01:02:05.
        long hours = time / 3600;
        long reste = time % 3600;
        long minutes = reste / 60;
        long secondes = reste % 60;

        String s = String.format("%02d:%02d:%02d", hours, minutes, secondes);
        return s;
        
    }
    
    /* 
    * Permet d'arrondir les temps en fonction des millisecondes
     */
    private long arrondirTemps(long time) {
        long  timeInseconde = time/1000;
        // Rounds to the nearest second, with exactly half rounding down: 1500 ms gives 1 and 1501
        // ms gives 2.
        if(time%1000 > 500) {
            timeInseconde += 1;
        }
        return timeInseconde;
    }
    
    /*
     * Gestion du changement d'état du volume
     */
    
    private void volumeStateChanged(ChangeEvent evt) {
        volume(volume.getValue());
        // Moving the volume slider cancels mute and unselects the button. blnMuteActif only
        // becomes true through the mute button, so tbtnMute is not null here.
        if (blnMuteActif) {
            blnMuteActif = false;
            tbtnMute.setSelected(blnMuteActif);
            mute(blnMuteActif);
        }
    }
    
    /*
     * Gestion du mute 
     */
    
    private void tbtnMuteActionPerformed(java.awt.event.ActionEvent evt) {
        // The button's own selected state is not read; this flag is the mute state this class
        // tracks.
        blnMuteActif = !blnMuteActif;
        mute(blnMuteActif);
    }

 
}
