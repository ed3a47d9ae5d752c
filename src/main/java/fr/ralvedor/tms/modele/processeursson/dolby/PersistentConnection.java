package fr.ralvedor.tms.modele.processeursson.dolby;

import fr.ralvedor.tms.modele.audio.AudioProcessorBase;

/**
 * Base of the Dolby sound processors that keep their link to the device open: on a reconnect the
 * connection is opened again through connect() before the socket is replaced (see
 * AbstractConnection.reconnect).
 */
public abstract class PersistentConnection extends AudioProcessorBase {

    public PersistentConnection(String site, String salle, String host, int port) {
        super(site, salle, host, port);
    }
}
