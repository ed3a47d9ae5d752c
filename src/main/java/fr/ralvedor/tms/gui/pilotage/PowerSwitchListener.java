/*
 * Passes each property change from the power switch, with the panel it was built for, to
 * ServerPilotagePanel.handlePowerSwitchChange, which acts only on "value" events.
 */
package fr.ralvedor.tms.gui.pilotage;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

final class PowerSwitchListener implements PropertyChangeListener {

    private ServerPilotagePanel panel;
    
    /**
     * 
     * @param panel 
     */
    PowerSwitchListener(ServerPilotagePanel panel) {

        this.panel = panel;
    }

    @Override
    public final void propertyChange(PropertyChangeEvent e) {
        
        ServerPilotagePanel.handlePowerSwitchChange(panel, e);
    }
}
