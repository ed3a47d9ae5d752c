/*
 * Property listener that sends each property change to the projector panel's lamp switch handler.
 */
package fr.ralvedor.tms.gui.pilotage;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

final class ProjectorPropertyDelegate1 implements PropertyChangeListener {

    private ProjectorPanel owner;

    ProjectorPropertyDelegate1(ProjectorPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void propertyChange(PropertyChangeEvent evt) {
        owner.lampSwitchValueChanged(evt);
    }
}
