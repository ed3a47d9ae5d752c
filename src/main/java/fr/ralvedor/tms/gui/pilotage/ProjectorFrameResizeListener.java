/*
 * Component listener that sends each resize event to the projector panel's formComponentResized
 * handler, holding only that panel.
 */
package fr.ralvedor.tms.gui.pilotage;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

final class ProjectorFrameResizeListener extends ComponentAdapter {

    private ProjectorPanel owner;

    ProjectorFrameResizeListener(ProjectorPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void componentResized(ComponentEvent evt) {
        owner.formComponentResized(evt);
    }
}
