package fr.ralvedor.tms.modele;

/**
 * Source d'un logo : l'url de son image.
 */
public class LogoSource {

    private String imageUrl;


    public final String getImageUrl() {
        return imageUrl;
    }
}
