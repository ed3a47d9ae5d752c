package fr.ralvedor.tms.modele;

import fr.ralvedor.tms.serveurs.ChannelItem;
import java.util.ArrayList;

/**
 * Inventaire des playlists (SPL) d'une salle ou d'une librairie : l'une des deux cles est renseignee,
 * l'autre est nulle.
 */
public class BookshopSchedule {

    private ArrayList<ChannelItem> playlists;
    private String codeSalle;
    private String librairieId;

    public BookshopSchedule(ArrayList<ChannelItem> playlists, String codeSalle, String librairieId) {
        this.playlists = playlists;
        this.codeSalle = codeSalle;
        this.librairieId = librairieId;
    }

    public final ArrayList<ChannelItem> getPlaylists() {
        return playlists;
    }

    public final String getCodeSalle() {
        return codeSalle;
    }

    public final String getLibrairieId() {
        return librairieId;
    }

}
