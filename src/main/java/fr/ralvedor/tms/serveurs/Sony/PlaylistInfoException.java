package fr.ralvedor.tms.serveurs.Sony;

import fr.ralvedor.tms.serveurs.ServerException;

/**
 * The server gave no usable information for a show playlist.
 */
public final class PlaylistInfoException extends ServerException {

    public PlaylistInfoException(String message) {
        super(message);
    }
}
