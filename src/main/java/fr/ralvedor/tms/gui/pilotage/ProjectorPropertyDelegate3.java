/*
 * Property listener that sends each property change to the projector panel's xenon switch handler,
 * holding that panel.
 */
package fr.ralvedor.tms.gui.pilotage;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

final class ProjectorPropertyDelegate3 implements PropertyChangeListener {

    private ProjectorPanel owner;

    ProjectorPropertyDelegate3(ProjectorPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void propertyChange(PropertyChangeEvent evt) {
        owner.xenonSwitchValueChanged(evt);
    }
}
