package fr.ralvedor.tms.modele;

import fr.ralvedor.tms.modele.core.Device;
import fr.ralvedor.tms.modele.core.Item;
import fr.ralvedor.webservice.tablettes.modele.AudioPlayerTMS;

import java.io.File;
import java.util.ArrayList;

import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;

/**
 * Lecteur audio d'une salle (table audioplayer) : son type ("SoundBerry"), son adresse, les
 * identifiants du lecteur et ceux de son interface XBMC, la salle (roomId) et la zone (zoneId)
 * qu'il sert. C'est aussi un equipement pilotable dont les elements sont les sons.
 * <p>
 * playFile et stop jouent un fichier WAVE sur ce poste (test des actions sonores).
 * </p>
 */
public class AudioPlayer implements Device {

    private static Clip currentClip;

    private String id;
    private String name;            // type du lecteur
    private String address;
    private String username;
    private String password;
    private String xbmcLogin;
    private String xbmcPassword;
    private String roomId;
    private String zoneId;
    private ArrayList<Item> elements = new ArrayList<Item>();
    private int roomNumber;
    private int mode;
    private int timeout;
    private int priority;
    private String description;

    public AudioPlayer(String id, String name, String address, String username, String password, String xbmcLogin,
            String xbmcPassword, String roomId, String zoneId) {
        this.id = id;
        this.name = name;
        this.address = address;
        this.username = username;
        this.password = password;
        this.xbmcLogin = xbmcLogin;
        this.xbmcPassword = xbmcPassword;
        this.roomId = roomId;
        this.zoneId = zoneId;
    }

    public AudioPlayer(AudioPlayerTMS player) {
        this(player.getAudioPlayerId(), player.getAudioPlayerType(), player.getIpAddress(), player.getLogin(),
                player.getPassword(), player.getLoginXBMC(), player.getPasswordXBMC(), player.getScreenId(),
                player.getAreaId());
    }

    /**
     * Joue un fichier WAVE. Un son deja en cours est arrete. Avec wait, l'appel rend la main a
     * la fin de la lecture (ou quand stop est appele).
     */
    public static void playFile(String file, boolean wait) throws Exception {
        stop();
        Clip clip = AudioSystem.getClip();
        AudioInputStream stream = AudioSystem.getAudioInputStream(new File(file));
        try {
            clip.open(stream);
        } finally {
            stream.close();
        }
        synchronized (AudioPlayer.class) {
            currentClip = clip;
        }
        clip.start();
        if (wait) {
            // Le clip passe a l'etat actif juste apres start ; on attend qu'il le soit puis qu'il
            // ne le soit plus.
            long limit = System.currentTimeMillis() + 1000L;
            while (!clip.isActive() && clip.isOpen() && System.currentTimeMillis() < limit) {
                Thread.sleep(10L);
            }
            while (clip.isActive() && clip.isOpen()) {
                Thread.sleep(50L);
            }
            clip.close();
        }
    }

    public static void stop() {
        Clip clip;
        synchronized (AudioPlayer.class) {
            clip = currentClip;
            currentClip = null;
        }
        if (clip != null) {
            clip.stop();
            clip.close();
        }
    }

    public final String getId() {
        return id;
    }

    public final String getName() {
        return name;
    }

    public final String getAddress() {
        return address;
    }

    public final String getUsername() {
        return username;
    }

    public final String getPassword() {
        return password;
    }

    public final String getXbmcLogin() {
        return xbmcLogin;
    }

    public final String getXbmcPassword() {
        return xbmcPassword;
    }

    public final String getRoomId() {
        return roomId;
    }

    public final String getZoneId() {
        return zoneId;
    }

    @Override
    public final int getMode() {
        return mode;
    }

    @Override
    public final int getTimeout() {
        return timeout;
    }

    @Override
    public final ArrayList<Item> getElements() {
        return elements;
    }

    @Override
    public final void addElement(Item i) {
        elements.add(i);
    }

    @Override
    public final void setRoomNumber(int roomNumber) {
        this.roomNumber = roomNumber;
    }

    @Override
    public final int getRoomNumber() {
        return roomNumber;
    }

    @Override
    public final String getRoomName() {
        return roomId;
    }

    @Override
    public final void setPriority(int priority) {
        this.priority = priority;
    }

    @Override
    public final int getPort() {
        return -1;
    }

    @Override
    public final void setDescription2(String description) {
        this.description = description;
    }

    @Override
    public final String getDescription() {
        return description;
    }

    @Override
    public final int getType2() {
        return -1;
    }

    @Override
    public String toString() {
        return address;
    }
}
