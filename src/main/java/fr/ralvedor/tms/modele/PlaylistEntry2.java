package fr.ralvedor.tms.modele;

import fr.ralvedor.webservice.tablettes.modele.TicketingMovieInformation;

/**
 * Playlist de caisse (table ticketingplaylist) : l'identifiant de caisse, le titre de la playlist
 * et celui du film, le media associe, la langue et le format.
 */
public class PlaylistEntry2 {

    private final String ticketingId;
    private final String playlistTitle;
    private final String movieTitle;
    private final String mediaId;
    private final String language;
    private final String format;

    public PlaylistEntry2(String ticketingId, String playlistTitle, String movieTitle, String mediaId, String language,
            String format) {
        this.ticketingId = ticketingId;
        this.playlistTitle = playlistTitle;
        this.movieTitle = movieTitle;
        this.mediaId = mediaId;
        this.language = language;
        this.format = format;
    }

    // Copie recue du service des tablettes (ses getters rendent les textes decodes)
    public PlaylistEntry2(TicketingMovieInformation information) {
        this(information.getTicketingId(), information.getPlaylistTitle(), information.getMovieTitle(),
                information.getMediaId(), information.getLanguage(), information.getFormat());
    }

    public final String getTicketingId() {
        return ticketingId;
    }

    public final String getPlaylistTitle() {
        return playlistTitle;
    }

    public final String getMovieTitle() {
        return movieTitle;
    }

    public final String getMediaId() {
        return mediaId;
    }

    public final String getLanguage() {
        return language;
    }

    public final String getFormat() {
        return format;
    }

    @Override
    public String toString() {
        return playlistTitle;
    }
}
