package fr.ralvedor.webservice.tablettes.modele;

import fr.ralvedor.tms.modele.PlaylistEntry2;
import fr.ralvedor.tms.util.TextUtils;

/**
 * TicketingMovieInformation
 */
public class TicketingMovieInformation {
    private String strTicketingId;
    private String strPlaylistTitle; // Base64
    private String strMovieTitle; // Base64
    private String strMediaId;
    private String strLanguage; // Base64
    private String strFormat; // Base64

    /**
     * Constructeur valorisé par défaut
     *
     * @param entry (PlaylistEntry2) information
     */
    public TicketingMovieInformation(final PlaylistEntry2 entry) {
        // entry must not be null. The ticketing and media ids are stored as given, while the four
        // text fields are stored encoded.
        strTicketingId = entry.getTicketingId();
        strPlaylistTitle = TextUtils.base64Encode(entry.getPlaylistTitle());
        strMovieTitle = TextUtils.base64Encode(entry.getMovieTitle());
        strMediaId = entry.getMediaId();
        strLanguage = TextUtils.base64Encode(entry.getLanguage());
        strFormat = TextUtils.base64Encode(entry.getFormat());
    }

    /**
     * Getter de strTicketingId
     *
     * @return (String) strTicketingId
     */
    public final String getTicketingId() {
        return strTicketingId;
    }

    /**
     * Getter de strPlaylistTitle
     *
     * @return (String) strPlaylistTitle
     */
    public final String getPlaylistTitle() {
        // Each text getter decodes the stored value on every call, so callers always get the plain
        // text taken from the entry.
        return TextUtils.base64Decode(strPlaylistTitle);
    }

    /**
     * Getter de strMovieTitle
     *
     * @return (String) strMovieTitle
     */
    public final String getMovieTitle() {
        return TextUtils.base64Decode(strMovieTitle);
    }

    /**
     * Getter de strMediaId
     *
     * @return (String) strMediaId
     */
    public final String getMediaId() {
        return strMediaId;
    }

    /**
     * Getter de strLanguage
     *
     * @return (String) strLanguage
     */
    public final String getLanguage() {
        return TextUtils.base64Decode(strLanguage);
    }

    /**
     * Getter de strFormat
     *
     * @return (String) strFormat
     */
    public final String getFormat() {
        return TextUtils.base64Decode(strFormat);
    }

}
