/*
 * Mouse listener that sends each mouse press to the projector panel's channel combo click handler.
 */
package fr.ralvedor.tms.gui.pilotage;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class ProjectorMouseHandler extends MouseAdapter {

    private ProjectorPanel owner;

    ProjectorMouseHandler(ProjectorPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void mousePressed(MouseEvent evt) {
        owner.channelComboClicked(evt);
    }
}
