/*
 * ServerException subclass that only passes its message up to ServerException.
 */
package fr.ralvedor.tms.serveurs.cache;

import fr.ralvedor.tms.serveurs.ServerException;

public final class DefaultKey extends ServerException {
    public DefaultKey(String message) {
        super(message);
    }
}
