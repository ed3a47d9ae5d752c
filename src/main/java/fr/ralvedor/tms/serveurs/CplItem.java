package fr.ralvedor.tms.serveurs;

import fr.ralvedor.tms.modele.core.Device;
import fr.ralvedor.tms.modele.core.Item;

/**
 * Action item of a server that stands for one CPL on it: handing it to the server's addElement
 * deletes that CPL from the server (ServerLink.applyProfile).
 */
public final class CplItem implements Item {

    private final EncodedText cpl;
    private final Device device;
    private String name;

    public CplItem(EncodedText cpl, String name, ServerLink server) {
        this.cpl = cpl;
        this.name = name;
        this.device = (Device) server;
    }

    /**
     * The CPL id.
     */
    public final EncodedText getCpl() {
        return cpl;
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
