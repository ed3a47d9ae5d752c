/*
 * Property listener that sends each property change to the projector panel's shutter switch
 * handler, holding that panel.
 */
package fr.ralvedor.tms.gui.pilotage;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

final class ProjectorPropertyDelegate4 implements PropertyChangeListener {

    private ProjectorPanel owner;

    ProjectorPropertyDelegate4(ProjectorPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void propertyChange(PropertyChangeEvent evt) {
        owner.shutterSwitchValueChanged(evt);
    }
}
