package fr.ralvedor.tms.modele;

import fr.ralvedor.webservice.tablettes.modele.AudioPlayerArea;
import fr.ralvedor.webservice.tablettes.modele.AudioPlayerTMS;

import java.util.ArrayList;
import java.util.Objects;

/**
 * Zone de diffusion audio : son identifiant, son nom, la playlist media en cours (index) et les
 * lecteurs audio qui la composent.
 */
public class AudioArea implements Cloneable {

    private String id;
    private String name;
    private int index;
    private ArrayList<AudioPlayer> players = new ArrayList<AudioPlayer>();

    public AudioArea(String id, String name, int index) {
        this.id = id;
        this.name = name;
        this.index = index;
    }

    // Copie recue du service des tablettes
    public AudioArea(AudioPlayerArea area) {
        this(area.getAreaId(), area.getAreaName(), area.getCurrentMediaPlaylistId());
        if (area.getAudioPlayerList() != null) {
            for (AudioPlayerTMS player : area.getAudioPlayerList()) {
                this.players.add(new AudioPlayer(player));
            }
        }
    }

    public final String getId() {
        return id;
    }

    public final void setId(String id) {
        this.id = id;
    }

    public final String getName() {
        return name;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final int getIndex() {
        return index;
    }

    public final void setIndex(int index) {
        this.index = index;
    }

    public final ArrayList<AudioPlayer> getPlayers() {
        return players;
    }

    public final void setPlayers(ArrayList<AudioPlayer> players) {
        this.players = players;
    }

    @Override
    public String toString() {
        return name;
    }

    // Une zone est la meme d'une lecture a l'autre si elle a le meme identifiant
    @Override
    public boolean equals(Object obj) {
        return obj instanceof AudioArea && Objects.equals(id, ((AudioArea) obj).id);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(id);
    }

    // Copie de la zone, avec sa propre liste des memes lecteurs
    @Override
    public Object clone() throws CloneNotSupportedException {
        AudioArea copy = (AudioArea) super.clone();
        copy.players = new ArrayList<AudioPlayer>(players);
        return copy;
    }
}
