/*
 * Mouse listener that sends each mouse release to the projector panel's lamp switch release
 * handler, holding only that panel.
 */
package fr.ralvedor.tms.gui.pilotage;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class ProjectorMouseReleaseHandler extends MouseAdapter {

    private ProjectorPanel owner;

    ProjectorMouseReleaseHandler(ProjectorPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void mouseReleased(MouseEvent evt) {
        owner.lampSwitchMouseReleased(evt);
    }
}
