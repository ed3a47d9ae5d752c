/*
 * Property listener that also sends each property change to the projector panel's lamp switch
 * handler.
 */
package fr.ralvedor.tms.gui.pilotage;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

final class ProjectorPropertyDelegate2 implements PropertyChangeListener {

    private ProjectorPanel owner;

    ProjectorPropertyDelegate2(ProjectorPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void propertyChange(PropertyChangeEvent evt) {
        owner.lampSwitchValueChanged(evt);
    }
}
