package fr.ralvedor.tms.serveurs;

import fr.ralvedor.tms.modele.core.Device;
import fr.ralvedor.tms.modele.core.Item;

/**
 * Action item of a server that stands for one ingest job: handing it to the server's addElement
 * cancels that job.
 */
public final class IngestItem implements Item {

    private final BaseValue source;
    private final Device device;
    private String name;

    public IngestItem(BaseValue source, String name, ServerLink server) {
        this.source = source;
        this.name = name;
        // The server must also be a Device, as for the other items.
        this.device = (Device) server;
    }

    /**
     * The ingest job.
     */
    public final BaseValue getSource() {
        return source;
    }

    @Override
    public final String getName() {
        return name;
    }

    @Override
    public final void setName(String name) {
        this.name = name;
    }

    @Override
    public final int getRank() {
        return 0;
    }

    @Override
    public final Device getDevice() {
        return device;
    }

    @Override
    public final String toString() {
        return name;
    }
}
