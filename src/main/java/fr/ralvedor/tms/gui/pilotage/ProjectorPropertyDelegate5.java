/*
 * Property listener that also sends each property change to the projector panel's shutter switch
 * handler.
 */
package fr.ralvedor.tms.gui.pilotage;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

final class ProjectorPropertyDelegate5 implements PropertyChangeListener {

    private ProjectorPanel owner;

    ProjectorPropertyDelegate5(ProjectorPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void propertyChange(PropertyChangeEvent evt) {
        owner.shutterSwitchValueChanged(evt);
    }
}
