package fr.ralvedor.tms.gui.mediatheque;

/**
 * Un écran équipé d'un lecteur audio, sérialisé en JSON pour le service web : numéro de l'écran
 * et adresse IP du lecteur.
 */
public class AudioPlayerJson {

    private String strScreenNumber;
    private String strIpAddress;

    public AudioPlayerJson(String strScreenNumber, String strIpAddress) {
        this.strScreenNumber = strScreenNumber;
        this.strIpAddress = strIpAddress;
    }
}
