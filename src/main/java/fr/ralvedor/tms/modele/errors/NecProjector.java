/*
 * Concrete NEC projector that takes all device behaviour from NecProjectorBase and overrides only
 * setPriority, getPort, setDescription2 and getDescription, each of which throws
 * UnsupportedOperationException.
 */
package fr.ralvedor.tms.modele.errors;

public final class NecProjector extends NecProjectorBase {

    /**
     * Whether the port is 7142 or 43728 is decided in the base constructor from this uuid.
     */
    public NecProjector(String uuid, String name, String desc, int priority) {
        super(uuid, name, desc, priority);
    }

    @Override
    public final void setPriority(int priority) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public final int getPort() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public final void setDescription2(String description) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public final String getDescription() {
        throw new UnsupportedOperationException("Not supported yet.");
    }


}
