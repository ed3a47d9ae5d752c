/*
 * Action listener that sends each event to the projector panel's second-projector radio handler
 * and holds only that panel.
 */
package fr.ralvedor.tms.gui.pilotage;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ProjectorActionDelegate2 implements ActionListener {

    private ProjectorPanel owner;

    ProjectorActionDelegate2(ProjectorPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent evt) {
        owner.projector2RadioActionPerformed(evt);
    }
}
