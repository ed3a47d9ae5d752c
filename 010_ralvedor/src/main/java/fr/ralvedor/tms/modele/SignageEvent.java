package fr.ralvedor.tms.modele;

/**
 * Evenement programme sur une chaine d'affichage dynamique : identifiant, chaine et debut.
 */
public class SignageEvent {

    private long id;
    private String channelId;
    private String start;


    public final long getId() {
        return id;
    }

    public final void setId(long id) {
        this.id = id;
    }

    public final String getChannelId() {
        return channelId;
    }

    public final String getStart() {
        return start;
    }
}
