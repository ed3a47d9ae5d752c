package fr.ralvedor.tms.serveurs;

/**
 * Identifier of a playlist (show) used as a map key and to link playlists between screens.
 * Two keys are equal when their identifiers are.
 */
public final class PlaylistKey extends TextValue {

    public PlaylistKey(String playlistId) {
        super(playlistId);
    }
}
