package fr.ralvedor.tms.gui.pilotage;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

/**
 * Gestion des changements de propriétés.
 * 
 */
final class PilotagePropertyListener implements PropertyChangeListener {

    private ServerPilotagePanel owner;

    PilotagePropertyListener(ServerPilotagePanel parent) {
        owner = parent;
    }
    
    /**
     * @see java.beans.PropertyChangeListener#propertyChange(java.beans.PropertyChangeEvent)
     */
    @Override
    public final void propertyChange(PropertyChangeEvent e) {
        // Every property change asks for a state refresh, whatever the property name.
        ServerPilotagePanel.refreshIfActive(owner);
    }
}
