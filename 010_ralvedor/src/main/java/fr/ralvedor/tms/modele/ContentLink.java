package fr.ralvedor.tms.modele;

/**
 * Lien entre un contenu (media), une playlist et un CPL.
 */
public class ContentLink {

    private String cplId;
    private String playlistId;
    private String contentId;


    public final String getCplId() {
        return cplId;
    }

    public final String getPlaylistId() {
        return playlistId;
    }

    public final String getContentId() {
        return contentId;
    }
}
