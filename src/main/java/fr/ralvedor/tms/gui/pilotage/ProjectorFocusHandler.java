/*
 * Focus listener that sends each focus-gained event to the projector panel's channel combo focus
 * handler.
 */
package fr.ralvedor.tms.gui.pilotage;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

final class ProjectorFocusHandler extends FocusAdapter {

    private ProjectorPanel owner;

    ProjectorFocusHandler(ProjectorPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void focusGained(FocusEvent evt) {
        owner.channelComboFocusChanged(evt);
    }
}
